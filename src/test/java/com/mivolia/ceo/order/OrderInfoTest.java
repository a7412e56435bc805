package com.mivolia.ceo.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.view.activity.OrderInfoActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import androidx.fragment.app.DialogFragment;

import host.Host;
import host.HostRunner;
import host.Screen;

@RunWith(HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderInfoTest {

    private static String text(OrderInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        OrderHost.addOrder("{\"store\":1,\"tag\":\"baemin\",\"phone\":\"010-3131-1616\",\"address\":\"역삼동 736-1\","
                + "\"detail\":\"1601호 상세\",\"items\":[{\"name\":\"양념치킨\",\"count\":2,\"price\":19000}],\"memo\":\"detail-memo\","
                + "\"requestMemo\":\"벨 누르지 마세요\",\"minutesAgo\":5}");
        OrderInfoActivity a = OrderHost.fromList("1601호 상세");
        Screen.png(a.getWindow().getDecorView(), new File("target/order-info.png"));

        assertEquals("처갓집 역삼점", text(a, R.id.tv_store_name));
        assertEquals("010-3131-1616", text(a, R.id.tv_user_phone));
        assertTrue(text(a, R.id.tv_jibun_address).contains("736-1"));
        assertEquals("벨 누르지 마세요", text(a, R.id.tv_request_memo));
        assertEquals("detail-memo", text(a, R.id.tv_memo));
        assertTrue(Screen.texts().contains("양념치킨"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_order_cancel).getVisibility());
    }

    @Test
    public void deliveryCallThroughTheMainPlatform() throws Exception {
        JsonObject order = OrderHost.addOrder("{\"store\":1,\"phone\":\"010-3131-1717\",\"address\":\"역삼동 679-5\"}");
        OrderInfoActivity a = OrderHost.open(order);
        Host.click(a.findViewById(R.id.tv_delivery_call));
        Host.waitFor("the agent dialog", () -> a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call") != null
                && Screen.texts().contains(a.getString(R.string.delivery_agent_call_request)));
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call");
        Screen.png(dialog.getDialog().getWindow().getDecorView(), new File("target/order-agent-call.png"));
        Host.click(dialog.getView().findViewById(R.id.dlg_tv_delivery_submit));
        Host.waitFor("the delivery state", () -> a.findViewById(R.id.tv_delivery_cancel).getVisibility() == View.VISIBLE);
    }
}
