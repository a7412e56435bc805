package com.mivolia.ceo.push;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.firebase.MessageType;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.SMSWebViewActivity;
import com.mivolia.ceo.view.activity.SmsReceiveActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.shadows.ShadowTextToSpeech;

import host.Host;
import host.Sms;
import host.WebPage;

/** Steps the push-area tests share: signing in, the SMS list from Home, an SMS order and its page. */
final class PushHost {
    static final String YOGIYO_LINK = "https://ceo.yogiyo.example/order/4821";
    static final String YOGIYO_SMS = "[요기요] 주문이 도착했습니다. 주문 확인하기 " + YOGIYO_LINK + " [M1]";
    static final String BDTONG_LINK = "https://shop.bdtong.example/o/77";
    static final String BDTONG_SMS = "[배달통] 신규 주문 접수 대기중 " + BDTONG_LINK;
    /** The yogiyo order page: the store under its yogiyo alias on the stand-in, the customer, a menu, an address. */
    static final String YOGIYO_PAGE = "<head><title>주문서</title></head><body><h2>주문서</h2>"
            + "<p>가게: 처갓집양념치킨-역삼점</p><p>연락처: 050-7123-4567</p><p>후라이드치킨 x 1 : 18,000원</p>"
            + "<p>배달주소: 서울 강남구 역삼동 123-4</p><p>요청사항: 문 앞에 두세요</p><p>결제: 온라인 결제 완료</p></body>";

    private PushHost() {
    }

    /** From the app's start: logs in with the seeded account and shows Home. */
    static HomeActivity home() {
        return Host.start(SignIn.toHome());
    }

    /** From Home: the More tab, then its SMS order list row. */
    static SmsReceiveActivity smsList(HomeActivity home) {
        Host.click(((ViewGroup) home.findViewById(R.id.tab)).getChildAt(1));
        Host.click(clickable(home.getWindow().getDecorView(), home.getString(R.string.sms_receive)));
        return Host.next(SmsReceiveActivity.class);
    }

    /** An SMS order arrives; its page opens and the web view shows it. */
    static SMSWebViewActivity receive(String text) {
        Sms.receive("1661-5270", text);
        SMSWebViewActivity page = Host.next(SMSWebViewActivity.class);
        WebPage.finished(web(page));
        return page;
    }

    static WebView web(SMSWebViewActivity page) {
        ViewGroup container = page.findViewById(R.id.fl_webview_container);
        for (int k = 0; k < container.getChildCount(); k++) {
            if (container.getChildAt(k) instanceof WebView) {
                return (WebView) container.getChildAt(k);
            }
        }
        throw new AssertionError("no web view on " + page);
    }

    /** The stored SMS record with the page's CREATE_AT. */
    static IntegrationData record(SMSWebViewActivity page) {
        return App.getApp().getRealm().where(IntegrationData.class)
                .equalTo("createAt", page.getIntent().getLongExtra("CREATE_AT", 0)).findFirst();
    }

    /** The notification the app shows (it keeps one), or null. */
    static Notification notification() {
        List<Notification> all = shadowOf((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static void cancelNotifications() {
        ((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** What tapping the notification asks Android to start. */
    static Intent tapIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** An order pushed by the backend: its type code, store, order, text, and further key-value pairs. */
    static Map<String, String> orderPush(MessageType type, JsonObject order, String msg, String... more) {
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type.value()));
        data.put("storeId", order.getAsJsonObject("storeId").get("seq").getAsString());
        data.put("seq", order.get("seq").getAsString());
        data.put("msg", msg);
        for (int k = 0; k < more.length; k += 2) {
            data.put(more[k], more[k + 1]);
        }
        return data;
    }

    /** The row of Home's order list that shows the text, or null. */
    static View row(HomeActivity home, String text) {
        RecyclerView list = home.findViewById(R.id.recycler);
        for (int k = 0; k < list.getChildCount(); k++) {
            if (find(list.getChildAt(k), text) != null) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    static String spoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /** Waits for an alert to show and gives its message. */
    static String alert() {
        Host.waitFor("an alert", () -> Host.dialog() != null && Host.dialog().findViewById(android.R.id.message) != null);
        return ((TextView) Host.dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The innermost clickable view around a text shown under root. */
    static View clickable(View root, String text) {
        View found = find(root, text);
        assertNotNull("no '" + text + "' on screen", found);
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                View found = find(((ViewGroup) view).getChildAt(k), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
