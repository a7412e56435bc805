/*
 * Runs the sign-in screen. It checks typed credentials, or replays saved ones after a 500 ms
 * delay, and sends them through LoginDelegate on an IO thread. It handles the outcome on the main
 * thread. On success it stores the auth result, API token, auto-login flag and RSA-encrypted
 * credentials in preferences, registers the push token and opens the next screen. On failure it
 * turns the error into an alert or into device registration. The AUTO_LOGIN, ENCRYPT, USER_ID and
 * USER_PASS preferences written by onSuccessLogin are read back by init on a later launch.
 */
package com.mivolia.ceo.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.delegate.LoginDelegate;
import com.mivolia.ceo.network.LoginApi;
import com.mivolia.ceo.network.OttergateApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.request.login.AuthenticationRequest;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.response.error.StoreOwnerDeviceErrorCode;
import com.mivolia.ceo.network.domain.response.login.AuthenticationResult;
import com.mivolia.ceo.network.domain.user.ClientType;
import com.mivolia.ceo.network.domain.user.Device;
import com.mivolia.ceo.network.domain.user.PushToken;
import com.mivolia.ceo.network.domain.user.UserLoginLog;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.ConnectivityStatus;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RSACryptor;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_principal)
    AppCompatEditText etPrincipal;
    @BindView(R.id.et_credentials)
    AppCompatEditText etCredentials;
    @BindView(R.id.cb_auto_login)
    AppCompatCheckBox cbAutoLogin;

    @BindView(R.id.bt_login)
    Button btLogin;

    private Logger logger = LoggerFactory.getLogger(LoginActivity.class);

    private final LoginApi loginApi = new LoginApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    private final OttergateApi ottergateApi = new OttergateApi(RetrofitCreator.provideOtterRetrofit());

    /**
     * Java runs field initializers in textual order, so this line must stay below loginApi and
     * ottergateApi or the delegate would receive null for both.
     */
    private final LoginDelegate loginDelegate = new LoginDelegate(this, loginApi, ottergateApi);

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Must run before the decrypt calls below and the encrypt calls in onSuccessLogin, both of
        // which use this shared instance.
        RSACryptor.getInstance().init(getApplicationContext());

        // Pressing Enter in the password field submits exactly like tapping the button. Only
        // ACTION_DOWN is handled, so one key press fires once, and returning true consumes it.
        etCredentials.setOnKeyListener((v, keyCode, event) -> {

            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                if(keyCode == KeyEvent.KEYCODE_ENTER) {
                    loginClick(btLogin);
                    return true;
                }
            }
            return false;
        });

        boolean autoLogin = PrefsUtils.getBoolean(getApplicationContext(), "AUTO_LOGIN", false);

        if(autoLogin) {
            String userId;
            String userPass;
            // ENCRYPT says whether the stored values are ciphertext. onSuccessLogin sets it true
            // only when both encryptions gave non-empty text, and otherwise blanks the stored
            // values.
            boolean encrypt = PrefsUtils.getBoolean(getApplicationContext(), "ENCRYPT", false);

            if(encrypt) {
                userId = RSACryptor.getInstance().decrypt(PrefsUtils.getStringDef(getApplicationContext(), "USER_ID", ""));
                userPass = RSACryptor.getInstance().decrypt(PrefsUtils.getStringDef(getApplicationContext(), "USER_PASS", ""));
            } else {
                userId = PrefsUtils.getStringDef(getApplicationContext(), "USER_ID", "");
                userPass = PrefsUtils.getStringDef(getApplicationContext(), "USER_PASS", "");
            }

            // The fields and checkbox are filled even when automatic login is then skipped, for
            // example after an explicit logout.
            etPrincipal.setText(userId);
            etCredentials.setText(userPass);
            cbAutoLogin.setChecked(true);

            // Automatic login runs only when the app is not in the logged-out state and both saved
            // values are non-empty.
            if(!App.getApp().isLogout()) {
                if(!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(userPass)) {
                    // The lambda can only capture effectively final locals, and userId and
                    // userPass are assigned in two branches, so they are copied here.
                    final String tmpId = userId;
                    final String tmpPasswd = userPass;

                    // Waits 500 ms, then calls login on the main thread.
                    Flowable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
                        this.login(tmpId, tmpPasswd);

                    });
                }
            }
        }
    }

    /**
     * The checks run in order, and the first one that fails shows its alert and returns. Emptiness
     * is tested on trimmed text but length on the raw text, so "  a " (length 4) passes.
     */
    @OnClick(R.id.bt_login)
    public void loginClick(View view) {
        logger.info("Button Event : " + view.getTag());

        String principal = etPrincipal.getText().toString();
        String credentials = etCredentials.getText().toString();

        if(StringUtils.isEmpty(principal.trim())) {
            App.getApp().showAlert(this,R.string.login_id_hint);
            return;
        }

        if(StringUtils.isEmpty(credentials.trim())) {
            App.getApp().showAlert(this,R.string.login_password_hint);
            return;
        }

        if(credentials.length() < 4) {
            App.getApp().showAlert(this,R.string.login_password_short_msg);
            return;
        }

        this.login(principal, credentials);
    }

    /**
     * Builds a mobile-type request carrying the app version and device, then hands it to goLogin
     * together with the raw principal and credentials.
     */
    private void login(String principal, String credentials) {
        AuthenticationRequest request = new AuthenticationRequest();
        request.setPrincipal(principal);
        request.setCredentials(credentials);
        request.setLoginType(UserLoginLog.LoginType.MOBILE);
        request.setVer(AppVersionUtil.getCurrentVersion(this));
        request.setDevice(Device.create());

        goLogin(request, principal, credentials);
    }


    /**
     * The progress dialog shown here is dismissed on both the result and the error path. A success
     * needs a non-null successful result with at least one store. A successful result with no
     * stores shows the empty-store alert, an unsuccessful result goes to onApiFail, and a thrown
     * error goes to onApiFailLogin.
     */
    private void goLogin(AuthenticationRequest request, String principal, String credentials) {
        showProgress();

        loginDelegate.login(principal, credentials)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();

                    if (result != null && result.isSuccess()) {
                        boolean isCheckUpdated = PrefsUtils.getBoolean(this, "IS_NEED_SETTING_UPDATE", true);

                        if (isCheckUpdated) {
                            PrefsUtils.setBoolean(this, "IS_NEED_SETTING_UPDATE", false);
                        }

                        if (result.getResponse() != null &&
                            result.getResponse().getStores() != null &&
                            result.getResponse().getStores().size() > 0) {

                            onSuccessLogin(result.getResponse(), principal, credentials);
                        } else {
                            App.getApp().showAlert(this, R.string.empty_store_msg);
                        }
                    } else {
                        onApiFail(result);
                    }
                }, throwable -> {
                    dismissProgress();

                    onApiFailLogin(throwable);
                });
    }

    /**
     * setAuth must come before the token read, because that read goes through App.getAuth.
     * Navigation runs last because it may finish this activity.
     */
    private void onSuccessLogin(AuthenticationResult resultBody, String loginId, String password) {
        final Context context = getApplicationContext();

        logLoginInfo(resultBody);
        App.writeFirebaseLog("로그인", null);

        App.getApp().setAuth(resultBody);

        String userInfo = new Gson().toJson(resultBody);

        PrefsUtils.setString(context, "USER_INFO", userInfo);
        PrefsUtils.setString(context, "API_TOKEN", App.getApp().getAuth().getApiToken());
        // Stores the checkbox state, so unchecking it here turns off automatic login on the next
        // launch.
        PrefsUtils.setBoolean(context, "AUTO_LOGIN", cbAutoLogin.isChecked());

        String id = RSACryptor.getInstance().encrypt(loginId);
        String pw = RSACryptor.getInstance().encrypt(password);

        PrefsUtils.setString(context, "USER_ID", id);
        PrefsUtils.setString(context, "USER_PASS", pw);
        PrefsUtils.setString(context, "LAST_LOGIN_DATE", getCurrentDate());

        // If either encryption returned empty, the stored ID and password are blanked and ENCRYPT
        // is cleared, so init will find empty values and skip automatic login.
        if(StringUtils.isNotEmpty(id) && StringUtils.isNotEmpty(pw)) {
            PrefsUtils.setBoolean(context, "ENCRYPT", true);
        } else {
            PrefsUtils.setBoolean(context, "ENCRYPT", false);
            PrefsUtils.setString(context, "USER_ID", "");
            PrefsUtils.setString(context, "USER_PASS", "");
        }

        loginApi.setRetrofit(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        App.getApp().initDeliveryAgents();
        App.getApp().setExpiredToken(false);
        getPushToken();
        goHomeOrAgreement(resultBody);
    }

    /**
     * Dereferences getUser and getUserSplitterRules without null checks. The integration config is
     * read only when the splitter rule list is non-empty.
     */
    private void logLoginInfo(AuthenticationResult resultBody) {
        logger.info("Login by [User=" + resultBody.getUser().getSeq() + "] success.");

        App.getApp().logEnvironmentInfo();
        if(resultBody.getUserSplitterRules().getSplitterRules().size() == 0) {
            logger.info("Integration SplitterRules Is Empty!!!");
        } else {
            logger.info("Integration Active Detail : [" + resultBody.getIntegrationConfig().getActiveDetail().name() + "]");
            logger.info(resultBody.getUserSplitterRules().toString());
        }
    }

    /**
     * Connectivity is checked first, so an offline device always gets the network alert whatever
     * the exception type. log records which branch was taken and is written with the throwable at
     * the end.
     */
    private void onApiFailLogin(Throwable throwable) {
        String log = "Unknown Exception";

        if (!ConnectivityStatus.isConnected(this)) {
            App.getApp().showAlert(this, R.string.app_network_error_message);
            log = "Network Not Connected";
        } else if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;

            ApiError apiError = null;

            // A missing or unparsable error body leaves apiError null, and the request then falls
            // through to the generic alert below.
            try {
                ApiResult result = new Gson().fromJson(exception.response().errorBody().string(), ApiResult.class);
                apiError = result.getError();
            } catch (Exception e) {
                // ignore
            }

            // The checks run in priority order: canceled, registration-required code, paused,
            // server message, and finally a generic alert.
            if (apiError != null && apiError.getStatus() == Constants.STORE_OWNER_CANCELED) {
                App.getApp().showImageAlert(this, R.layout.store_canceled_alert_view);
                log = "Store Owner Canceled";
            } else if (apiError != null && StoreOwnerDeviceErrorCode.isRegistrationRequiredCode(apiError.getStatus())) {
                // findByCode may return null for a code that isRegistrationRequiredCode accepts.
                // In that case the server's own message is shown.
                StoreOwnerDeviceErrorCode storeOwnerDeviceErrorCode = StoreOwnerDeviceErrorCode.findByCode(apiError.getStatus());
                String errorMessage = "";

                if (storeOwnerDeviceErrorCode != null) {
                    errorMessage = storeOwnerDeviceErrorCode.getMessage();
                } else {
                    errorMessage = apiError.getMessage();
                }

                // Confirming the dialog opens device registration. log is emptied for this case.
                App.getApp().showAlert(this, errorMessage, (dialog, which) -> {
                    startDeviceRegistration();
                });
                log = "";
            } else if (apiError != null && apiError.getStatus() == Constants.STORE_OWNER_PAUSED) {
                App.getApp().showImageAlert(this, R.layout.store_paused_alert_view);
                log = "Store Owner Paused";
            } else if (apiError != null && !apiError.getPosfeedMessage().isEmpty()) {
                App.getApp().showAlert(this, apiError.getPosfeedMessage());
                log = "Api Error";
            } else {
                // A 500 status selects the server-error text and any other status the general
                // error text. The exception message is appended after a blank line.
                App.getApp().showAlert(this, getString(exception.code() == 500 ? R.string.app_server_error_message : R.string.app_error_message) + "\n\n" + exception.getMessage());
                log = "Unknown HttpException";
            }
        } else if (throwable instanceof SocketTimeoutException) {
            App.getApp().showAlert(this, R.string.app_connect_error_message);
            log = "SocketTimeoutException";
        } else {
            // For any other throwable, log keeps its initial "Unknown Exception" value.
            App.getApp().showAlert(this, throwable.getMessage() + "\n\n" + throwable.getCause());
        }

        logger.warn("onApiFail Throwable " + log, throwable);
    }

    private void goHomeOrAgreement(AuthenticationResult resultBody) {
        // Home 으로 갈지 Agreement 로 갈지 정하기
        Bundle bundle = new Bundle();

        // Landing extras from the incoming intent are passed through. A missing STORE_SEQ or
        // ORDER_SEQ becomes 0.
        if (getIntent() != null) {
            bundle.putString("LANDING_TYPE", getIntent().getStringExtra("LANDING_TYPE"));
            bundle.putLong("STORE_SEQ", getIntent().getLongExtra("STORE_SEQ", 0));
            bundle.putLong("ORDER_SEQ", getIntent().getLongExtra("ORDER_SEQ", 0));
        }

        bundle.putString("POPUP_NOTICE_SEQ", resultBody.getNoticeSeq());

        // A required password change takes priority. Navigation waits for the dialog button, and
        // this method returns without opening home or agreement.
        if (resultBody.getUser().isNeedUpdatingPassword()) {
            App.getApp().showAlert(this, R.string.login_password_change_need, (dialog, which) -> {
                Intent i = new Intent(this, AccountSettingActivity.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtras(bundle);
                i.putExtra("com.mivolia.ceo.ACCOUNT_SETTING_MOVE_TO_HOME_IF_SKIP", true);
                startActivity(i);
                finish();
            });
            return;
        }

        Intent i;

        // Users who have agreed to the terms go to HomeActivity and everyone else to
        // AgreementActivity. Both get the same bundle and CLEAR_TOP.
        if (resultBody.getUser().isTermAgree()) {
            i = new Intent(this, HomeActivity.class);
        } else {
            i = new Intent(this, AgreementActivity.class);
        }

        i.putExtras(bundle);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

        // Finishing removes the login screen from the back stack.
        finish();
    }

    /**
     * Asynchronous, and it runs after navigation has already started. A failed task is ignored
     * silently.
     */
    private void getPushToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                return;
            }

            String token = task.getResult().getToken();

            savePushToken(token);
        });
    }

    /**
     * An empty token is not sent. The device UUID is the ANDROID_ID setting, and both callbacks
     * ignore the outcome.
     */
    private void savePushToken(String token) {
        if (token.isEmpty()) {
            return;
        }

        PushToken pushToken = new PushToken();
        pushToken.setClientType(ClientType.ANDROID);
        pushToken.setUuid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        pushToken.setValue(token);
        pushToken.setVer(AppVersionUtil.getCurrentVersion(this));

        loginApi.savePushToken(pushToken).enqueue(new Callback<ApiResult<PushToken>>() {
            @Override
            public void onResponse(Call<ApiResult<PushToken>> call, Response<ApiResult<PushToken>> response) {
            }

            @Override
            public void onFailure(Call<ApiResult<PushToken>> call, Throwable t) {
            }
        });
    }

    /**
     * Does not finish this activity, so leaving registration returns to the login screen.
     */
    private void startDeviceRegistration() {
        Intent i = new Intent(this, DeviceRegistrationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Produces yyyyMMdd. Calendar.MONTH is zero-based, so month index 0 becomes "01", and a day of
     * 7 is padded to "07".
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return String.format("%1$d%2$02d%3$02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
