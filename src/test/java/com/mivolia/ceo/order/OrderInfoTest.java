package com.mivolia.ceo.order;

import static com.mivolia.ceo.order.OrderHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.DaumMapActivity;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import host.Host;
import host.HostRunner;
import host.PrinterHost;
import host.Screen;

/** The order detail, its state changes, the receipt, address and phone actions. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderInfoTest {

    @Test
    public void orderDetailFromTheList() throws Exception {
        // One line of two items at 19,000 with a 1,000 discount. The order price is 2 × 19,000 =
        // 38,000. The discount is taken once, not per item, so 38,000 − 1,000 = 37,000 is left to
        // pay, which the assertions below expect.
        OrderHost.addOrder("{\"store\":1,\"tag\":\"baemin\",\"phone\":\"010-3131-1616\",\"address\":\"역삼동 736-1\","
                + "\"detail\":\"1601호 상세\",\"items\":[{\"name\":\"양념치킨\",\"count\":2,\"price\":19000,\"discount\":1000}],"
                + "\"memo\":\"detail-memo\",\"requestMemo\":\"벨 누르지 마세요\",\"minutesAgo\":5}");
        OrderInfoActivity a = OrderHost.fromList(OrderHost.home(), "1601호 상세");
        // Saves a picture of the whole window for a look after the run; nothing is asserted on it.
        Screen.png(a.getWindow().getDecorView(), new File("target/order-info.png"));

        assertEquals("처갓집 역삼점", text(a, R.id.tv_store_name));
        assertEquals(a.getString(R.string.order_type_delivery), text(a, R.id.tv_order_type));
        assertEquals("010-3131-1616", text(a, R.id.tv_user_phone));
        assertTrue(text(a, R.id.tv_jibun_address).contains("736-1"));
        assertEquals("벨 누르지 마세요", text(a, R.id.tv_request_memo));
        assertEquals("detail-memo", text(a, R.id.tv_memo));
        // Screen.texts gathers every text on screen, so this checks the item row's name, unit
        // price, discount and line total without naming their views.
        assertTrue(Screen.texts().containsAll(java.util.List.of("양념치킨", "19,000", "-1,000", "37,000")));
        assertEquals("38,000원", text(a, R.id.tv_order_price));
        assertEquals("-1,000원", text(a, R.id.tv_discount_price));
        assertEquals("37,000원", text(a, R.id.tv_total_payment_price));
        // A fresh delivery order can still be cancelled.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_order_cancel).getVisibility());
    }

    @Test
    public void pushRefreshShowsWhatThePushSaysBeforeTheServerDoes() {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1617\",\"address\":\"역삼동 736-1\"}");
        OrderInfoActivity a = OrderHost.open(order);
        Map<String, String> push = new HashMap<>();
        push.put("seq", order.get("seq").getAsString());
        push.put("type", "202");
        push.put("state", "COMPLETE");
        push.put("completeDate", "2026-12-17T12:00:00");
        RxBus.publish("ORDER_INFO_REFRESH", push);
        // Waits on the completion-time row turning visible, then checks the state text and the
        // cancel button once.
        Host.waitFor("the completed state", () -> a.findViewById(R.id.tr_order_complete_time).getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.order_complete), text(a, R.id.tv_order_state));
        // A completed order no longer offers cancelling.
        assertEquals(View.GONE, a.findViewById(R.id.tv_order_cancel).getVisibility());
    }

    @Test
    public void noActionsOnAnOrderOverADayOld() {
        // 1441 minutes is one day (1440 minutes) plus one, just past a day old.
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1618\",\"address\":\"역삼동 736-1\",\"minutesAgo\":1441}");
        OrderInfoActivity a = OrderHost.open(order);
        // Every action button of the detail: prep complete, modify, cancel, delivery complete,
        // agent call and agent cancel.
        for (int id : new int[]{R.id.tv_order_prep_complete, R.id.tv_order_modify, R.id.tv_order_cancel, R.id.tv_delivery_complete,
                R.id.tv_delivery_call, R.id.tv_delivery_cancel}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
    }

    @Test
    public void cancelledOrderIsShownAndListedAsCancelled() {
        OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1619\",\"address\":\"역삼동 736-1\",\"detail\":\"취소될 주문\"}");
        HomeActivity home = OrderHost.home();
        OrderInfoActivity a = OrderHost.fromList(home, "취소될 주문");
        // Cancelling asks first, then shows a success alert that must be closed before the state
        // is read.
        Host.click(a.findViewById(R.id.tv_order_cancel));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        OrderHost.awaitText(a.getString(R.string.cancel_order_success_msg));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.order_cancel), text(a, R.id.tv_order_state));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tr_order_cancel_time).getVisibility());

        // Closing the detail returns to the same Home instance, whose list is only reloaded by the
        // refresh below.
        Host.click(a.findViewById(R.id.ib_close));
        pullToRefresh(home.findViewById(R.id.swipe_layer));
        // The whole lookup is retried, since the list may still hold the row with its old state
        // until the reload lands.
        Host.waitFor("the cancelled order in the list", () -> {
            View row = OrderHost.row(home, "취소될 주문");
            return ((android.widget.TextView) row.findViewById(R.id.tv_order_state)).getText().toString()
                    .equals(a.getString(R.string.order_cancel));
        });
    }

    /** Ends a pull on the list as SwipeRefreshLayout does once the user lets go past its threshold. */
    private static void pullToRefresh(View swipe) {
        // Reads SwipeRefreshLayout's private listener field and calls it directly, without faking
        // a drag gesture. If the library renames the field, the test fails through the
        // AssertionError.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void prepCompleteAndCompleteForTheCssFranchise() {
        // The switch selects the franchise whose orders get the prep-complete step; the finally
        // block sets the default back for later tests.
        HostRunner.backend().setSwitch("franchise", "CSS");
        try {
            JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1620\",\"address\":\"역삼동 736-1\"}");
            OrderInfoActivity a = OrderHost.open(order);
            Host.click(a.findViewById(R.id.tv_order_prep_complete));
            OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
            OrderHost.awaitText(a.getString(R.string.prep_complete_order_success_msg));
            OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.GONE, a.findViewById(R.id.tv_order_prep_complete).getVisibility());
            // After prep completion, the state reads as the accepted state wrapped in the
            // prep-completed format.
            assertEquals(String.format(a.getString(R.string.order_prep_completed_format), a.getString(R.string.order_accept)),
                    text(a, R.id.tv_order_state));

            Host.click(a.findViewById(R.id.tv_delivery_complete));
            OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
            OrderHost.awaitText(a.getString(R.string.complete_order_success_msg));
            OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.tr_order_complete_time).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.tv_delivery_complete).getVisibility());
        } finally {
            HostRunner.backend().setSwitch("franchise", "CHEOGAJIP");
        }
    }

    @Test
    public void receiptPrintsTheFieldsTheReceiptSettingsTurnOn() throws Exception {
        // The printer host writes what it prints to the file named by this property. Deleting the
        // file first keeps an earlier run's receipt from passing the checks.
        File paper = new File("target/order-receipt.txt");
        Files.deleteIfExists(paper.toPath());
        System.setProperty("printer.output", paper.getPath());
        try {
            // The receipt button shows on this device model; the next test checks that it is
            // absent without it.
            ShadowBuild.setDevice("V1s-G");
            PrinterHost.register();
            JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1621\",\"address\":\"역삼동 736-1\","
                    + "\"items\":[{\"name\":\"간장치킨\",\"count\":1,\"price\":19000,\"discount\":1500}],\"memo\":\"인쇄 안 할 메모\","
                    + "\"requestMemo\":\"수저 빼주세요\"}");
            OrderInfoActivity a = OrderHost.open(order);
            // The settings are changed after the screen opens, before the print: memo off,
            // business number on.
            PrefsUtils.setBoolean(a, "PREF_RECEIPT_MEMO", false);
            PrefsUtils.setBoolean(a, "PREF_RECEIPT_BUSINESS_NUMBER", true);

            Host.click(a.findViewById(R.id.tv_order_receipt));
            String receipt = new String(Files.readAllBytes(paper.toPath()), StandardCharsets.UTF_8);
            // The line total is 19,000 − 1,500 = 17,500. The request memo must print, and the
            // order memo turned off above must not.
            for (String field : new String[]{"00006", "010-3131-1621", "역삼동 736-1", "간장치킨", "19,000원", "-1,500원", "17,500원", "수저 빼주세요", "1234567890"}) {
                // The first entry is not looked for as written: the receipt must hold the order
                // number from its seventh character on.
                assertTrue(field + " in\n" + receipt, receipt.contains(field.equals("00006") ? order.get("orderNumber").getAsString().substring(6) : field));
            }
            assertTrue(receipt, !receipt.contains("인쇄 안 할 메모"));

            // a second print while the first is still going is refused
            Host.click(a.findViewById(R.id.tv_order_receipt));
            // The second tap comes right after the first, and the refusal shows as on-screen text.
            OrderHost.awaitText(a.getString(R.string.print_already_message));
        } finally {
            System.clearProperty("printer.output");
        }
    }

    @Test
    public void noReceiptButtonOnOtherDevices() {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1622\",\"address\":\"역삼동 736-1\"}");
        OrderInfoActivity a = OrderHost.open(order);
        // Without the receipt device set, the button stays hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_order_receipt).getVisibility());
    }

    @Test
    public void addressOpensTheMapRouteAndCopy() throws Exception {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1623\",\"address\":\"역삼동 679-5\",\"detail\":\"202호\"}");
        OrderInfoActivity a = OrderHost.open(order);

        // Tapping an address opens an item dialog. Item 0 opens the map screen, item 1 starts a
        // route, and item 2 copies the address.
        Host.click(a.findViewById(R.id.tv_road_address));
        OrderHost.pick(0);
        DaumMapActivity map = Host.next(DaumMapActivity.class);
        Screen.png(map.getWindow().getDecorView(), new File("target/order-map.png"));
        assertEquals("서울특별시 강남구 역삼로 180 역삼래미안 202호", text(map, R.id.tv_address_new));
        // The map page is the container's second child. Its URL holds the jibun address with the
        // building name, without the unit, URL-encoded. The request carries the stored API token
        // as a bearer header.
        WebView page = (WebView) ((FrameLayout) map.findViewById(R.id.fl_webview_container)).getChildAt(1);
        assertEquals(HostRunner.backend().baseUrl() + "v2/map?address="
                + URLEncoder.encode("서울특별시 강남구 역삼동 679-5 역삼래미안", "UTF-8"), shadowOf(page).getLastLoadedUrl());
        assertEquals("Bearer " + PrefsUtils.getString(a, "API_TOKEN"), shadowOf(page).getLastAdditionalHttpHeaders().get("Authorization"));

        Host.click(a.findViewById(R.id.tv_road_address));
        OrderHost.pick(1);
        Intent route = Host.nextIntent();
        // The route runs by car from the store's coordinates to the customer's.
        assertEquals(Uri.parse("kakaomap://route?sp=37.5000,127.0365&ep=37.4948,127.0382&by=CAR"), route.getData());

        Host.click(a.findViewById(R.id.tv_jibun_address));
        OrderHost.pick(2);
        // The copy from the jibun dialog includes both the building and the unit.
        assertEquals("서울특별시 강남구 역삼동 679-5 역삼래미안 202호", clipboard());
        // The road address's copy button copies the road form with the same building and unit.
        Host.click(a.findViewById(R.id.tv_road_address_copy));
        assertEquals("서울특별시 강남구 역삼로 180 역삼래미안 202호", clipboard());
    }

    @Test
    public void customerPhoneIsCalledOrCopied() {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1624\",\"address\":\"역삼동 736-1\"}");
        OrderInfoActivity a = OrderHost.open(order);
        Host.click(a.findViewById(R.id.tv_user_phone));
        OrderHost.pick(0);
        Intent call = Host.nextIntent();
        // Item 0 of the phone dialog places the call directly with ACTION_CALL.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:010-3131-1624"), call.getData());

        Host.click(a.findViewById(R.id.tv_user_phone_copy));
        assertEquals("010-3131-1624", clipboard());
    }

    /**
     * Returns the text of the first item of the clipboard's primary clip. With nothing copied yet,
     * the clip is null and this throws.
     */
    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) App.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
