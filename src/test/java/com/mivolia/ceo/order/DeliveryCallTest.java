package com.mivolia.ceo.order;

import static com.mivolia.ceo.order.OrderHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import host.Host;
import host.HostRunner;
import host.Screen;

/** Jobs 18 and 19: calling a delivery agent through the agent dialog and cancelling the delivery. */
@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeliveryCallTest {

    private static OrderInfoActivity openNewOrder(String phone) {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"" + phone + "\",\"address\":\"역삼동 679-5\"}");
        return OrderHost.open(order);
    }

    @Test
    public void mainPlatformCallThenCancelWithConfirm() throws Exception {
        OrderInfoActivity a = openNewOrder("010-3232-0001");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        Screen.png(a.getWindow().getDecorView(), new File("target/order-agent-call.png"));
        assertTrue(Screen.texts().contains("포스피드 강남지사"));

        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_accept), text(a, R.id.tv_delivery_agent_state));
        assertEquals(View.GONE, a.findViewById(R.id.tv_delivery_call).getVisibility());

        Host.click(a.findViewById(R.id.tv_delivery_cancel));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_cancel), text(a, R.id.tv_delivery_agent_state));
    }

    @Test
    public void switchedPlatformIsCalledCancelledAtOnceAndCalledAgain() {
        OrderInfoActivity a = openNewOrder("010-3232-0002");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        OrderHost.pickPlatform(dialog, DeliveryAgent.Platform.BAROGO);
        assertTrue(Screen.texts().contains("3,500원"));
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(text(a, R.id.tv_delivery_agent_branch_name).startsWith(a.getString(R.string.delivery_platform_barogo)));

        // BAROGO cancels without asking
        Host.click(a.findViewById(R.id.tv_delivery_cancel));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_cancel), text(a, R.id.tv_delivery_agent_state));

        // called again: the dialog offers only BAROGO and the request re-dispatches
        dialog = OrderHost.callAgent(a);
        assertEquals(1, ((android.widget.Spinner) dialog.getView().findViewById(R.id.sp_platform)).getCount());
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        OrderHost.answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(a.getString(R.string.delivery_accept), text(a, R.id.tv_delivery_agent_state));
    }

    @Test
    public void closingTheDialogSendsNothing() {
        OrderInfoActivity a = openNewOrder("010-3232-0003");
        DeliveryAgentCall dialog = OrderHost.callAgent(a);
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_cancel));
        assertNull(a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_delivery_call).getVisibility());
        // the screen takes a new call
        OrderHost.callAgent(a);
    }
}
