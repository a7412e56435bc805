/*
 * Runs the settings screen for the logged-in user: it shows the login id and the stored app
 * versions, and it manages order push, delivery-agent push, SMS alert and field delivery price
 * options. On start it reads the device's ANDROID_ID and asks the server through search for the
 * current push flags; onSearchResult then sets the radio buttons and switches, combining the
 * server's order flag with the ONCE or INFINITE choice kept in preferences. Each push-related
 * click first stores the choice locally and then sends both flags back through update, whose
 * Boolean reply decides which alert appears. The SMS and field delivery price switches are only
 * stored locally. Both network calls are held in one CompositeDisposable that onDestroy clears.
 */
package com.mivolia.ceo.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.manager.SoundManager;
import com.mivolia.ceo.manager.TtsManager;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.UserApi;
import com.mivolia.ceo.util.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingActivity extends BaseActivity {

    private Logger logger = LoggerFactory.getLogger(SettingActivity.class);

    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.tv_login_id) TextView tvLoginId;
    @BindView(R.id.rg_order_push_active) RadioGroup rgOrderPushActive;
    @BindView(R.id.rb_once) AppCompatRadioButton rbOnce;
    @BindView(R.id.rb_infinite) AppCompatRadioButton rbInfinite;
    @BindView(R.id.rb_off) AppCompatRadioButton rbOff;
    @BindView(R.id.sc_delivery_push_active) SwitchCompat scDeliveryPushActive;
    @BindView(R.id.sc_sms_alert_active) SwitchCompat scSmsAlertActive;
    @BindView(R.id.v_field_delv_price) View vFieldDelvPrice;
    @BindView(R.id.ll_field_delv_price) LinearLayout llFieldDelvPrice;
    @BindView(R.id.sc_field_delv_price_active) SwitchCompat scFieldDelvPriceActive;
    @BindView(R.id.tv_current_ver) TextView tvCurrentVer;
    @BindView(R.id.tv_last_ver) TextView tvLastVer;
    @BindView(R.id.rl_overlay_permission) RelativeLayout rlOverlayPermission;

    /**
     * These two keys name the entries in the request map and are also used to read the search
     * response; they differ from the upper-case preference keys such as "ORDER_PUSH_ACTIVE".
     */
    private final String ORDER_PUSH_ACTIVE = "orderPushActive";
    private final String DELIVERY_AGENT_PUSH_ACTIVE = "deliveryAgentPushActive";

    private UserApi userApi = new UserApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    /**
     * Holds both the search and the update subscriptions, so onDestroy can drop pending results
     * before they reach views that are being released.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init() {
        // Leaving here when there is no auth skips all view setup, including the getUser() call
        // below that depends on it.
        if (isFinishing() || App.getApp().getAuth() == null) {
            finish();
            return;
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.setting);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvLoginId.setText(App.getApp().getAuth().getUser().getLoginId());

        // ANDROID_ID identifies this device to the server; the click handlers read it again
        // instead of caching it.
        String uniqueDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        search(uniqueDeviceId);

        tvCurrentVer.setText(String.format(getString(R.string.current_version), PrefsUtils.getString(this, "CURRENT_VERSION")));
        tvLastVer.setText(String.format(getString(R.string.last_version), PrefsUtils.getString(this, "LAST_VERSION")));

        scSmsAlertActive.setChecked(PrefsUtils.getBoolean(this, "SMS_ALERT_ACTIVE", true));

        // The overlay permission row is made visible only on API 29 or later; on older versions it
        // keeps the visibility the layout gives it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // 안드로이드 Q(버전 10, API 29) 이상부터 지원
            this.rlOverlayPermission.setVisibility(View.VISIBLE);
        }

        // The field delivery price row is shown only when the app has a delivery agent; the stored
        // switch state defaults to false.
        if (App.getApp().hasDeliveryAgent()) {
            this.vFieldDelvPrice.setVisibility(View.VISIBLE);
            this.llFieldDelvPrice.setVisibility(View.VISIBLE);
            this.scFieldDelvPriceActive.setChecked(PrefsUtils.getBoolean(this, "FIELD_DELV_PRICE_ACTIVE", false));
        }

    }

    /**
     * Both the radio buttons and their text labels call this handler. Checking the radio button in
     * code lets the RadioGroup clear the other two. The stored "ONCE", "INFINITE" or "OFF" value
     * is what onSearchResult reads back later. The server only learns whether the order push is on
     * or off, because isOrderPushActive treats once and infinite alike.
     */
    @OnClick({R.id.tv_once, R.id.tv_infinite, R.id.tv_off, R.id.rb_once, R.id.rb_infinite, R.id.rb_off})
    public void clickOrderPushActiveType(View view) {
        logger.info("Button Event : " + view.getTag());
        switch (view.getId()) {
            case R.id.rb_once:          // fall through
            case R.id.tv_once:
                rbOnce.setChecked(true);
                PrefsUtils.setString(this, "ORDER_PUSH_ACTIVE", "ONCE");
                App.writeFirebaseLog("한번알림", null);
                break;

            case R.id.rb_infinite:      // fall through
            case R.id.tv_infinite:
                rbInfinite.setChecked(true);
                PrefsUtils.setString(this, "ORDER_PUSH_ACTIVE", "INFINITE");
                App.writeFirebaseLog("무한알림", null);
                break;

            case R.id.rb_off:           // fall through
            case R.id.tv_off:
                rbOff.setChecked(true);
                PrefsUtils.setString(this, "ORDER_PUSH_ACTIVE", "OFF");
                App.writeFirebaseLog("알림끄기", null);
                break;
            // An id that matches no case stores nothing, but the current state is still sent to
            // the server below.
            default:
        }

        String uniqueDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        update(uniqueDeviceId, makePushUpdateParam());
        // Stops any text-to-speech or sound that is already playing, so a change takes effect
        // right away.
        TtsManager.getInstance().stop();
        SoundManager.getInstance().stop();
    }

    @OnClick(R.id.sc_delivery_push_active)
    public void clickDeliveryPushActive(View view) {
        logger.info("Button Event : " + view.getTag());

        // By the time the click listener runs, SwitchCompat has already toggled, so
        // isDeliveryActive() returns the new state for both the log event and the preference.
        Bundle bundle = new Bundle();
        bundle.putBoolean(FirebaseAnalytics.Param.ITEM_ID, isDeliveryActive());
        App.writeFirebaseLog("배달대행알림", bundle);
        PrefsUtils.setBoolean(this, "DELIVERY_PUSH_ACTIVE", isDeliveryActive());

        String uniqueDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        update(uniqueDeviceId, makePushUpdateParam());
    }

    @OnClick(R.id.sc_sms_alert_active)
    public void clickSmsAlertActive(View view) {
        logger.info("Button Event : " + view.getTag());

        // Stored only on the device, with no server call; init reads it back with a default of
        // true.
        PrefsUtils.setBoolean(this, "SMS_ALERT_ACTIVE", this.scSmsAlertActive.isChecked());
    }

    @OnClick(R.id.sc_field_delv_price_active)
    public void clickFieldDelvPriceActive(View view) {
        logger.info("Button Event : " + view.getTag());

        PrefsUtils.setBoolean(this, "FIELD_DELV_PRICE_ACTIVE", this.scFieldDelvPriceActive.isChecked());
    }

    @OnClick(R.id.rl_account)
    public void goAccountSetting(View view) {
        logger.info("Button Event : " + view.getTag());
        // Chooses between the two account screens by whether getOttergateAuth() returns null.
        if (App.getApp().getOttergateAuth() == null) {
            startActivity(new Intent(this, AccountSettingActivity.class));
        } else {
            startActivity(new Intent(this, HybridAccountSettingActivity.class));
        }
    }

    @OnClick(R.id.rl_device)
    public void goDeviceManagement(View view) {
        logger.info("Button Event : " + view.getTag());
        // 기기관리
        startActivity(new Intent(this, DeviceManagementActivity.class));
    }

    @OnClick(R.id.bt_overlay_permission)
    public void goOverlayPermission(View view) {
        logger.info("Button Event : " + view.getTag());
        // 오버레이 권한 설정
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
    }

    /**
     * Only rb_once and rb_infinite count as on; rb_off or no selection (id -1) gives false.
     */
    private Boolean isOrderPushActive() {
        int checkedId = rgOrderPushActive.getCheckedRadioButtonId();
        return checkedId == R.id.rb_infinite || checkedId == R.id.rb_once;
    }

    private Boolean isDeliveryActive() {
        return scDeliveryPushActive.isChecked();
    }

    /**
     * A new map is built on each call with both keys present, so the server always gets the full
     * state even when only one control changed.
     */
    private Map<String, Boolean> makePushUpdateParam() {
        Map<String, Boolean> param = new HashMap<>();
        param.put(ORDER_PUSH_ACTIVE, isOrderPushActive());
        param.put(DELIVERY_AGENT_PUSH_ACTIVE, isDeliveryActive());
        return param;
    }

    /**
     * Shows progress, runs the request on the io scheduler and handles it on the main thread. A
     * successful result goes to onSearchResult; a null or unsuccessful result, or a stream error,
     * goes to onApiFail. Progress is dismissed on every path.
     */
    @SuppressLint("CheckResult")
    private void search(String uniqueDeviceId) {
        showProgress();
        disposables.add(userApi.search(uniqueDeviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    if (result != null && result.isSuccess()) {
                        onSearchResult(result.getResponse());
                    } else {
                        onApiFail(result);
                    }

                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                }));
    }

    private void onSearchResult(Map<String, Boolean> response) {
        if (response != null) {
            if (response.get(ORDER_PUSH_ACTIVE)) {
                String preActiveType = PrefsUtils.getString(this, "ORDER_PUSH_ACTIVE");

                // On first use, ONCE is written to preferences so that later reads agree with the
                // radio button checked here.
                if (preActiveType == null) {
                    preActiveType = "ONCE";
                    PrefsUtils.setString(this, "ORDER_PUSH_ACTIVE", preActiveType);
                }

                // Example: server true and preference "INFINITE" checks rbInfinite; server false
                // checks rbOff whatever is stored. A stored "OFF" while the server reports on
                // matches neither branch and leaves the selection unchanged.
                if ("ONCE".equals(preActiveType)) {
                    rbOnce.setChecked(true);
                } else if ("INFINITE".equals(preActiveType)) {
                    rbInfinite.setChecked(true);
                }
            } else {
                rbOff.setChecked(true);
            }

            Boolean deliveryActive = response.get(DELIVERY_AGENT_PUSH_ACTIVE);
            scDeliveryPushActive.setChecked(deliveryActive);

            // The settings content is shown only after a non-null response; a null response shows
            // an alert and hides the content instead.
            llRoot.setVisibility(View.VISIBLE);
        }else {
            App.getApp().showAlert(this, R.string.alert_setting_get_fail);
            llRoot.setVisibility(View.INVISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void update(String uniqueDeviceId, Map<String, Boolean> param) {
        showProgress();
        disposables.add(userApi.update(uniqueDeviceId, param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dismissProgress();
                    if (result != null && result.isSuccess()) {
                        onUpdateResult(result.getResponse());
                    } else {
                        onApiFail(result);
                    }

                }, e -> {
                    dismissProgress();
                    onApiFail(e);
                }));
    }

    /**
     * The server's Boolean chooses between the change-success alert and the change-failure alert.
     */
    private void onUpdateResult(Boolean result) {
        if (result) {
            App.getApp().showAlert(this, R.string.alert_change_success);
        } else {
            App.getApp().showAlert(this, R.string.alert_change_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every pending search or update, so no callback shows alerts or touches
        // views after the activity is gone.
        disposables.clear();
        super.onDestroy();
    }
}
