/*
 * Drives the app's sign-in flows from launch to Home under HostRunner, with Host playing both the
 * user and Android's own screens against the backend that HostRunner supplies. Tests flip named
 * backend switches to change the server's answers, such as a newer version, a cancelled store,
 * terms not agreed or a forced password change. Each test resets its switches in a finally block,
 * because the backend outlives a single test. Two helpers carry most checks: confirm waits for an
 * alert with a given text and accepts it, and nextStarted returns the next activity the app asked
 * for without starting it.
 */
package com.mivolia.ceo.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreOwnerApi;
import com.mivolia.ceo.network.UserApi;
import com.mivolia.ceo.network.domain.response.storeowner.StoreOwnerDevice;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.AccountSettingActivity;
import com.mivolia.ceo.view.activity.AgreementActivity;
import com.mivolia.ceo.view.activity.AgreementDetailActivity;
import com.mivolia.ceo.view.activity.DeviceRegistrationActivity;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.HybridAccountSettingActivity;
import com.mivolia.ceo.view.activity.IntroActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.SettingActivity;

import host.Host;
import host.HostRunner;
import host.Push;
import host.Screen;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

@RunWith(HostRunner.class)
public class SignInTest {
    /**
     * The current test's Robolectric Application, used for string resources, prefs, the content
     * resolver and the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Shared for the whole run, so any switch a test turns on must be turned off again, and values
     * it records (push token, last validation code) can be read back.
     */
    private final BackendServer backend = HostRunner.backend();

    /**
     * The app starts, asks consent and permissions, finds its version current and logs the owner in; the
     * login sends the device's push token to the server.
     */
    @Test
    public void seededOwnerLogsInFromTheStart() throws Exception {
        // Reads the log before the start so that the check further down sees only what this start
        // appended; for example, with 500 characters already logged, substring(500) checks just
        // the new text. A missing file counts as length 0.
        File logFile = new File(Environment.getExternalStorageDirectory(), "posfeed/log/applog.log");
        int logged = logFile.exists() ? new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8).length() : 0;
        Intent home = SignIn.toHome();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // A non-empty API_TOKEN pref shows the login stored its token.
        assertFalse(PrefsUtils.getString(app, "API_TOKEN").isEmpty());
        assertTrue(App.getApp().isFront());
        String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(log.substring(logged).contains("Environment information"));
        // The token reaches the server asynchronously, so this polls with waitFor instead of
        // asserting once.
        Host.waitFor("the device's push token on the server", () -> Push.TOKEN.equals(backend.pushToken()));
    }

    /** Consent is asked once; with auto-login ticked the next start logs in by itself. */
    @Test
    public void nextStartSkipsConsentAndLogsInByItself() {
        LoginActivity login = SignIn.toLogin();
        // Auto-login is ticked before logging in; the later Host.launch runs in the same
        // Application, so the stored prefs carry over.
        login.findViewById(R.id.cb_auto_login).performClick();
        SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD);

        Host.launch();
        // No dialog on the second start means consent is not asked again.
        assertNull(Host.dialog());
        Host.next(LoginActivity.class);
        // The app asks for Home from the login screen without any typing or click.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Refused permissions and a refused overlay are asked for again. */
    @Test
    public void refusedPermissionsAreAskedAgain() {
        // The intro activity is kept because the overlay answers below are delivered to it as
        // activity results.
        IntroActivity intro = (IntroActivity) Host.launch();
        Host.click(Host.awaitDialog().findViewById(R.id.bt_permit));
        TedPermissionActivity ask = Host.next(TedPermissionActivity.class);
        SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        // Denying every permission leads to the access_message2 alert, and accepting it brings a
        // second permission request.
        Host.answerPermissions(ask, false);
        confirm(app.getString(R.string.access_message2));

        ask = Host.next(TedPermissionActivity.class);
        SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        Host.answerPermissions(ask, true);
        confirm(app.getString(R.string.overlay_permission_request_message));
        // A refused overlay shows the same request message again, so the app reaches login only
        // once the overlay is allowed.
        Host.answerOverlay(intro, false);
        confirm(app.getString(R.string.overlay_permission_request_message));
        Host.answerOverlay(intro, true);
        Host.next(LoginActivity.class);
    }

    /** A newer version (also by a two-digit part) is downloaded and offered for install; a failing version check shows its alert. */
    @Test
    public void versionCheckUpdatesOrAlerts() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "download/posfeed.apk");
        // Removes any earlier download so that the length check measures only this run's file.
        apk.delete();
        backend.setSwitch("newerVersion", "true");
        try {
            SignIn.start();
            Intent install = nextStarted();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The downloaded file must have the full length the backend serves, so a partial or
            // leftover file fails here.
            assertEquals(22, apk.length());
        } finally {
            backend.setSwitch("newerVersion", "false");
        }

        // versions compare part by part: the server's 2.6.5 is newer than an installed 2.5.10
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.10";
        // A fresh launch with the lowered version name must offer the install again, which the
        // ACTION_VIEW intent shows.
        Host.launch();
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

        backend.setSwitch("versionMissing", "true");
        try {
            Host.launch();
            // With the version missing, the server's error text appears as an alert; after it is
            // confirmed, no activity is asked for.
            confirm("요청한 정보를 찾을 수 없습니다.");
            assertNull(Host.nextIntent());
        } finally {
            backend.setSwitch("versionMissing", "false");
        }
    }

    /** An empty id, an empty or a short password are refused before any call. */
    @Test
    public void loginInputIsCheckedFirst() {
        LoginActivity login = SignIn.toLogin();
        // A single space counts as an empty id, as the id-hint alert shows.
        SignIn.submit(login, " ", "pass1234");
        confirm(app.getString(R.string.login_id_hint));
        SignIn.submit(login, SignIn.ID, " ");
        confirm(app.getString(R.string.login_password_hint));
        // Three characters are too short, so the short-password alert appears.
        SignIn.submit(login, SignIn.ID, "abc");
        confirm(app.getString(R.string.login_password_short_msg));
        // All three refusals are local alerts, and nothing was started.
        assertNull(Host.nextIntent());
    }

    /** A wrong password, an owner without stores, a cancelled and a paused store get their alerts. */
    @Test
    public void refusedLoginsShowTheirAlerts() {
        LoginActivity login = SignIn.toLogin();
        SignIn.submit(login, SignIn.ID, "wrong-pass");
        confirm("아이디 또는 비밀번호가 일치하지 않습니다.");
        // This seeded owner has no stores, which gives the empty-store alert.
        SignIn.submit(login, "ceo0000", "pass0000");
        confirm(app.getString(R.string.empty_store_msg));
        try {
            backend.setSwitch("storeCancelled", "true");
            SignIn.submit(login, SignIn.ID, SignIn.PASSWORD);
            confirm("해지된 가맹점입니다. 고객센터로 문의해 주세요.");
            // Cancelled is turned off before paused is turned on, so each alert comes from exactly
            // one switch.
            backend.setSwitch("storeCancelled", "false");
            backend.setSwitch("storePaused", "true");
            SignIn.submit(login, SignIn.ID, SignIn.PASSWORD);
            confirm("이용이 정지된 가맹점입니다. 고객센터로 문의해 주세요.");
        } finally {
            // Both switches are reset even if a confirm times out, so later tests see an active
            // store.
            backend.setSwitch("storeCancelled", "false");
            backend.setSwitch("storePaused", "false");
        }
        assertNull(Host.nextIntent());
        // After all these refusals, no API token was stored.
        assertNull(PrefsUtils.getString(app, "API_TOKEN"));
    }

    /** An unknown device is sent to registration; the texted code registers it and login works. */
    @Test
    public void unknownDeviceIsRegisteredWithTheTextedCode() {
        // A fresh ANDROID_ID from nanoTime, so the backend cannot know this device even if earlier
        // runs registered others.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "stub-device-" + System.nanoTime());
        LoginActivity login = SignIn.toLogin();
        SignIn.submit(login, SignIn.ID, SignIn.PASSWORD);
        confirm("등록 되지 않은 기기입니다. 기기를 등록해주세요.");

        DeviceRegistrationActivity registration = Host.next(DeviceRegistrationActivity.class);
        View request = registration.findViewById(R.id.bt_request_auth_code);
        Host.type(registration.findViewById(R.id.et_principal), SignIn.ID);
        Host.type(registration.findViewById(R.id.et_phone_number), "010-1234");
        // A partial phone number keeps the request button unclickable; only the full number below
        // enables it.
        assertFalse(request.isClickable());
        Host.type(registration.findViewById(R.id.et_phone_number), "010-1234-5678");
        Host.click(request);
        View codeRow = registration.findViewById(R.id.ll_auth_code);
        Host.waitFor("the code row", () -> codeRow.getVisibility() == View.VISIBLE);
        // Once the code is requested, the id field is locked against changes.
        assertFalse(registration.findViewById(R.id.et_principal).isEnabled());
        TextView timeout = registration.findViewById(R.id.tv_auth_code_timeout);
        // Waits until the timer reads 04:59, which shows the countdown is running.
        Host.waitFor("the countdown", () -> "04:59".equals(timeout.getText().toString()));

        // The backend records the last code it sent, and the test types that code as the user
        // would from the text message.
        Host.type(registration.findViewById(R.id.et_auth_code), backend.lastValidationCode());
        Host.click(registration.findViewById(R.id.bt_register));
        confirm(app.getString(R.string.device_registration_success));
        // A successful registration closes the registration screen.
        assertTrue(registration.isFinishing());

        // The original login screen, still in the task, now logs in to Home.
        assertEquals(HomeActivity.class.getName(), SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD).getComponent().getClassName());

        // The owner's device list is shared by the run's tests and has a limit: this device leaves it again.
        StoreOwnerApi owners = new StoreOwnerApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        // blockingFirst makes each call synchronous, so the device is removed before the test
        // ends; only the entry matching this test's ANDROID_ID is deleted.
        for (StoreOwnerDevice device : owners.getDevices().blockingFirst().getResponse().getDevices()) {
            if (device.getDeviceId().equals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID))) {
                owners.deleteDevice(device.getSeq()).blockingFirst();
            }
        }
    }

    /** Terms not agreed lead to the terms screen; its texts, its boxes, agreeing, logging in again. */
    @Test
    public void termsAreAgreedBeforeHome() {
        backend.setSwitch("termsAgreed", "false");
        try {
            // With terms not agreed, the intent SignIn.toHome returns names the terms screen,
            // which is started here.
            AgreementActivity terms = Host.start(SignIn.toHome());
            View agree = terms.findViewById(R.id.bt_agree);
            CheckBox all = terms.findViewById(R.id.cb_all);
            // Agree stays disabled until all three boxes are ticked. After two boxes, the all box
            // is still unticked; the third ticks it and enables agree.
            assertFalse(agree.isEnabled());
            Host.click(terms.findViewById(R.id.cb_terms));
            Host.click(terms.findViewById(R.id.cb_privacy));
            assertFalse(all.isChecked());
            Host.click(terms.findViewById(R.id.cb_refund));
            assertTrue(all.isChecked() && agree.isEnabled());
            // Unticking the all box clears every box and disables agree; ticking it again sets
            // them all.
            Host.click(all);
            assertFalse(((CheckBox) terms.findViewById(R.id.cb_terms)).isChecked() || agree.isEnabled());
            Host.click(all);
            assertTrue(((CheckBox) terms.findViewById(R.id.cb_refund)).isChecked() && agree.isEnabled());

            Host.click(terms.findViewById(R.id.tv_privacy));
            AgreementDetailActivity detail = Host.next(AgreementDetailActivity.class);
            TabLayout tabs = detail.findViewById(R.id.tabLayout);
            Host.waitFor("three tabs", () -> tabs.getTabCount() == 3);
            assertEquals(app.getString(R.string.agreement_refund), tabs.getTabAt(2).getText());
            ViewPager pages = detail.findViewById(R.id.viewPager);
            // Tapping the privacy title opens the detail screen on index 1 of three tabs, and the
            // refund tab is index 2.
            assertEquals(1, pages.getCurrentItem());
            View privacy = ((FragmentPagerAdapter) pages.getAdapter()).getItem(1).getView();
            // The privacy page's WebView is the first child of its container; the shadow then
            // shows the HTML it was loaded with.
            WebView text = (WebView) ((ViewGroup) privacy.findViewById(R.id.fl_webview_container)).getChildAt(0);
            assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("연락처와 주소를 수집"));
            // Finishing the detail screen lets Host bring the terms screen back on its next idle.
            detail.finish();

            Host.click(terms.findViewById(R.id.bt_disagree));
            Host.waitFor("the disagree question", () -> Screen.texts().contains(app.getString(R.string.agreement_disagree_alert_msg)));
            // The negative answer to the disagree question keeps the terms screen open.
            SignIn.press(Host.dialog(), DialogInterface.BUTTON_NEGATIVE);
            assertFalse(terms.isFinishing());

            Host.click(agree);
            // Agreeing leads back to login, and logging in again now reaches Home.
            LoginActivity login = Host.next(LoginActivity.class);
            assertEquals(HomeActivity.class.getName(), SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD).getComponent().getClassName());
        } finally {
            backend.setSwitch("termsAgreed", "true");
        }
    }

    /** A forced change may be skipped; the new password must follow the rule and match, then it logs in; from Settings too. */
    @Test
    public void forcedPasswordChange() {
        String newPassword = "newpass1!";
        backend.setSwitch("passwordMustChange", "true");
        try {
            LoginActivity login = SignIn.toLogin();
            // The first round skips the forced change and still reaches Home.
            AccountSettingActivity account = toAccountSetting(login, SignIn.PASSWORD);
            Host.click(account.findViewById(R.id.bt_skip));
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

            account = toAccountSetting(Host.start(new Intent(app, LoginActivity.class)), SignIn.PASSWORD);
            View save = account.findViewById(R.id.bt_save);
            Host.type(account.findViewById(R.id.et_password_one), "newpass11");
            Host.type(account.findViewById(R.id.et_password_two), "newpass11");
            // newpass11 typed twice leaves save unclickable, while newpass1! below is accepted.
            assertFalse(save.isClickable());
            Host.type(account.findViewById(R.id.et_password_two), "newpass2!");
            Host.type(account.findViewById(R.id.et_password_one), newPassword);
            // With mismatched fields save is clickable; the mismatch alert appears only after the
            // save confirmation is accepted.
            Host.click(save);
            SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
            confirm(app.getString(R.string.password_not_same));
            Host.type(account.findViewById(R.id.et_password_two), newPassword);
            Host.click(save);
            SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
            confirm(app.getString(R.string.password_change_success));
            // A matching pair changes the password and goes on to Home.
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());

            LoginActivity again = Host.start(new Intent(app, LoginActivity.class));
            assertEquals(HomeActivity.class.getName(), SignIn.logIn(again, SignIn.ID, newPassword).getComponent().getClassName());

            // the same change from Settings ends on Home; then the old password is refused
            Host.click(Host.start(new Intent(app, SettingActivity.class)).findViewById(R.id.rl_account));
            // The account row in Settings opens the same account screen.
            account = Host.next(AccountSettingActivity.class);
            Host.type(account.findViewById(R.id.et_password_one), "newpass2!");
            Host.type(account.findViewById(R.id.et_password_two), "newpass2!");
            Host.click(account.findViewById(R.id.bt_save));
            SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
            confirm(app.getString(R.string.password_change_success));
            assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
            LoginActivity last = Host.start(new Intent(app, LoginActivity.class));
            // The previous new password is now refused, and only newpass2! logs in.
            SignIn.submit(last, SignIn.ID, newPassword);
            confirm("아이디 또는 비밀번호가 일치하지 않습니다.");
            assertEquals(HomeActivity.class.getName(), SignIn.logIn(last, SignIn.ID, "newpass2!").getComponent().getClassName());
        } finally {
            // Resets the switch and sets the password back to SignIn.PASSWORD, so other tests that
            // log in with it keep working; blockingFirst waits for the change to finish.
            backend.setSwitch("passwordMustChange", "false");
            new UserApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL))
                    .newPassword(Collections.singletonMap("password", SignIn.PASSWORD)).blockingFirst();
        }
    }

    /** An Ottergate e-mail logs in through Ottergate; its account page sends the reset mail. */
    @Test
    public void ottergateOwnerLogsInAndAsksForAPasswordReset() {
        // An e-mail address logs in to Home through the same login screen as an id does.
        Intent home = SignIn.logIn(SignIn.toLogin(), "owner@ottergate.example", "otter1234");
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

        Activity settings = Host.start(new Intent(app, SettingActivity.class));
        Host.click(settings.findViewById(R.id.rl_account));
        // For this owner, the account row opens the hybrid account screen, which shows the e-mail
        // just used.
        HybridAccountSettingActivity account = Host.next(HybridAccountSettingActivity.class);
        assertEquals("owner@ottergate.example", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());
        Host.click(account.findViewById(R.id.bt_request));
        SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        confirm(app.getString(R.string.password_change_request_success));
        // After the request is confirmed and the success alert accepted, the account screen
        // finishes.
        assertTrue(account.isFinishing());
    }

    /**
     * Submits the login, accepts the change-needed alert and takes the account screen the app asks
     * for. The visible skip button marks the forced case; callers then skip or save.
     */
    private AccountSettingActivity toAccountSetting(LoginActivity login, String password) {
        SignIn.submit(login, SignIn.ID, password);
        confirm(app.getString(R.string.login_password_change_need));
        AccountSettingActivity account = Host.next(AccountSettingActivity.class);
        assertEquals(View.VISIBLE, account.findViewById(R.id.bt_skip).getVisibility());
        return account;
    }

    /** Waits for an alert with the text and presses its confirm button. */
    private static void confirm(String text) {
        // The alert pressed is the newest showing dialog, which is assumed to be the one whose
        // text just appeared.
        Host.waitFor("an alert: " + text, () -> Screen.texts().contains(text));
        SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
    }

    private static Intent nextStarted() {
        // The one-element array lets the lambda keep the intent it polled. Unlike Host.next,
        // nothing is started, so tests check where the app is heading without running that screen.
        Intent[] next = new Intent[1];
        Host.waitFor("an activity to be asked for", () -> (next[0] = Host.nextIntent()) != null);
        return next[0];
    }
}
