/*
 * Registers this phone as a store owner's device in two steps: request an auth code with login id
 * and cellphone, then send the code together with the device identity. Text watchers enable the
 * request button only for a valid cellphone while the code section is hidden, and enable register
 * only when the code is six characters long. A successful code request shows the code section,
 * locks the id and phone fields, and starts a 300-second countdown. At zero the code is cleared
 * and the form returns to the first step. For HTTP errors the server's message is shown when
 * present, otherwise a fixed string.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreOwnerApi;
import com.mivolia.ceo.network.domain.embeddables.Cellphone;
import com.mivolia.ceo.network.domain.request.storeowner.StoreOwnerValidateRequest;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.util.ViewUtil;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceRegistrationActivity extends BaseActivity {

    private final Logger logger = LoggerFactory.getLogger(DeviceRegistrationActivity.class);
    /**
     * Countdown length in seconds; 300 is first shown as "05:00".
     */
    private static final long AUTH_CODE_VALID_TIME_IN_SECOND = 300;

    private final StoreOwnerApi storeOwnerApi = new StoreOwnerApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    /**
     * Holds the API calls and the countdown, so onDestroy stops all of them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.et_principal)
    AppCompatEditText etPrincipal;

    @BindView(R.id.et_phone_number)
    AppCompatEditText etPhoneNumber;

    @BindView(R.id.et_auth_code)
    AppCompatEditText etAuthCode;

    @BindView(R.id.bt_request_auth_code)
    Button btRequestAuthCode;

    @BindView(R.id.bt_register)
    Button btRegister;

    @BindView(R.id.tv_auth_code_timeout)
    TextView tvAuthCodeTimeout;

    @BindView(R.id.ll_auth_code)
    LinearLayout llAuthCodeLayout;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_device_registration;
    }

    @Override
    protected void init() {

        // setup toolbar..
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.device_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // bind rx bindings
        RxTextView.textChanges(etPhoneNumber).subscribe(charSequence -> updateRequestAuthCodeButton());
        // RxTextView.textChanges emits the current text on subscription, so these watchers also
        // set each button's starting state. A change in any of the three fields re-checks
        // register, which depends only on the code length.
        Observable.merge(
                RxTextView.textChanges(etPrincipal), RxTextView.textChanges(etPhoneNumber), RxTextView.textChanges(etAuthCode)
        ).subscribe(charSequence -> updateRegisterButton());
        // Changes to the code field run the same six-character check once more through
        // updateRegistryButton.
        RxTextView.textChanges(etAuthCode).subscribe(charSequence -> updateRegistryButton());

    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @OnClick(R.id.bt_request_auth_code)
    void requestAuthCode() {
        StoreOwnerValidateRequest requestDto = new StoreOwnerValidateRequest();
        // requireNonNull makes a null Editable throw instead of sending a null id.
        requestDto.setLoginId(Objects.requireNonNull(etPrincipal.getText()).toString());
        requestDto.setCellphone(Objects.requireNonNull(etPhoneNumber.getText()).toString());
        disposables.add(storeOwnerApi.requestValidationCode(requestDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> startWaitingForRegistration(), throwable -> handleApiFailure(throwable, R.string.failed_to_request_auth_code)));
    }

    @OnClick(R.id.bt_register)
    void register() {
        StoreOwnerValidateRequest requestDto = new StoreOwnerValidateRequest();
        requestDto.setLoginId(Objects.requireNonNull(etPrincipal.getText()).toString());
        requestDto.setCellphone(Objects.requireNonNull(etPhoneNumber.getText()).toString());
        requestDto.setAuthCode(Objects.requireNonNull(etAuthCode.getText()).toString());
        // The device type is always "MOBILE"; the device id and name come from App.
        requestDto.setDeviceType("MOBILE");
        requestDto.setDeviceId(App.getApp().findUuid());
        requestDto.setDeviceName(App.getApp().getDeviceName());
        // On success an alert is shown, and its button closes the activity.
        disposables.add(storeOwnerApi.validateCode(requestDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> App.getApp().showAlert(this, getString(R.string.device_registration_success), (dialog, which) -> finish()),
                        throwable -> handleApiFailure(throwable, R.string.failed_to_register_device)));
    }

    private void updateRegisterButton() {
        // Checks length only, so exactly 6 characters enables it and 5 or 7 disables it, digits or
        // not.
        boolean enabled = Objects.requireNonNull(etAuthCode.getText()).length() == 6;
        ViewUtil.setTextColor(this, btRegister, enabled);
        ViewUtil.setBackground(this, btRegister, enabled);
        // ViewUtil changes only the look; setClickable is what stops clicks.
        btRegister.setClickable(enabled);
    }

    private void updateEditTextsEditable() {
        // The id and phone fields are editable only while the code section is GONE, that is,
        // before a code request or after the timeout.
        boolean editable = llAuthCodeLayout.getVisibility() == View.GONE;
        etPrincipal.setEnabled(editable);
        etPhoneNumber.setEnabled(editable);
    }

    private void updateRegistryButton() {
        boolean enabled = Objects.requireNonNull(etAuthCode.getText()).length() == 6;
        ViewUtil.setTextColor(this, btRegister, enabled);
        ViewUtil.setBackground(this, btRegister, enabled);
        btRegister.setClickable(enabled);
    }

    private void updateRequestAuthCodeButton() {
        Cellphone cellphone = new Cellphone(Objects.requireNonNull(etPhoneNumber.getText()).toString());
        // Stays off while a code is pending, even for a valid number, so a second countdown cannot
        // start from this screen.
        boolean enabled = cellphone.verifyValidCellphone() && llAuthCodeLayout.getVisibility() == View.GONE;
        ViewUtil.setTextColor(this, btRequestAuthCode, enabled);
        ViewUtil.setBackground(this, btRequestAuthCode, enabled);
        btRequestAuthCode.setClickable(enabled);
    }

    private void startWaitingForRegistration() {
        // Shows the full time right away, before the first tick arrives one second later.
        tvAuthCodeTimeout.setText(getTimeoutString(AUTH_CODE_VALID_TIME_IN_SECOND));
        llAuthCodeLayout.setVisibility(View.VISIBLE);
        updateEditTextsEditable();
        updateRequestAuthCodeButton();
        // Ticks 0 to 299 map to 299 down to 0. Tick 0 shows "04:59", and tick 299 shows "00:00"
        // and resets the form. take(300) makes the stream complete after that.
        disposables.add(Observable.interval(1, TimeUnit.SECONDS)
                .take(AUTH_CODE_VALID_TIME_IN_SECOND)
                .map(tick -> AUTH_CODE_VALID_TIME_IN_SECOND - 1 - tick)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secondsLeft -> {
                    tvAuthCodeTimeout.setText(getTimeoutString(secondsLeft));
                    if (secondsLeft == 0) {
                        resetAuthCodeRequest();
                    }
                }));
    }

    private void resetAuthCodeRequest() {
        // Clearing the code also fires the code watchers, which turn register off.
        etAuthCode.setText("");
        llAuthCodeLayout.setVisibility(View.GONE);
        updateEditTextsEditable();
        updateRequestAuthCodeButton();
    }

    private void handleApiFailure(Throwable throwable, int messageResId) {

        // The error body is read as an ApiResult with Gson. Any failure while parsing, such as a
        // null body or bad JSON, is logged and falls back to the fixed message.
        if (throwable instanceof HttpException) {
            ApiError error = null;
            try {
                error = new Gson()
                        .fromJson(((HttpException) throwable).response().errorBody().string(), ApiResult.class)
                        .getError();
            } catch (Exception e) {
                logger.error("Failed to parse error response", e);
            }
            // The server's message is used only when it is non-empty.
            if (error != null && StringUtils.isNotEmpty(error.getMessage())) {
                App.getApp().showAlert(this, error.getMessage());
            } else {
                App.getApp().showAlert(this, getString(messageResId));
            }
        } else {
            App.getApp().showAlert(this, getString(messageResId));
        }

    }

    private static String getTimeoutString(long seconds) {
        // Example: 125 seconds gives "02:05". Locale.ENGLISH keeps the digits ASCII on every
        // device locale.
        return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
