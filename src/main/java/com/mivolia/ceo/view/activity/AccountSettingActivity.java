/*
 * Screen where the signed-in user sets a new password, optionally reached with the option to skip
 * straight to home. Both password fields feed one strength check that enables the save button;
 * save asks for confirmation, compares the fields and posts the trimmed password through UserApi,
 * and on a true result the password is stored encrypted before moving to HomeActivity. Skip and a
 * successful save both leave through startHomeActivity, which forwards the incoming extras minus
 * the skip flag.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.UserApi;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RSACryptor;
import com.mivolia.ceo.util.ViewUtil;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AccountSettingActivity extends BaseActivity {
    private final Logger logger = LoggerFactory.getLogger(AccountSettingActivity.class);

    /**
     * Boolean extra; when true the up arrow is hidden and the skip button is shown instead.
     */
    public static final String EXTRA_MOVE_TO_HOME_IF_SKIP = "com.mivolia.ceo.ACCOUNT_SETTING_MOVE_TO_HOME_IF_SKIP";

    @BindView(R.id.tv_login_id) TextView tvLoginId;
    @BindView(R.id.et_password_one) EditText etPasswordOne;
    @BindView(R.id.et_password_two) EditText etPasswordTwo;
    @BindView(R.id.bt_save) Button btSave;
    @BindView(R.id.bt_skip) Button btSkip;

    private UserApi userApi = new UserApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected void init() {
        boolean skipCheck = (getIntent().getBooleanExtra(EXTRA_MOVE_TO_HOME_IF_SKIP, false));
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.account_setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!skipCheck);

        // textChanges emits the current text on subscribe, so the save button state is set at
        // once. Both trimmed fields must match: a letter, a digit, one of ? ! / # $ %, and eight
        // or more characters, e.g. "abc12345!" passes while "abcdefgh1" fails for lacking a
        // symbol. Equality is not checked here.
        RxTextView.textChanges(etPasswordOne).subscribe(s -> {
            String one = etPasswordOne.getText().toString().trim();
            String two = etPasswordTwo.getText().toString().trim();

            if (one.matches("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[?!/#$%]).{8,}$") && two.matches("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[?!/#$%]).{8,}$"))
                changeSaveButton(true);
            else
                changeSaveButton(false);
        });

        // Same rule, so editing either field re-evaluates the pair.
        RxTextView.textChanges(etPasswordTwo).subscribe(s -> {
            String one = etPasswordOne.getText().toString().trim();
            String two = etPasswordTwo.getText().toString().trim();

            if (one.matches("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[?!/#$%]).{8,}$") && two.matches("^(?=.*[a-zA-Z])(?=.*\\d)(?=.*[?!/#$%]).{8,}$"))
                changeSaveButton(true);
            else
                changeSaveButton(false);
        });
        ViewUtil.setTextColor(this, btSkip, true);
        ViewUtil.setBackground(this, btSkip, true);
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        btSkip.setVisibility(skipCheck ? View.VISIBLE : View.INVISIBLE);
        tvLoginId.setText(App.getApp().getAuth().getUser().getLoginId());
    }

    /**
     * Colour, background and clickability change together, so a button that looks disabled also
     * ignores taps.
     */
    private void changeSaveButton(boolean flag) {
        ViewUtil.setTextColor(this, btSave, flag);
        ViewUtil.setBackground(this, btSave, flag);
        btSave.setClickable(flag);
    }

    @OnClick(R.id.bt_skip) public void skip(View view) {
        logger.info("Button Event : " + view.getTag());
        startHomeActivity();
    }

    @OnClick(R.id.bt_save) public void save(View view) {
        logger.info("Button Event : " + view.getTag());
        CustomAlert.doubleClick(this,
                getString(R.string.password_change_msg),
                (dialog, which) -> {
                    // Runs only after the user confirms and compares untrimmed text; a mismatch
                    // shows an alert and sends nothing.
                    if(!etPasswordOne.getText().toString().equals(etPasswordTwo.getText().toString())){
                        App.getApp().showAlert(this, R.string.password_not_same);
                        return;
                    }
                    Map<String, String> request = new HashMap<>();
                    // The single key password holds the trimmed value, which newPassword later
                    // reads back to store it.
                    request.put("password", etPasswordOne.getText().toString().trim());
                    newPassword(request);
                },
                (dialog, which) -> DialogDismisser.dismiss(dialog)
        );
    }

    private void newPassword(Map<String, String> request) {
        // The progress indicator is dismissed on both paths; a null or unsuccessful result goes to
        // onApiFail.
        showProgress();
        userApi.newPassword(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    if (result != null && result.isSuccess()) onNewPasswordResult(result.getResponse(), request.get("password"));
                    else onApiFail(result);
                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    private void onNewPasswordResult(Boolean res, String pass){
        if(res){
            App.writeFirebaseLog("\ube44\ubc00\ubc88\ud638\uc7ac\uc124\uc815", null);
            // The cryptor is initialised before encrypt is called, and only the ciphertext is
            // saved under USER_PASS.
            RSACryptor.getInstance().init(getApplicationContext());
            PrefsUtils.setString(getApplicationContext(), "USER_PASS", RSACryptor.getInstance().encrypt(pass));
            // Moving home waits for the user to dismiss the success alert; on false the user stays
            // here to retry.
            CustomAlert.singleClick(this, getString(R.string.password_change_success), (dialog, which) -> startHomeActivity());
        } else{
            App.getApp().showAlert(this, R.string.password_change_fail);
        }
    }

    private void startHomeActivity() {
        // Edits a copy so the original intent's extras stay untouched, and drops the skip flag so
        // HomeActivity does not receive it; with no extras an empty bundle is sent.
        Bundle bundle = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        bundle.remove(AccountSettingActivity.EXTRA_MOVE_TO_HOME_IF_SKIP);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtras(bundle);
        // CLEAR_TOP reuses an existing HomeActivity in the task instead of stacking another, and
        // finish removes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
