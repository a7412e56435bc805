package com.mivolia.ceo.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.util.ConnectivityStatus;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.LoginActivity;

import java.net.SocketTimeoutException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of every screen. onCreate sets the layout of getLayoutResID(), binds the screen's
 * ButterKnife views and calls init(). The screen shows and hides the loading dialog with
 * showProgress/dismissProgress and reports a failed API call with onApiFail, as DeliveryAgentCall
 * does for its dialog. The action bar's Up arrow acts as Back, and on destroy the screen's RxBus
 * subscriptions end.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Logger logger = LoggerFactory.getLogger(BaseActivity.class);

    private Dialog loading;

    private volatile boolean progressWanted;

    protected abstract int getLayoutResID();

    /**
     * Runs once the layout is set and its views are bound.
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.info("Current Page : " + getClass().getSimpleName());
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.writeFirebaseScreen(this, getClass().getSimpleName(), getClass().getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        RxBus.unregister(this);
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Shows the loading dialog unless it is already up. Safe to call from any thread; the dialog
     * is made on the UI thread.
     */
    public void showProgress() {
        progressWanted = true;
        runOnUiThread(() -> {
            if (progressWanted && loading == null) {
                try {
                    loading = new Dialog(this, R.style.Loading);
                    loading.setContentView(R.layout.progress_loading);
                    loading.setCancelable(false);
                    loading.show();
                } catch (Exception e) {
                    logger.warn("showProgress Error", e);
                }
            }
        });
    }

    public void dismissProgress() {
        progressWanted = false;
        runOnUiThread(() -> {
            if (progressWanted) {
                return;
            }
            try {
                if (loading != null && loading.isShowing()) {
                    loading.dismiss();
                }
            } catch (Exception e) {
                logger.warn("dismissProgress Error", e);
            }
            loading = null;
        });
    }

    public void onApiFail(ApiResult result) {
        onApiFail(result, null);
    }

    /**
     * For an answer that came back without success: the server's message, or the general error
     * text when it sent none. callbackOK runs when the alert is confirmed.
     */
    public void onApiFail(ApiResult result, DialogInterface.OnClickListener callbackOK) {
        logger.warn("onApiFail Result : {}", result);
        ApiError apiError = result == null ? null : result.getError();
        if (apiError != null && StringUtils.isNotEmpty(apiError.getPosfeedMessage())) {
            App.getApp().showAlert(this, apiError.getPosfeedMessage(), callbackOK);
        } else {
            App.getApp().showAlert(this, R.string.app_error_message, callbackOK);
        }
    }

    public void onApiFail(Throwable t) {
        onApiFail(t, null);
    }

    /**
     * For a call that failed: offline, an expired login (the error body's status 401: the alert
     * leads back to the login screen instead of running callbackOK), the server's message, a
     * server error (HTTP 500), another HTTP error, a timeout, or anything else.
     */
    public void onApiFail(Throwable t, DialogInterface.OnClickListener callbackOK) {
        String cause;
        if (!ConnectivityStatus.isConnected(this)) {
            App.getApp().showAlert(this, R.string.app_network_error_message, callbackOK);
            cause = "Network Not Connected";
        } else if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            ApiError apiError = null;
            try {
                apiError = new Gson().fromJson(httpException.response().errorBody().string(), ApiResult.class).getError();
            } catch (Exception e) {
                // no readable error body: the HTTP code decides the text below
            }

            if (apiError != null && apiError.getStatus() == 401) {
                App.getApp().setExpiredToken(true);
                App.getApp().showAlert(this, R.string.authentication_error_msg, (dialog, which) -> goLogin());
                cause = "Authentication Error";
            } else if (apiError != null && StringUtils.isNotEmpty(apiError.getPosfeedMessage())) {
                App.getApp().showAlert(this, apiError.getPosfeedMessage(), callbackOK);
                cause = "Api Error";
            } else {
                int errorMessage = httpException.code() == 500 ? R.string.app_server_error_message : R.string.app_error_message;
                App.getApp().showAlert(this, getString(errorMessage) + "\n\n" + httpException.getMessage(), callbackOK);
                cause = "Unknown HttpException";
            }
        } else if (t instanceof SocketTimeoutException) {
            App.getApp().showAlert(this, R.string.app_connect_error_message, callbackOK);
            cause = "SocketTimeoutException";
        } else {
            App.getApp().showAlert(this, t.getMessage() + "\n\n" + t.getCause(), callbackOK);
            cause = "Unknown Exception";
        }
        logger.warn("onApiFail Throwable " + cause, t);
    }

    /**
     * The login is cleared and the login screen starts a new task, so Back cannot return here.
     */
    private void goLogin() {
        App.getApp().clearLoginInfoAndPrefs();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }
}
