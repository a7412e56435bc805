/*
 * Shows the signed-in user's email and lets them request a password reset through a separate
 * account server. A click asks for confirmation, then the request runs off the main thread behind
 * a progress indicator. On completion the user sees a success alert whose button closes the
 * screen, and any error goes to onApiFail.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.HybridUserApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.ViewUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HybridAccountSettingActivity extends BaseActivity {

    // logger
    private Logger logger = LoggerFactory.getLogger(HybridAccountSettingActivity.class);

    @BindView(R.id.bt_request)
    Button btRequest;

    @BindView(R.id.tv_email)
    TextView tvEmail;

    /**
     * Created along with the activity, using the BuildConfig.OTTERGATE_SERVER_URL base rather than
     * the main server URL.
     */
    private HybridUserApi userApi = new HybridUserApi(RetrofitCreator.provideRetrofit(BuildConfig.OTTERGATE_SERVER_URL));

    @Override
    protected void init() {

        // setting toolbar
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Relies on the toolbar installed on the line above to provide the action bar used here.
        getSupportActionBar().setTitle(R.string.account_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ViewUtil.setBackground(this, btRequest, true);
        ViewUtil.setTextColor(this, btRequest, true);

        // Assumes an authenticated user with an email is present when the screen opens; a null
        // anywhere in this chain would throw.
        tvEmail.setText(App.getApp().getAuth().getUser().getEmail().getAddress());
    }


    /*------ function ------*/

    /**
     * 비밀번호 재설정 요청
     */
    @OnClick(R.id.bt_request)
    public void requestReset(View view) {
        // Nothing is sent until the user confirms; cancelling only dismisses the dialog.
        logger.info("Button Event : " + view.getTag());
        CustomAlert.doubleClick(this, getString(R.string.password_change_request_msg),
                (dialog, which) -> {
                    newPasswordRequest();
                },
                (dialog, which) -> DialogDismisser.dismiss(dialog));
    }

    /**
     * 초기 비밀번호 변경을 요청
     */
    private void newPasswordRequest() {
        showProgress();

        userApi.newPasswordRequest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Subscriber<ResponseBody>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Under Reactive Streams a subscriber receives nothing until it requests items, so
                // this asks for all of them at once.
                s.request(Long.MAX_VALUE);
            }
            @Override
            public void onNext(ResponseBody response) {
                // The response body is only logged; success is decided by onComplete, not by the
                // body's content.
                logger.info("response : " + response);
            }
            @Override
            public void onComplete() {
                // Progress is dismissed on both the completion and error paths, so the indicator
                // does not stay up after the call ends.
                dismissProgress();
                onNewPasswordRequestResult();
            }
            @Override
            public void onError(Throwable t) {
                dismissProgress();
                onApiFail(t);
            }
        });

    }

    /**
     * [Callback ] 비밀번호 재요청 후
     */
    private void onNewPasswordRequestResult() {
        // Records the event before showing the alert, whose only button finishes the activity.
        App.writeFirebaseLog("비밀번호재설정", null);

        // alert
        CustomAlert.singleClick(this, getString(R.string.password_change_request_success),
                (dialog, which) -> {
                    finish();
                });
    }



    /**
     * 액티비티별 해당 레이아웃 지정
     */
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_hybrid_account_setting;
    }
}
