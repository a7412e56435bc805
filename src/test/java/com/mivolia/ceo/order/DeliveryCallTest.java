/*
 * Exercises the order detail screen of a Robolectric host against a test backend. Each test adds
 * its own order of store 1 through OrderHost, opens its detail and clicks through the delivery
 * agent dialog, the confirmation dialogs and pushed refreshes. After each step it asserts the
 * labels, visibility and intents that follow. Each dialog is answered before the state it sets is
 * read. The helpers modify and reopen edit the memo in OrderAcceptActivity and start a fresh
 * detail screen, so a test can read what the backend now holds.
 */
package com.mivolia.ceo.order;

import static com.mivolia.ceo.order.OrderHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.util.PrefsUtils;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.view.activity.LoginActivity;
import com.mivolia.ceo.view.activity.OrderAcceptActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import java.io.File;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;
import host.HostRunner;
import host.Screen;

/** Calling a delivery agent through the agent dialog, cancelling the delivery, modifying the order. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeliveryCallTest {

    /**
     * Builds the new order's JSON with only the phone varying and returns the detail screen that
     * OrderHost.open shows for it.
     */
    private static OrderInfoActivity openNewOrder(String phone) {
        // The phone is concatenated into the JSON unescaped, so it must not contain quotes or
        // backslashes.
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"" + phone + "\",\"address\":\"역삼동 679-5\"}");
        return OrderHost.open(order);
    }

    @Test
    public void mainPlatformCallThenCancelWithConfirm() throws Exception {
        OrderInfoActivity before = openNewOrder("010-3232-0001");
        OrderHost.callAgent(before);
        // turned while the dialog is open: the screen is made again without it, and the call is asked again
        OrderInfoActivity a = Host.recreate(before);
        // The fragment tagged delivery_agent_call is not restored by recreation, so the next line
        // has to open a new dialog on the new activity.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call"));
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        // Writes the rendered screen with the dialog over it to a PNG under target, drawn in the
        // native graphics mode set on the class.
        Screen.png(a.getWindow().getDecorView(), new File("target/order-agent-call.png"));
        // The dialog's default platform is expected to show this branch label among the visible
        // texts.
        assertTrue(Screen.texts().contains("자사배달 강남지사"));

        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        // Submitting shows the acceptance message, which must be answered before the state label
        // is read.
        OrderHost.awaitText(a.getString(R.string.delivery_accept_success_msg));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_accept), text(a, R.id.tv_delivery_agent_state));
        // Once the delivery is accepted, the call button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_delivery_call).getVisibility());

        // the rider the agent allocates (the push's values shown before the server has them) is called
        RxBus.publish("ORDER_INFO_REFRESH", Map.of("seq", String.valueOf(a.getIntent().getLongExtra("ORDER_SEQ", 0)),
                "type", "206", "riderName", "%EA%B9%80%EA%B8%B0%EC%82%AC", "riderPhone", "01077778888", "allocDate", "2026-12-17T12:00:00"));
        // The bus push is handled asynchronously, hence the wait. The rider name arrives
        // percent-encoded, and the check passes only once the screen shows it decoded.
        Host.waitFor("the rider", () -> text(a, R.id.tv_delivery_agent_rider_name).equals("김기사"));
        Host.click(a.findViewById(R.id.tv_delivery_agent_rider_cellphone));
        OrderHost.pick(0);
        // Tapping the rider phone opens a chooser, and its first entry dials. The dial URI carries
        // the pushed digits with dashes inserted: 01077778888 becomes 010-7777-8888.
        assertEquals(Uri.parse("tel:010-7777-8888"), Host.nextIntent().getData());

        Host.click(a.findViewById(R.id.tv_delivery_cancel));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        // Cancelling on the default platform brings up two dialogs, each answered positively,
        // before the state reads cancelled.
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_cancel), text(a, R.id.tv_delivery_agent_state));
    }

    @Test
    public void switchedPlatformIsCalledCancelledAtOnceAndCalledAgain() {
        OrderInfoActivity a = openNewOrder("010-3232-0002");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        OrderHost.pickPlatform(dialog, DeliveryAgent.Platform.BAROGO);
        // Switching the platform shows that platform's fee label in the dialog.
        assertTrue(Screen.texts().contains("3,500원"));
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        // The branch label is prefixed with the switched platform's name string.
        assertTrue(text(a, R.id.tv_delivery_agent_branch_name).startsWith(a.getString(R.string.delivery_platform_barogo)));

        // BAROGO cancels without asking
        Host.click(a.findViewById(R.id.tv_delivery_cancel));
        // Here a single positive answer is enough, unlike the two needed for the default platform.
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_cancel), text(a, R.id.tv_delivery_agent_state));

        // called again: the dialog offers only BAROGO and the request re-dispatches
        dialog = OrderHost.callAgent(a);
        // After the cancellation the platform spinner holds exactly one entry.
        assertEquals(1, ((Spinner) dialog.getView().findViewById(R.id.sp_platform)).getCount());
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_accept), text(a, R.id.tv_delivery_agent_state));
    }

    @Test
    public void expiredLoginOnSubmitLeadsToTheLoginScreen() {
        OrderInfoActivity a = openNewOrder("010-3232-0004");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        // Tokens are expired only after the dialog has loaded, so the submit request is the one
        // that fails authentication.
        HostRunner.backend().setSwitch("expireTokens", "true");
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.awaitText(a.getString(R.string.authentication_error_msg));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        // Acknowledging the authentication error starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // The stored API_TOKEN preference is expected to be cleared as well.
        assertEquals("", PrefsUtils.getString(a, "API_TOKEN"));
    }

    @Test
    public void agentThatRefusesIsOfferedAloneOnTheNextCall() {
        OrderInfoActivity a = openNewOrder("010-3232-0005");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        OrderHost.pickPlatform(dialog, DeliveryAgent.Platform.LEADCALL);
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        // The backend refuses the switched platform with this message, which is awaited before it
        // is answered.
        OrderHost.awaitText("배달대행사 예치금이 부족합니다.");
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        // After a refusal the call button stays visible, so the screen can call again.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delivery_call).getVisibility());

        Spinner platforms = OrderHost.callAgent(a).getView().findViewById(R.id.sp_platform);
        assertEquals(1, platforms.getCount());
        // The next call offers only the platform that refused.
        assertEquals(DeliveryAgent.Platform.LEADCALL, ((DeliveryAgent) platforms.getItemAtPosition(0)).getPlatform());
    }

    @Test
    public void closingTheDialogLetsTheScreenCallAgain() {
        OrderInfoActivity a = openNewOrder("010-3232-0003");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_cancel));
        // The dialog's cancel button removes the fragment and restores the call button, so the
        // following callAgent opens a fresh dialog.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delivery_call).getVisibility());
        // the screen takes a new call
        OrderHost.callAgent(a);
    }

    @Test
    public void orderModifiedWithoutItsDelivery() {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3232-0006\",\"address\":\"역삼동 679-5\",\"memo\":\"수정 전\"}");
        OrderInfoActivity a = OrderHost.open(order);
        OrderAcceptActivity edit = modify(a, "수정 후");
        Host.click(edit.findViewById(R.id.tv_order_modify));
        // With no running delivery, saving the edit goes straight to the update message.
        OrderHost.awaitText(a.getString(R.string.order_update_success_msg));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        // Answering the message finishes the edit screen.
        assertTrue(edit.isFinishing());
        // The memo is read from a newly started detail screen, so it reflects what the backend
        // stored and not the old screen.
        assertEquals("수정 후", text(reopen(order), R.id.tv_memo));
    }

    @Test
    public void orderModifiedWithItsDeliveryThroughTheAgentDialog() throws Exception {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3232-0007\",\"address\":\"역삼동 679-5\",\"memo\":\"수정 전\"}");
        OrderInfoActivity a = OrderHost.open(order);
        // Dispatching a delivery first gives the order a running delivery before it is edited.
        Host.click(OrderHost.callAgent(a).getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);

        // later, the order with its running delivery as the server has it
        OrderAcceptActivity edit = modify(reopen(order), "배달도 수정");
        // Saving an order with a running delivery opens the agent dialog on the edit screen
        // instead of saving at once.
        Host.click(edit.findViewById(R.id.tv_order_modify));
        // A one-element array lets the lambda hand the found fragment out, since a captured local
        // must be effectively final.
        DeliveryAgentCall[] dialog = new DeliveryAgentCall[1];
        // The wait passes only once the fragment exists, has a view and has its submit button
        // inflated.
        Host.waitFor("the agent dialog", () -> (dialog[0] = (DeliveryAgentCall) edit.getSupportFragmentManager()
                .findFragmentByTag("delivery_agent_call")) != null && dialog[0].getView() != null
                && dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit) != null);
        Screen.png(edit.getWindow().getDecorView(), new File("target/order-modify-agent-call.png"));
        TextView submit = dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit);
        // In this path the submit button carries the modify label instead of the call label.
        assertEquals(a.getString(R.string.delivery_agent_call_modify), submit.getText().toString());
        Host.click(submit);
        OrderHost.awaitText(a.getString(R.string.order_update_success_msg));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        OrderInfoActivity again = reopen(order);
        assertEquals("배달도 수정", text(again, R.id.tv_memo));
        // The reopened screen shows both the new memo and the delivery still accepted.
        assertEquals(a.getString(R.string.delivery_accept), text(again, R.id.tv_delivery_agent_state));
    }

    /** Opens the order's edit screen from its detail and types a new memo. */
    private static OrderAcceptActivity modify(OrderInfoActivity a, String memo) {
        // The edit screen is reached only through the detail's modify button, and Host.next picks
        // up the activity that click starts.
        Host.click(a.findViewById(R.id.tv_order_modify));
        OrderAcceptActivity edit = Host.next(OrderAcceptActivity.class);
        Host.type(edit.findViewById(R.id.et_memo), memo);
        return edit;
    }

    private static OrderInfoActivity reopen(JsonObject order) {
        // The same STORE_SEQ and ORDER_SEQ extras the detail screen reads, with the sequence taken
        // from the order the backend returned.
        Intent intent = new Intent(App.getApp(), OrderInfoActivity.class)
                .putExtra("STORE_SEQ", 1L).putExtra("ORDER_SEQ", order.get("seq").getAsLong());
        OrderInfoActivity a = Host.start(intent);
        // Waits until the root layout is visible, so callers read the loaded fields rather than an
        // empty screen.
        Host.waitFor("the order detail", () -> a.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        return a;
    }
}
