/*
 * Drives the app with pushed data messages and checks what each one leads to: the token held by
 * the server, list and detail refreshes, notifications with their channel and tap intent, logout
 * or restart, a store refetch, a spoken notice, and the retry of a rejected order call. Each test
 * reaches Home through PushHost, builds a message map with orderPush or the local push helper (a
 * numeric type plus string key-value pairs) and hands it to Push.deliver. It then polls with
 * Host.waitFor, because the app handles each message asynchronously. Switches set through
 * HostRunner.backend() change how the fake server answers the calls that follow within the test.
 */
package com.mivolia.ceo.push;

import static com.mivolia.ceo.push.PushHost.orderPush;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.firebase.CEOFirebaseResult;
import com.mivolia.ceo.firebase.MessageType;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.StoreApi;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.IntroActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.activity.SMSWebViewActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.Host;
import host.HostRunner;
import host.Push;
import host.WebPage;

/** The push token, order and admin pushes, tapping a notification, the Ottergate token refresh. */
@RunWith(HostRunner.class)
public class PushMessageTest {

    @Test
    public void newTokenIsPostedToTheServer() {
        PushHost.home();
        // Waiting until the login's own Push.TOKEN is on the server first means the later match
        // can only come from the post that newToken triggers.
        Host.waitFor("the device's token from the login", () -> Push.TOKEN.equals(HostRunner.backend().pushToken()));
        // The nanoTime suffix makes the value differ from Push.TOKEN, so the wait below cannot
        // pass on the earlier value.
        String token = "fcm-" + System.nanoTime();
        Push.newToken(token);
        Host.waitFor("the token on the server", () -> token.equals(HostRunner.backend().pushToken()));
    }

    @Test
    public void orderPushesNotifyAndRefreshTheListAndTheDetail() {
        HomeActivity home = PushHost.home();
        // The order goes onto the backend first because the push carries only its store seq and
        // order seq; the detail text used to find the row exists only on the server.
        JsonObject order = HostRunner.backend().addOrder("{\"store\":1,\"tag\":\"baemin\",\"phone\":\"010-4141-2929\","
                + "\"address\":\"역삼동 736-1\",\"detail\":\"푸시로 알린 주문\"}");
        // orderPush turns this into type, storeId, seq and msg, plus the extra source pair.
        Push.deliver(orderPush(MessageType.ORDER_SF_CREATE, order, "배달의민족 주문이 들어왔습니다.", "source", "baemin"));
        Host.waitFor("the pushed order in the list", () -> PushHost.row(home, "푸시로 알린 주문") != null);

        // notification() gives the most recently posted notification.
        Notification shown = PushHost.notification();
        assertEquals("배달의민족 주문이 들어왔습니다.", PushHost.text(shown));
        NotificationChannel channel = ((NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel(shown.getChannelId());
        // The channel the order notice uses must be high-importance and have a sound.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channel.getImportance());
        assertNotNull(channel.getSound());
        // The saved intent is read without sending it; the tap is routed through CEOFirebaseResult
        // with landing type ORDER and the order's seq.
        Intent tap = PushHost.tapIntent(shown);
        assertEquals(CEOFirebaseResult.class.getName(), tap.getComponent().getClassName());
        assertEquals("ORDER", tap.getStringExtra("LANDING_TYPE"));
        assertEquals(order.get("seq").getAsLong(), tap.getLongExtra("seq", 0));

        Host.click(PushHost.row(home, "푸시로 알린 주문"));
        OrderInfoActivity detail = Host.next(OrderInfoActivity.class);
        Host.waitFor("the order detail", () -> detail.findViewById(R.id.rl_root).isShown());
        // With the detail screen open, a state-change push to CANCEL must update its state label
        // in place and still post its own notice.
        Push.deliver(orderPush(MessageType.ORDER_STATE_CHANGE, order, "주문이 취소되었습니다.", "state", "CANCEL",
                "cancelDate", "2026-12-17T12:30:00"));
        Host.waitFor("the cancelled order", () -> detail.getString(R.string.order_cancel).equals(
                ((TextView) detail.findViewById(R.id.tv_order_state)).getText().toString()));
        assertEquals("주문이 취소되었습니다.", PushHost.text(PushHost.notification()));
    }

    @Test
    public void orderPushesDoNotNotifyWhenTurnedOffSilentOrWithAnExpiredLogin() {
        HomeActivity home = PushHost.home();
        // OFF suppresses every order notice, but the pushed order must still reach the list.
        PrefsUtils.setString(home, "ORDER_PUSH_ACTIVE", "OFF");
        pushListed(home, MessageType.ORDER_SF_CREATE, "알림 끈 주문", "새 주문");
        PrefsUtils.setString(home, "ORDER_PUSH_ACTIVE", "ONCE");
        // With ORDER_PUSH_ACTIVE at ONCE and delivery notices turned off, a rider-allocation push
        // stays silent; a state change whose msg is "silent" stays silent as well.
        PrefsUtils.setBoolean(home, "DELIVERY_PUSH_ACTIVE", false);
        pushListed(home, MessageType.RIDER_ALLOCATE, "배차 알림 끈 주문", "배차되었습니다.");
        pushListed(home, MessageType.ORDER_STATE_CHANGE, "조용한 주문", "silent");
        // None of the three pushes above may have posted anything.
        assertNull(PushHost.notification());

        // Marks the login as expired, so order pushes must be dropped without notifying and
        // without listing.
        App.getApp().setExpiredToken(true);
        JsonObject order = HostRunner.backend().addOrder("{\"store\":1,\"phone\":\"010-4141-3030\",\"detail\":\"만료된 로그인\"}");
        for (int k = 0; k < 2; k++) {
            // Clearing the preference and waiting for it to read ONCE again gives a signal that
            // each push was handled, since nothing visible is meant to appear.
            PrefsUtils.setString(home, "ORDER_PUSH_ACTIVE", "");
            Push.deliver(orderPush(MessageType.ORDER_SF_CREATE, order, "새 주문"));
            Host.waitFor("the push handled", () -> "ONCE".equals(PrefsUtils.getString(home, "ORDER_PUSH_ACTIVE")));
        }
        assertNull(PushHost.notification());
        // The expired login also kept the pushed order out of the list.
        assertNull(PushHost.row(home, "만료된 로그인"));
    }

    /** A new order on the server and its push: the list shows it. */
    private static void pushListed(HomeActivity home, MessageType type, String detail, String msg) {
        // The detail is placed into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        JsonObject order = HostRunner.backend().addOrder("{\"store\":1,\"phone\":\"010-4141-3030\",\"detail\":\"" + detail + "\"}");
        Push.deliver(orderPush(type, order, msg, "state", "NEW"));
        Host.waitFor("the pushed order in the list", () -> PushHost.row(home, detail) != null);
    }

    @Test
    public void restartPushLogsTheOwnerOutOrRestartsTheApp() {
        HomeActivity home = PushHost.home();
        // isLogout=true must open the login screen with the API token emptied and no auth kept.
        Push.deliver(restart("isLogout", "true"));
        LoginActivity login = Host.next(LoginActivity.class);
        assertEquals("", PrefsUtils.getString(home, "API_TOKEN"));
        assertNull(App.getApp().getAuth());

        // Logging back in first lets the forced push be seen on its own; forced=true must send the
        // app back to IntroActivity.
        Host.start(SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD));
        Push.deliver(restart("forced", "true"));
        Host.next(IntroActivity.class);
    }

    @Test
    public void versionPushesNoticeANewerVersionAndNoRestartOverAnSmsPage() {
        HomeActivity home = PushHost.home();
        // A restart push whose msg is a version (here 9.9.9) posts the restart notice; its tap
        // carries landing type RESTART.
        Push.deliver(restart("msg", "9.9.9"));
        Host.waitFor("the restart notice", () -> PushHost.notification() != null);
        assertEquals(home.getString(R.string.restart_push_msg), PushHost.text(PushHost.notification()));
        assertEquals("RESTART", PushHost.tapIntent(PushHost.notification()).getStringExtra("LANDING_TYPE"));
        PushHost.cancelNotifications();

        // With no msg, the app asks the backend for the latest version and stores it in
        // LAST_VERSION; this switch makes the answer 2.6.6 and a notice follows. The finally block
        // restores the default answer of 2.6.5 used below.
        HostRunner.backend().setSwitch("newerVersion", "true");
        try {
            Push.deliver(restart());
            Host.waitFor("the restart notice", () -> PushHost.notification() != null);
            assertEquals("2.6.6", PrefsUtils.getString(home, "LAST_VERSION"));
        } finally {
            HostRunner.backend().setSwitch("newerVersion", "false");
        }

        PushHost.cancelNotifications();
        // With an SMS order page open, none of the forced, logout or version pushes may open a
        // screen or post a notice, and the API token must survive.
        PushHost.receive(PushHost.YOGIYO_SMS);
        Push.deliver(restart("forced", "true"));
        Push.deliver(restart("isLogout", "true"));
        Push.deliver(restart("msg", "2.6.4"));
        // Emptying LAST_VERSION and waiting for 2.6.5 confirms that each bare restart push was
        // handled before the checks below.
        for (int k = 0; k < 2; k++) {
            PrefsUtils.setString(home, "LAST_VERSION", "");
            Push.deliver(restart());
            Host.waitFor("the version asked", () -> "2.6.5".equals(PrefsUtils.getString(home, "LAST_VERSION")));
        }
        assertNull(Host.nextIntent());
        assertNull(PushHost.notification());
        assertNotEquals("", PrefsUtils.getString(home, "API_TOKEN"));
    }

    @Test
    public void storeChangedPushFetchesTheStoreAndIntegrationFailurePushSpeaksAndLinks() {
        HomeActivity home = PushHost.home();
        // The nanoTime suffix makes this value new, so seeing it in the app proves the store was
        // fetched again.
        String origin = "쌀: 국내산, 닭: 국내산 " + System.nanoTime();
        Map<String, String> change = new HashMap<>();
        change.put("placeOfOrigin", origin);
        // The change is made straight on the server through StoreApi; blockingFirst waits for it
        // to finish before the push, so the refetch sees it.
        new StoreApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL)).updatePlaceOfOrigin(202, change).blockingFirst();
        // The push carries only the store seq 202; the wait checks the app's cached store for the
        // new origin.
        Push.deliver(push(MessageType.STORE_CHANGED, "seq", "202"));
        Host.waitFor("the store fetched again", () -> origin.equals(App.getStore(202L).getPlaceOfOrigin()));

        // An integration-failure push speaks a source-specific phrase, shows msg as its text and
        // lands in the browser with resourceUrl.
        Push.deliver(integrationFailed("baemin", "배달의민족 주문을 가져오지 못했습니다. 주문을 확인해 주세요.",
                "https://ceo.baemin.example/orders/991"));
        Host.waitFor("the failure notice", () -> PushHost.notification() != null);
        assertEquals(home.getString(R.string.baemin_fail_tts_msg), PushHost.spoken());
        assertEquals("배달의민족 주문을 가져오지 못했습니다. 주문을 확인해 주세요.", PushHost.text(PushHost.notification()));
        Intent tap = PushHost.tapIntent(PushHost.notification());
        assertEquals("BROWSER", tap.getStringExtra("LANDING_TYPE"));
        assertEquals("https://ceo.baemin.example/orders/991", tap.getStringExtra("resourceUrl"));
    }

    @Test
    public void tappingAnOrderNotificationOpensTheOrder() throws Exception {
        PushHost.home();
        JsonObject order = HostRunner.backend().addOrder("{\"store\":1,\"tag\":\"yogiyo\",\"phone\":\"010-5151-6262\","
                + "\"address\":\"역삼동 736-1\"}");
        Push.deliver(orderPush(MessageType.ORDER_SF_CREATE, order, "요기요 주문이 들어왔습니다.", "source", "yogiyo"));
        Host.waitFor("the order notice", () -> PushHost.notification() != null);
        // Sending the content intent goes through CEOFirebaseResult to the order detail; the phone
        // number shown proves that the pushed order was loaded.
        PushHost.notification().contentIntent.send();
        Host.next(CEOFirebaseResult.class);
        OrderInfoActivity detail = Host.next(OrderInfoActivity.class);
        Host.waitFor("the order detail", () -> detail.findViewById(R.id.rl_root).isShown());
        assertEquals("010-5151-6262", ((TextView) detail.findViewById(R.id.tv_user_phone)).getText().toString());
    }

    @Test
    public void notificationTapsLeadToTheStartWhenLoggedOutTheBrowserOrARestart() throws Exception {
        // Built by hand with no one logged in: the tap must go to IntroActivity, keeping
        // LANDING_TYPE and passing storeId and seq on as STORE_SEQ and ORDER_SEQ.
        Intent left = new Intent(App.getApp(), CEOFirebaseResult.class).setAction("com.mivolia.ceo.SEND_NOTI")
                .putExtra("storeId", 1L).putExtra("seq", 42L).putExtra("LANDING_TYPE", "ORDER");
        Host.start(left);
        Intent start = Host.nextIntent();
        assertEquals(IntroActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("ORDER", start.getStringExtra("LANDING_TYPE"));
        assertEquals(1L, start.getLongExtra("STORE_SEQ", 0));
        assertEquals(42L, start.getLongExtra("ORDER_SEQ", 0));

        PushHost.home();
        // Once logged in, a BROWSER landing becomes an ACTION_VIEW intent for the resource URL.
        Push.deliver(integrationFailed("yogiyo", "요기요 주문을 가져오지 못했습니다.", "https://ceo.yogiyo.example/orders/17"));
        Host.waitFor("the failure notice", () -> PushHost.notification() != null);
        PushHost.notification().contentIntent.send();
        Host.next(CEOFirebaseResult.class);
        Intent browser = Host.nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://ceo.yogiyo.example/orders/17", browser.getDataString());

        PushHost.cancelNotifications();
        // A RESTART landing restarts at IntroActivity.
        Push.deliver(restart("msg", "9.9.9"));
        Host.waitFor("the restart notice", () -> PushHost.notification() != null);
        PushHost.notification().contentIntent.send();
        Host.next(CEOFirebaseResult.class);
        Host.next(IntroActivity.class);
    }

    @Test
    public void ottergateTokenIsRefreshedOnA401AndTheCallRetried() {
        // This account's login stores an EXTERNAL_REFRESH_TOKEN, which is read before the call is
        // made to fail.
        Host.start(SignIn.logIn(SignIn.toLogin(), "owner@ottergate.example", "otter1234"));
        String refresh = PrefsUtils.getString(App.getApp(), "EXTERNAL_REFRESH_TOKEN");
        SMSWebViewActivity page = PushHost.receive(PushHost.YOGIYO_SMS);
        // The switch makes the backend answer the order call with 401; success plus a changed
        // refresh token shows the app refreshed it and retried.
        HostRunner.backend().setSwitch("expireOttergateTokens", "true");
        Host.click(page.findViewById(R.id.btn_order_accept));
        // answerHtml supplies the page HTML that the accept reads to build the order.
        WebPage.answerHtml(PushHost.web(page), PushHost.YOGIYO_PAGE);
        Host.waitFor("the order made after the token refresh", () -> PushHost.record(page).getIsSuccess());
        assertNotEquals(refresh, PrefsUtils.getString(App.getApp(), "EXTERNAL_REFRESH_TOKEN"));
    }

    @Test
    public void withoutARefreshTokenThe401ComesBack() {
        PushHost.home();
        SMSWebViewActivity page = PushHost.receive(PushHost.YOGIYO_SMS);
        // The seeded account holds no external refresh token, so the 401 must reach the owner as
        // an authentication alert.
        HostRunner.backend().setSwitch("expireTokens", "true");
        Host.click(page.findViewById(R.id.btn_order_accept));
        WebPage.answerHtml(PushHost.web(page), PushHost.YOGIYO_PAGE);
        assertEquals(page.getString(R.string.authentication_error_msg), PushHost.alert());
        // The rejected call sets the app's expired-token flag and leaves the record unaccepted.
        assertTrue(App.getApp().isExpiredToken());
        assertFalse(PushHost.record(page).getIsSuccess());
    }

    /**
     * A RESTART push with the given pairs; no pairs means a bare version check.
     */
    private static Map<String, String> restart(String... pairs) {
        return push(MessageType.RESTART, pairs);
    }

    private static Map<String, String> integrationFailed(String source, String msg, String resourceUrl) {
        return push(MessageType.EXTERN_ORDER_INTEGRATION_FAILED, "source", source, "msg", msg, "resourceUrl", resourceUrl);
    }

    /** A push of the type with the key-value pairs. */
    private static Map<String, String> push(MessageType type, String... pairs) {
        // Pairs alternate key, value; an odd count fails with an array index error on pairs[k +
        // 1].
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type.value()));
        for (int k = 0; k < pairs.length; k += 2) {
            data.put(pairs[k], pairs[k + 1]);
        }
        return data;
    }
}
