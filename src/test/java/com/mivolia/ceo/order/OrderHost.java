package com.mivolia.ceo.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.view.activity.OrderInfoActivity;

import host.Host;
import host.HostRunner;

/** Steps the order tests share: an order on the backend stand-in and its detail screen, after logging in. */
final class OrderHost {
    private OrderHost() {
    }

    /** An order added on the backend stand-in (fields as BackendServer.addOrder takes them). */
    static JsonObject addOrder(String json) {
        return HostRunner.backend().addOrder(json);
    }

    /** From the app's start: logs in, opens Home and taps the list's row that shows the text. */
    static OrderInfoActivity fromList(String text) {
        HomeActivity home = Host.start(SignIn.toHome());
        RecyclerView list = home.findViewById(R.id.recycler);
        View[] row = new View[1];
        Host.waitFor("the order in the list", () -> (row[0] = rowWith(list, text)) != null);
        Host.click(row[0]);
        return shown(Host.next(OrderInfoActivity.class));
    }

    /** Logs in from the app's start, then opens the order's detail with the extras the order list gives it. */
    static OrderInfoActivity open(JsonObject order) {
        SignIn.toHome();
        Intent intent = new Intent(App.getApp(), OrderInfoActivity.class)
                .putExtra("STORE_SEQ", order.getAsJsonObject("storeId").get("seq").getAsLong())
                .putExtra("ORDER_SEQ", order.get("seq").getAsLong());
        return shown(Host.start(intent));
    }

    private static OrderInfoActivity shown(OrderInfoActivity activity) {
        View root = activity.findViewById(R.id.rl_root);
        Host.waitFor("the order detail", () -> root.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static View rowWith(RecyclerView list, String text) {
        for (int k = 0; k < list.getChildCount(); k++) {
            if (holds(list.getChildAt(k), text)) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
                if (holds(((ViewGroup) view).getChildAt(k), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
