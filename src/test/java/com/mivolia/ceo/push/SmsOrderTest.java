/*
 * Feeds SMS texts through Sms.receive and follows a text to a stored IntegrationData record, a
 * spoken notice, the SMS order list and the web page that accepts the order. Records are looked up
 * by the CREATE_AT extra their page opens with; getIsShow and getIsSuccess tell whether a record
 * was opened and accepted. Accepting reads the page's HTML, supplied by WebPage.answerHtml, and
 * either makes the order or stops with a toast or alert. List tests seed rows straight into Realm
 * with store, and setting LAST_LOGIN_DATE to yesterday reaches the once-a-day login and version
 * checks.
 */
package com.mivolia.ceo.push;

import static com.mivolia.ceo.push.PushHost.BDTONG_LINK;
import static com.mivolia.ceo.push.PushHost.BDTONG_SMS;
import static com.mivolia.ceo.push.PushHost.YOGIYO_LINK;
import static com.mivolia.ceo.push.PushHost.YOGIYO_SMS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.adapter.IntegrationDataAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.SMSWebViewActivity;
import com.mivolia.ceo.view.activity.SmsReceiveActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import host.Gesture;
import host.Host;
import host.HostRunner;
import host.Screen;
import host.Sms;
import host.WebPage;

/** An SMS order arrives, the SMS order list, accepting an SMS order on its page. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmsOrderTest {

    @Test
    public void smsOrderIsStoredAnnouncedListedAndItsPageOpens() throws Exception {
        // The list is opened before the SMS arrives, so the new record shows at adapter position 0
        // with the accept_fail status text.
        SmsReceiveActivity list = PushHost.smsList(PushHost.home());
        Sms.receive("1661-5270", YOGIYO_SMS);

        IntegrationData stored = ((IntegrationDataAdapter) ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter())
                .getIntegrationData(0);
        assertEquals("yogiyo", stored.getSource());
        // The stored data starts with the trailing [M1] tag moved to the front; the full data is
        // the failure message.
        assertTrue(stored.getData(), stored.getData().startsWith("[M1][요기요] 주문이 도착했습니다."));
        assertTrue(Screen.texts().contains(list.getString(R.string.accept_fail)));
        assertEquals(list.getString(R.string.yogiyo_new_tts_msg), PushHost.spoken());
        // Native graphics and the fixed 360x640dp screen make the screenshot written under
        // target/push render at a set size.
        Screen.png(list.findViewById(R.id.recycler), new File("target/push/sms-list.png"));

        // The arriving SMS also opens its page, which loads the link from the text and marks the
        // record shown.
        SMSWebViewActivity page = Host.next(SMSWebViewActivity.class);
        assertEquals(YOGIYO_LINK, shadowOf(PushHost.web(page)).getLastLoadedUrl());
        assertTrue(PushHost.record(page).getIsShow());
        // The accept button only appears once loading has finished.
        WebPage.finished(PushHost.web(page));
        assertTrue(Screen.texts().contains(page.getString(R.string.order_accept)));
        Screen.png(page.findViewById(R.id.ll_root), new File("target/push/sms-page.png"));
    }

    @Test
    public void onlyOrderTextsOfTheSourcesAreTaken() {
        // A coupon notice and a verification-code text are not orders: neither opens a page nor
        // stores a record.
        Sms.receive("1588-1234", "[Web발신] 요기요 신규 가입 쿠폰이 도착했어요");
        Sms.receive("1588-1234", "[인증] 인증번호 [482913]을 입력해주세요");
        assertNull(Host.nextIntent());
        assertEquals(0, App.getApp().getRealm().where(IntegrationData.class).findAll().size());

        SMSWebViewActivity page = PushHost.receive(BDTONG_SMS);
        assertEquals("bdtong", PushHost.record(page).getSource());
        assertEquals(page.getString(R.string.bdtong_new_tts_msg), PushHost.spoken());
        assertEquals(BDTONG_LINK, shadowOf(PushHost.web(page)).getLastLoadedUrl());
    }

    @Test
    public void smsListShowsNewestFirstPagesRefreshesAndOpensARow() {
        long now = System.currentTimeMillis();
        // 45 rows are spaced ten minutes apart: k = 0 at now minus 600,000 ms, k = 44 at now minus
        // 45 × 600,000 ms.
        store(45, k -> now - (k + 1) * 600_000L, false);
        SmsReceiveActivity list = PushHost.smsList(PushHost.home());
        RecyclerView rows = list.findViewById(R.id.recycler);
        IntegrationDataAdapter adapter = (IntegrationDataAdapter) rows.getAdapter();
        // The first page holds 30 rows, newest first: index 29 is k = 29, made at now minus 30 ×
        // 600,000 ms.
        assertEquals(30, adapter.getItemCount());
        assertEquals(now - 600_000L, (long) adapter.getIntegrationData(0).getCreateAt());
        assertEquals(now - 30 * 600_000L, (long) adapter.getIntegrationData(29).getCreateAt());

        // Scrolling far past the end loads the remaining 15 rows, so the count reaches 45.
        rows.scrollBy(0, 100_000);
        Host.idle();
        assertEquals(45, adapter.getItemCount());

        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_layer);
        rows.scrollToPosition(0);
        Host.idle();
        // Pull-to-refresh resets to the first 30 rows and must stop the spinner.
        Gesture.pullDown(swipe);
        assertEquals(30, adapter.getItemCount());
        assertFalse(swipe.isRefreshing());

        // Row 0 is k = 0, whose link ends in "/0"; it is passed on as the URL extra.
        Host.click(rows.getChildAt(0));
        Intent page = Host.nextIntent();
        assertEquals(SMSWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(YOGIYO_LINK + "/0", page.getStringExtra("URL"));
    }

    @Test
    public void rowsOlderThanADayOrAcceptedDoNotOpen() {
        long now = System.currentTimeMillis();
        // Newest first, row 0 is the accepted row from an hour ago and row 1 the unaccepted row
        // from 25 hours ago.
        store(1, k -> now - 25 * 3600_000L, false);
        store(1, k -> now - 3600_000L, true);
        SmsReceiveActivity list = PushHost.smsList(PushHost.home());
        RecyclerView rows = list.findViewById(R.id.recycler);

        // An accepted row does nothing: no dialog and no page.
        Host.click(rows.getChildAt(0));
        assertNull(Host.dialog());
        Host.click(rows.getChildAt(1));
        // The 25-hour-old row shows the over-24-hours alert instead of opening.
        assertEquals(list.getString(R.string.sms_received_24_hour_after_msg), PushHost.alert());
        assertNull(Host.nextIntent());
    }

    @Test
    public void acceptingAnSmsOrderMakesTheOrderThenOpensTheNextUnread() {
        PushHost.home();
        SMSWebViewActivity first = PushHost.receive(YOGIYO_SMS);
        // A second SMS while a page is open is only queued; no second page opens yet.
        Sms.receive("1661-5270", BDTONG_SMS);
        assertNull(Host.nextIntent());

        Host.click(first.findViewById(R.id.btn_order_accept));
        WebPage.answerHtml(PushHost.web(first), PushHost.YOGIYO_PAGE);
        // A made order marks the record accepted and toasts; the next unread record's page then
        // opens and the first one finishes.
        Host.waitFor("the order made from the page", () -> PushHost.record(first).getIsSuccess());
        assertEquals("주문이 접수되었습니다.", ShadowToast.getTextOfLatestToast());

        SMSWebViewActivity next = Host.next(SMSWebViewActivity.class);
        assertTrue(first.isFinishing());
        assertEquals(BDTONG_LINK, shadowOf(PushHost.web(next)).getLastLoadedUrl());
        WebPage.finished(PushHost.web(next));
        // Closing the last queued page opens nothing further.
        Host.click(next.findViewById(R.id.ib_close));
        assertTrue(next.isFinishing());
        assertNull(Host.nextIntent());
    }

    @Test
    public void pageChecksStopTheAcceptWithTheirMessages() {
        PushHost.home();
        SMSWebViewActivity page = PushHost.receive(BDTONG_SMS);
        WebView web = PushHost.web(page);
        View accept = page.findViewById(R.id.btn_order_accept);

        // A page holding only a redirect script and an empty body both give the empty-page
        // message; an expired-number notice gives its own message.
        String[][] cases = {
                {"<head></head><body><script type=\"text/javascript\">\nlocation.href=\"http://myshop.bdtong.co.kr/o/77\"</script></body>",
                        page.getString(R.string.alert_webview_empty_msg)},
                {"<head></head><body><p>고객 안심번호 사용이 종료되었습니다.</p></body>",
                        page.getString(R.string.alert_expired_receiptor_number_msg)},
                {"<head></head><body></body>", page.getString(R.string.alert_webview_empty_msg)}};
        for (String[] c : cases) {
            // Resetting toasts makes each case read its own toast; c[0] names the failing case.
            ShadowToast.reset();
            Host.click(accept);
            WebPage.answerHtml(web, c[0]);
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }

        Host.click(accept);
        // A masked phone number asks to reload; confirming clears the cache and reloads the link,
        // and no order is made.
        WebPage.answerHtml(web, "<head></head><body><p>연락처 ****-****</p></body>");
        SignIn.press(Host.awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(shadowOf(web).wasClearCacheCalled());
        assertEquals(BDTONG_LINK, shadowOf(web).getLastLoadedUrl());
        assertFalse(PushHost.record(page).getIsSuccess());
    }

    @Test
    public void onANewDayClosingChecksTheVersionAndAcceptingAsksToLogInAgain() {
        PushHost.home();
        SMSWebViewActivity first = PushHost.receive(BDTONG_SMS);
        PrefsUtils.setString(first, "LAST_LOGIN_DATE", yesterday());
        Host.click(first.findViewById(R.id.ib_close));
        // On a new day, closing runs a version check first, so the page finishes only later.
        Host.waitFor("the version check to close the page", first::isFinishing);

        SMSWebViewActivity page = PushHost.receive(YOGIYO_SMS);
        Host.click(page.findViewById(R.id.btn_order_accept));
        // Accepting on a new day without auto-login asks the owner to log in again; confirming
        // leads to the login screen.
        assertEquals(page.getString(R.string.alert_empty_login_info), PushHost.alert());
        SignIn.press(Host.dialog(), DialogInterface.BUTTON_POSITIVE);
        HomeActivity home = Host.start(SignIn.logIn(Host.next(LoginActivity.class), SignIn.ID, SignIn.PASSWORD));

        SMSWebViewActivity again = Host.next(SMSWebViewActivity.class);
        // After logging in, the same record's page reopens; the differing defaults, 0 and -1, stop
        // two missing extras from matching.
        assertEquals(page.getIntent().getLongExtra("CREATE_AT", 0), again.getIntent().getLongExtra("CREATE_AT", -1));
        WebPage.finished(PushHost.web(again));
        Host.click(again.findViewById(R.id.btn_order_accept));
        WebPage.answerHtml(PushHost.web(again), PushHost.YOGIYO_PAGE.replace("050-7123-4567", "050-7999-1111"));
        Host.waitFor("the order made after logging in again", () -> PushHost.record(again).getIsSuccess());
    }

    @Test
    public void onANewDayAutoLoginLogsInAgainBeforeTheAccept() {
        LoginActivity login = SignIn.toLogin();
        // With auto-login on, the new-day accept logs in again by itself even though the backend
        // now rejects the old tokens.
        login.findViewById(R.id.cb_auto_login).performClick();
        Host.start(SignIn.logIn(login, SignIn.ID, SignIn.PASSWORD));
        SMSWebViewActivity page = PushHost.receive(YOGIYO_SMS);
        PrefsUtils.setString(page, "LAST_LOGIN_DATE", yesterday());
        HostRunner.backend().setSwitch("expireTokens", "true");

        Host.click(page.findViewById(R.id.btn_order_accept));
        // The page is read through a javascript: URL once the new login is done.
        Host.waitFor("the page read after logging in", () -> shadowOf(PushHost.web(page)).getLastLoadedUrl().startsWith("javascript:"));
        WebPage.answerHtml(PushHost.web(page), PushHost.YOGIYO_PAGE.replace("050-7123-4567", "050-7999-2222"));
        Host.waitFor("the order made", () -> PushHost.record(page).getIsSuccess());
        // The new login writes today into LAST_LOGIN_DATE in yyyyMMdd form.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(new Date()), PrefsUtils.getString(page, "LAST_LOGIN_DATE"));
    }

    private interface At {
        /**
         * Gives the createAt time for the row at index k.
         */
        long createAt(int k);
    }

    /** SMS orders received earlier on this device, newest (k = 0) first. */
    private static void store(int count, At at, boolean accepted) {
        // Every row is written in one transaction; timestamp equals createAt and each row counts
        // as already shown.
        App.getApp().getRealm().executeTransaction(realm -> {
            for (int k = 0; k < count; k++) {
                IntegrationData data = realm.createObject(IntegrationData.class);
                data.setSource("yogiyo");
                data.setData("[M1][요기요] 주문이 도착했습니다. " + YOGIYO_LINK + "/" + k);
                data.setCreateAt(at.createAt(k));
                data.setTimestamp(data.getCreateAt());
                data.setIsShow(true);
                data.setIsSuccess(accepted);
            }
        });
    }

    private static String yesterday() {
        // Calendar.add also rolls the month and year back when today is the first of the month.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Formats as yyyyMMdd: Calendar months start at 0, hence the + 1, and %02d pads month 3 to
        // 03.
        return String.format("%1$d%2$02d%3$02d", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }
}
