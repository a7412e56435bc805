/*
 * Tests the screens reached from Home's "more" tab. Each test signs in through MoreTab.open, taps
 * a menu row, then checks what the screen shows, what it stores in preferences and what the
 * backend holds afterwards. The backend is read through the app's own API clients, built on the
 * same server URL as the app. Tests that change server data first read the value they will change
 * and put it back in a finally block, so the seeded data stays the same for later tests even when
 * an assertion fails.
 */
package com.mivolia.ceo.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.network.IntegrationApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.network.StoreOwnerApi;
import com.mivolia.ceo.network.UserApi;
import com.mivolia.ceo.network.domain.order.integration.IntegrationActiveDetail;
import com.mivolia.ceo.network.domain.order.integration.IntegrationConfig;
import com.mivolia.ceo.network.domain.order.integration.IntegrationSource;
import com.mivolia.ceo.network.domain.request.storeowner.StoreOwnerValidateRequest;
import com.mivolia.ceo.util.AppVersionUtil;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.AccountSettingActivity;
import com.mivolia.ceo.view.activity.DeliveryPlaceActivity;
import com.mivolia.ceo.view.activity.DeviceManagementActivity;
import com.mivolia.ceo.view.activity.HybridAccountSettingActivity;
import com.mivolia.ceo.view.activity.IntegrationConfigActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.NoticeActivity;
import com.mivolia.ceo.view.activity.NoticeViewActivity;
import com.mivolia.ceo.view.activity.PlaceOfOriginActivity;
import com.mivolia.ceo.view.activity.ReceiptSettingActivity;
import com.mivolia.ceo.view.activity.SettingActivity;
import com.mivolia.ceo.view.activity.SmsReceiveActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import host.Host;
import host.HostRunner;
import host.PrinterHost;

@RunWith(HostRunner.class)
public class MoreTest {
    /**
     * Application context, used to resolve the expected resource strings and to read the app's
     * preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** A notice row lists its company's notices a page at a time; a notice opens with its title, writer and date. */
    @Test
    public void notices() {
        ExpandableListView menu = MoreTab.open();
        MoreTab.tap(menu, R.string.notice_posfeed);
        RecyclerView list = Host.next(NoticeActivity.class).findViewById(R.id.recycler);
        // The first page holds exactly 20 notices. Scrolling to the last one (position 19) makes
        // the list load the next page, so a total of exactly 22 proves the second page added two
        // notices.
        Host.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        Host.waitFor("the next page", () -> list.getAdapter().getItemCount() == 22);
        // The list is scrolled back to the top because MoreTab.awaitItem only searches rows that
        // are attached as children, so the first notice must be laid out again.
        list.scrollToPosition(0);
        Host.click(MoreTab.awaitItem(list, "사장님 앱 2.6.5 업데이트 안내"));
        NoticeViewActivity notice = Host.next(NoticeViewActivity.class);
        assertEquals("사장님 앱 2.6.5 업데이트 안내", ((TextView) notice.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("작성자 헬로월드", ((TextView) notice.findViewById(R.id.tv_notice_writer)).getText().toString());
        // The registration time must be a four-digit year, then two-digit month and day, each part
        // followed by a dot and a space.
        assertTrue(((TextView) notice.findViewById(R.id.tv_notice_regtime)).getText().toString().matches("\\d{4}\\. \\d\\d\\. \\d\\d"));

        // the head office's row lists the head office's notices only
        MoreTab.tap(menu, R.string.notice_cheogajip);
        // Home is still under the notice screens, so the menu found at the start can be tapped
        // again; Host.next returns the newly started list screen.
        RecyclerView headOffice = Host.next(NoticeActivity.class).findViewById(R.id.recycler);
        Host.waitFor("the head office's notices", () -> headOffice.getAdapter().getItemCount() == 2);
        assertNotNull(MoreTab.text(headOffice, "작성자 처갓집"));
        assertNull(MoreTab.text(headOffice, "작성자 헬로월드"));
    }

    /** Areas of the chosen store; the area dialog walks sido, sigungu, dong and ri; duplicates refused; delete. */
    @Test
    public void deliveryAreas() {
        ExpandableListView menu = MoreTab.open();
        MoreTab.tapStoreItem(menu, R.string.delivery_place);
        DeliveryPlaceActivity screen = Host.next(DeliveryPlaceActivity.class);
        RecyclerView areas = screen.findViewById(R.id.recycler);
        MoreTab.await(areas, "역삼동");
        MoreTab.await(areas, "삼성동");

        Host.click(screen.findViewById(R.id.tv_register));
        // The area dialog is a DialogFragment tagged "delivery_area_setting". Its window's decor
        // view is the root that MoreTab.await searches for the level names.
        View dialog = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("delivery_area_setting"))
                .requireDialog().getWindow().getDecorView();
        for (String level : new String[]{"경기도", "양평군", "양서면", "용담리"}) {
            // The click goes to the text's parent, the row that holds the name, since that is what
            // the user taps. Picking the last level saves the area.
            Host.click((View) MoreTab.await(dialog, level).getParent());
        }
        MoreTab.await(areas, "용담리");
        // The dialog stays open after saving, and its first tab still shows the province that was
        // picked.
        assertEquals("경기도", ((TabLayout) dialog.findViewById(R.id.tablayout)).getTabAt(0).getText());

        Host.click((View) MoreTab.await(dialog, "용담리").getParent());
        // Picking the same ri again is refused. MoreTab.ok returns the alert's message and
        // dismisses it.
        assertEquals(app.getString(R.string.delivery_area_duplicate_msg), MoreTab.ok());

        // back to the first tab: a dong without ri is saved as it is picked
        Host.click(((ViewGroup) ((TabLayout) dialog.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(0));
        for (String level : new String[]{"서울특별시", "강남구", "논현동"}) {
            Host.click((View) MoreTab.await(dialog, level).getParent());
        }
        MoreTab.await(areas, "논현동");

        // Both added areas are deleted in turn. The test waits for each one to leave the list
        // before the next tap, which leaves the seeded areas as they were.
        for (String area : new String[]{"논현동", "용담리"}) {
            Host.click(MoreTab.item(areas, area).findViewById(R.id.tv_delete));
            Host.waitFor(area + " deleted", () -> MoreTab.text(areas, area) == null);
        }
        assertNotNull(MoreTab.text(areas, "역삼동"));
    }

    /** The store's place of origin is loaded, edited, confirmed and saved; the law page opens. */
    @Test
    public void placeOfOrigin() {
        // A client against the app's own server URL, so the test reads and restores the same store
        // record the screen edits.
        StoreApi stores = new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        ExpandableListView menu = MoreTab.open();
        // Store 1's current text is read before any edit; the finally block writes it back.
        String before = stores.findOne(1).blockingFirst().getResponse().getPlaceOfOrigin();
        try {
            MoreTab.tapStoreItem(menu, R.string.origin_mark);
            PlaceOfOriginActivity screen = Host.next(PlaceOfOriginActivity.class);
            EditText origin = screen.findViewById(R.id.et_origin);
            // The field is filled asynchronously, so the test waits until it matches the server's
            // value before typing.
            Host.waitFor("the store's place of origin", () -> before.equals(origin.getText().toString()));
            Host.type(origin, "");
            // With an empty field the save button is not clickable.
            assertFalse(screen.findViewById(R.id.bt_save).isClickable());
            Host.type(origin, "닭고기: 브라질산");
            Host.click(screen.findViewById(R.id.bt_save));
            // Saving shows two alerts in order: a confirmation first, then the success message,
            // after which the screen finishes.
            assertEquals(app.getString(R.string.place_of_origin_save_message), MoreTab.ok());
            assertEquals(app.getString(R.string.place_of_origin_edit_success), MoreTab.ok());
            assertTrue(screen.isFinishing());

            MoreTab.tapStoreItem(menu, R.string.origin_mark);
            PlaceOfOriginActivity again = Host.next(PlaceOfOriginActivity.class);
            EditText saved = again.findViewById(R.id.et_origin);
            Host.waitFor("the saved place of origin", () -> "닭고기: 브라질산".equals(saved.getText().toString()));
            Host.click(again.findViewById(R.id.tv_landing_desc));
            // The description link starts a VIEW intent instead of a screen of the app;
            // Host.nextIntent returns that intent.
            Intent law = Host.nextIntent();
            assertEquals(Intent.ACTION_VIEW, law.getAction());
            assertEquals("www.law.go.kr", law.getData().getHost());
        } finally {
            stores.updatePlaceOfOrigin(1, Map.of("placeOfOrigin", before)).blockingFirst();
        }
    }

    /** Names per store and source: no comma, no duplicate; add, edit, delete, function; saved and read back. */
    @Test
    public void storeNameAliases() {
        IntegrationApi integration = new IntegrationApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        ExpandableListView menu = MoreTab.open();
        // The whole configuration is kept so the finally block can save it back unchanged.
        IntegrationConfig before = integration.find().blockingFirst().getResponse();
        try {
            MoreTab.tapStoreItem(menu, R.string.integration_config);
            IntegrationConfigActivity screen = Host.next(IntegrationConfigActivity.class);
            RecyclerView names = screen.findViewById(R.id.recycler);
            EditText input = screen.findViewById(R.id.et_store_name);
            MoreTab.await(names, "처갓집 역삼점");

            // A comma is refused because names are stored joined by commas, as the assertion on
            // the saved aliases below shows.
            Host.type(input, "처갓집,역삼");
            Host.click(screen.findViewById(R.id.tv_add));
            assertEquals(app.getString(R.string.store_name_comma_validation_msg), MoreTab.ok());
            Host.type(input, "처갓집 역삼점");
            Host.click(screen.findViewById(R.id.tv_add));
            assertEquals(app.getString(R.string.store_name_duplicate_msg), MoreTab.ok());
            Host.type(input, "역삼 별칭");
            Host.click(screen.findViewById(R.id.tv_add));
            Host.click(MoreTab.awaitItem(names, "역삼 별칭"));
            // turned while the dialog is open: the screen is made again from the server's names, without the dialog
            screen = Host.recreate(screen);
            names = screen.findViewById(R.id.recycler);
            input = screen.findViewById(R.id.et_store_name);
            MoreTab.await(names, "처갓집 역삼점");
            assertNull(screen.getSupportFragmentManager().findFragmentByTag("edit_store_name"));
            Host.type(input, "역삼 별칭");
            Host.click(screen.findViewById(R.id.tv_add));
            Host.click(MoreTab.awaitItem(names, "역삼 별칭"));

            View edit = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("edit_store_name"))
                    .requireDialog().getWindow().getDecorView();
            Host.type(edit.findViewById(R.id.et_store_name), "처갓집 역삼점");
            // Renaming to a name already in the list disables the dialog's save button.
            assertFalse(edit.findViewById(R.id.bt_save).isClickable());
            Host.type(edit.findViewById(R.id.et_store_name), "역삼 새 별칭");
            Host.click(edit.findViewById(R.id.bt_save));
            MoreTab.await(names, "역삼 새 별칭");

            // Deleting a seeded name asks for confirmation, and the row is gone once that alert is
            // accepted.
            Host.click(MoreTab.item(names, "처갓집양념치킨 역삼").findViewById(R.id.tv_delete));
            MoreTab.ok();
            assertNull(MoreTab.text(names, "처갓집양념치킨 역삼"));

            // Switching the source shows that source's own names, which are kept apart from the
            // first source's list.
            Host.click(screen.findViewById(R.id.rl_yogiyo));
            MoreTab.await(names, "처갓집양념치킨-역삼점");

            Spinner function = screen.findViewById(R.id.sp_active_detail);
            // The spinner positions are the enum's value() numbers. With NONE the add button is
            // disabled; with POS it is enabled again.
            function.setSelection(IntegrationActiveDetail.NONE.value());
            Host.idle();
            assertFalse(screen.findViewById(R.id.tv_add).isEnabled());
            function.setSelection(IntegrationActiveDetail.POS.value());
            Host.idle();
            assertTrue(screen.findViewById(R.id.tv_add).isEnabled());

            Host.click(screen.findViewById(R.id.bt_save));
            MoreTab.ok();
            // The save reaches the server asynchronously, so the test polls until the stored mode
            // is POS before reading the aliases.
            Host.waitFor("the saved names", () -> IntegrationActiveDetail.POS == integration.find().blockingFirst().getResponse().getActiveDetail());
            IntegrationConfig saved = integration.find().blockingFirst().getResponse();
            // Store 1's aliases for this source, joined by a comma: the seeded name stays, the
            // renamed name takes the added one's place, and the deleted name is absent.
            assertEquals("처갓집 역삼점,역삼 새 별칭", saved.getAliases().getAliasName(1, IntegrationSource.baemin));

            MoreTab.tapStoreItem(menu, R.string.integration_config);
            MoreTab.await(Host.next(IntegrationConfigActivity.class).findViewById(R.id.recycler), "역삼 새 별칭");
        } finally {
            integration.save(before).blockingFirst();
        }
    }

    /** The receipt row shows on the printer device only; the checkboxes are kept and the test print follows them. */
    @Test
    public void receiptSetting() throws Exception {
        // The device model is set before signing in so the menu offers the receipt row. Without it
        // the row is absent, as the inquiry test checks. PrinterHost.register installs the printer
        // that writes to the output file.
        ShadowBuild.setDevice("V1s-G");
        PrinterHost.register();
        ExpandableListView menu = MoreTab.open();
        MoreTab.tap(menu, R.string.receipt_setting);
        ReceiptSettingActivity screen = Host.next(ReceiptSettingActivity.class);
        Host.click(screen.findViewById(R.id.cb_menu_info));
        Host.click(screen.findViewById(R.id.cb_customer_contact));
        // The read default is true, so the check fails unless the tap actually stored false.
        assertFalse(PrefsUtils.getBoolean(app, "PREF_RECEIPT_MENU_INFO", true));
        assertEquals(View.GONE, screen.findViewById(R.id.content_menu_info).getVisibility());

        // Printer output is appended to this file. Its length before the test print marks where
        // the new receipt starts.
        File paper = new File(System.getProperty("printer.output", "target/printer-output.txt"));
        long start = paper.length();
        Host.click(screen.findViewById(R.id.bt_print_test));
        Host.waitFor("the test print", () -> paper.length() > start);
        byte[] all = Files.readAllBytes(paper.toPath());
        // Only the bytes appended by this print are decoded, so receipts printed earlier cannot
        // satisfy the checks.
        String printed = new String(all, (int) start, all.length - (int) start, StandardCharsets.UTF_8);
        assertTrue(printed, printed.contains("주문시간") && printed.contains("결제수단"));
        // With menu info and customer contact unchecked, the receipt still has the order time and
        // payment headings but neither the item name nor the phone number.
        assertFalse(printed, printed.contains("후라이드치킨") || printed.contains("050-1234-5678"));
    }

    /** Alert mode, delivery push, SMS alert and field price are kept and sent; read back; account, overlay. */
    @Test
    public void settings() {
        UserApi users = new UserApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        // The device's ANDROID_ID is the key the server stores this device's push settings under.
        String uuid = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        ExpandableListView menu = MoreTab.open();
        try {
            MoreTab.tap(menu, R.string.setting);
            SettingActivity screen = Host.next(SettingActivity.class);
            // The root layout becomes visible only after the settings have loaded.
            Host.waitFor("the settings", () -> screen.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
            assertTrue(((RadioButton) screen.findViewById(R.id.rb_once)).isChecked());
            assertEquals(app.getString(R.string.current_version, AppVersionUtil.getCurrentVersion(app)),
                    ((TextView) screen.findViewById(R.id.tv_current_ver)).getText().toString());

            Host.click(screen.findViewById(R.id.tv_infinite));
            assertEquals(app.getString(R.string.alert_change_success), MoreTab.ok());
            assertEquals("INFINITE", PrefsUtils.getString(app, "ORDER_PUSH_ACTIVE"));
            Host.click(screen.findViewById(R.id.rb_off));
            MoreTab.ok();
            Host.click(screen.findViewById(R.id.sc_delivery_push_active));
            MoreTab.ok();
            // Both push flags changed above are read back from the server for this device's id.
            Map<String, Boolean> sent = users.search(uuid).blockingFirst().getResponse();
            assertFalse(sent.get("orderPushActive"));
            assertFalse(sent.get("deliveryAgentPushActive"));
            Host.click(screen.findViewById(R.id.sc_sms_alert_active));
            // The SMS alert and field price switches are only kept in preferences. Each read
            // default is the opposite of the expected value, so a key that was never written fails
            // the check.
            assertFalse(PrefsUtils.getBoolean(app, "SMS_ALERT_ACTIVE", true));
            Host.click(screen.findViewById(R.id.sc_field_delv_price_active));
            assertTrue(PrefsUtils.getBoolean(app, "FIELD_DELV_PRICE_ACTIVE", false));

            MoreTab.tap(menu, R.string.setting);
            SettingActivity again = Host.next(SettingActivity.class);
            // A new settings screen has to show the stored choices once they are loaded.
            Host.waitFor("the settings read back", () -> ((RadioButton) again.findViewById(R.id.rb_off)).isChecked());
            assertFalse(((SwitchCompat) again.findViewById(R.id.sc_delivery_push_active)).isChecked());
            assertFalse(((SwitchCompat) again.findViewById(R.id.sc_sms_alert_active)).isChecked());

            Host.click(again.findViewById(R.id.rl_account));
            Host.next(AccountSettingActivity.class);
            Host.click(again.findViewById(R.id.bt_overlay_permission));
            Intent overlay = Host.nextIntent();
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
            assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        } finally {
            // Both server push flags are set back to true for this device, whatever the test
            // changed.
            users.update(uuid, Map.of("orderPushActive", true, "deliveryAgentPushActive", true)).blockingFirst();
        }
    }

    /** An Ottergate account's account row opens the Ottergate account screen. */
    @Test
    public void accountSettingFollowsTheAccountKind() {
        ExpandableListView menu = MoreTab.open("owner@ottergate.example", "otter1234");
        MoreTab.tap(menu, R.string.setting);
        SettingActivity screen = Host.next(SettingActivity.class);
        Host.click(screen.findViewById(R.id.rl_account));
        // The account screen and settings are finished, then the main looper runs, so Home's menu
        // is on top again before logout is tapped.
        Host.next(HybridAccountSettingActivity.class).finish();
        screen.finish();
        Host.idle();

        // The Ottergate owner logs out; an own account logging in on this phone gets its own account screen.
        MoreTab.tap(menu, R.string.logout);
        MoreTab.ok();
        // The login screen shown by logout is reused to sign in with the seeded account, so the
        // account row is checked for that account kind.
        menu = MoreTab.open(Host.next(LoginActivity.class), SignIn.ID, SignIn.PASSWORD);
        MoreTab.tap(menu, R.string.setting);
        Host.click(Host.next(SettingActivity.class).findViewById(R.id.rl_account));
        Host.next(AccountSettingActivity.class);
    }

    /** The owner's devices, this one without delete; another is deleted after confirming. */
    @Test
    public void devices() {
        StoreOwnerApi owners = new StoreOwnerApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
        StoreOwnerValidateRequest tablet = new StoreOwnerValidateRequest();
        tablet.setLoginId("ceo1234");
        tablet.setCellphone("010-1234-5678");
        // A validation code is requested for the owner, and the backend's last issued code is then
        // sent with a second device's details, which registers that device for the owner.
        owners.requestValidationCode(tablet).blockingFirst();
        tablet.setAuthCode(HostRunner.backend().lastValidationCode());
        tablet.setDeviceType("MOBILE");
        tablet.setDeviceId("stub-device-tablet");
        tablet.setDeviceName("Galaxy Tab S9");
        assertTrue(owners.validateCode(tablet).blockingFirst().isSuccess());

        ExpandableListView menu = MoreTab.open();
        MoreTab.tap(menu, R.string.setting);
        Host.click(Host.next(SettingActivity.class).findViewById(R.id.rl_device));
        ListView devices = Host.next(DeviceManagementActivity.class).findViewById(R.id.device_list);
        MoreTab.await(devices, "Galaxy Tab S9");
        // The row for this device's id has its delete button hidden but still laid out.
        assertEquals(View.INVISIBLE, MoreTab.item(devices, "stub-device-0001").findViewById(R.id.bt_delete).getVisibility());
        Host.click(MoreTab.item(devices, "Galaxy Tab S9").findViewById(R.id.bt_delete));
        // The first alert asks to confirm, naming the device; the second reports success.
        assertEquals("Galaxy Tab S9 기기를 삭제하시겠습니까?", MoreTab.ok());
        assertEquals(app.getString(R.string.device_delete_success), MoreTab.ok());
        Host.waitFor("the list without it", () -> MoreTab.text(devices, "Galaxy Tab S9") == null);
        // Another of the owner's devices remains after the deletion.
        assertNotNull(MoreTab.text(devices, "stub-device-old"));
    }

    /** The inquiry popup opens the chat link, or closes without it (and the rows this device has, the SMS list's). */
    @Test
    public void inquiry() {
        ExpandableListView menu = MoreTab.open();
        // No device model was set, so the receipt row must not be in the menu.
        assertNull(MoreTab.row(menu, R.string.receipt_setting)); // not the printer device
        MoreTab.tap(menu, R.string.sms_receive);
        Host.next(SmsReceiveActivity.class);

        MoreTab.tap(menu, R.string.inquiry);
        Host.click(Host.awaitDialog().findViewById(R.id.tv_inquiry_cancel));
        assertNull(Host.dialog());
        // Cancelling the popup closes it without starting any intent.
        assertNull(Host.nextIntent());

        MoreTab.tap(menu, R.string.inquiry);
        Host.click(Host.awaitDialog().findViewById(R.id.tv_inquiry_ok));
        Intent chat = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("pf.kakao.com", chat.getData().getHost());
    }

    /** After confirming, the login is forgotten and the login screen shows; the next start asks to log in. */
    @Test
    public void logout() {
        LoginActivity login = SignIn.toLogin();
        CheckBox autoLogin = login.findViewById(R.id.cb_auto_login);
        // Auto login is checked before signing in, so the test can show that logout clears it.
        autoLogin.performClick();
        assertTrue(autoLogin.isChecked());
        ExpandableListView menu = MoreTab.open(login, SignIn.ID, SignIn.PASSWORD);
        MoreTab.tap(menu, R.string.logout);
        assertEquals(app.getString(R.string.logout_message), MoreTab.ok());
        Host.next(LoginActivity.class);
        assertTrue(((Activity) menu.getContext()).isFinishing());
        // Logout empties the token and user info preferences and stores auto login as false.
        assertEquals("", PrefsUtils.getString(app, "API_TOKEN"));
        assertEquals("", PrefsUtils.getString(app, "USER_INFO"));
        assertFalse(PrefsUtils.getBoolean(app, "AUTO_LOGIN", true));

        // A fresh launch shows the login screen, not Home, with an empty id field and auto login
        // unchecked.
        Host.launch();
        LoginActivity again = Host.next(LoginActivity.class);
        assertEquals("", ((EditText) again.findViewById(R.id.et_principal)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_auto_login)).isChecked());
    }
}
