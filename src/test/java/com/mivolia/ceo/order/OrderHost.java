package com.mivolia.ceo.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mivolia.ceo.R;
import com.mivolia.ceo.SignIn;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.view.activity.HomeActivity;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import host.Host;
import host.HostRunner;
import host.Screen;

/** Steps the order tests share: an order on the backend stand-in and its detail screen, after logging in. */
final class OrderHost {
    private OrderHost() {
    }

    /** An order added on the backend stand-in (fields as BackendServer.addOrder takes them). */
    static JsonObject addOrder(String json) {
        return HostRunner.backend().addOrder(json);
    }

    /** From the app's start: logs in and opens Home. */
    static HomeActivity home() {
        return Host.start(SignIn.toHome());
    }

    /** Waits for the row of Home's order list that shows the text. */
    static View row(HomeActivity home, String text) {
        RecyclerView list = home.findViewById(R.id.recycler);
        View[] row = new View[1];
        Host.waitFor("the order in the list", () -> (row[0] = rowWith(list, text)) != null);
        return row[0];
    }

    /** From Home's list, taps the row that shows the text. */
    static OrderInfoActivity fromList(HomeActivity home, String text) {
        Host.click(row(home, text));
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

    /** Waits for the newest alert (the app's AlertDialogs) and returns it. */
    static AlertDialog alert() {
        Host.waitFor("an alert", () -> Host.dialog() instanceof AlertDialog);
        return (AlertDialog) Host.dialog();
    }

    /** Waits for the text to show on screen. */
    static void awaitText(String text) {
        Host.waitFor("\"" + text + "\"", () -> Screen.texts().contains(text));
    }

    /** Presses the newest alert's button (DialogInterface.BUTTON_*). */
    static void answer(int which) {
        SignIn.press(alert(), which);
    }

    /** Picks an item of the newest item dialog (App.showItemDialog). */
    static void pick(int position) {
        ListView items = alert().getListView();
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        Host.idle();
    }

    /** Taps the screen's button and waits for the agent dialog to show a platform's conditions. */
    static DeliveryAgentCall callAgent(OrderInfoActivity activity) {
        Host.click(activity.findViewById(R.id.tv_delivery_call));
        return agentDialog(activity);
    }

    /** The agent dialog once it shows a platform's fragment. */
    static DeliveryAgentCall agentDialog(OrderInfoActivity activity) {
        DeliveryAgentCall[] dialog = new DeliveryAgentCall[1];
        Host.waitFor("the agent dialog", () -> (dialog[0] = (DeliveryAgentCall) activity.getSupportFragmentManager()
                .findFragmentByTag("delivery_agent_call")) != null && dialog[0].getView() != null
                && dialog[0].getView().findViewById(R.id.dlg_tv_delivery_submit) != null);
        return dialog[0];
    }

    /** Picks the platform in the agent dialog's spinner and waits for its fragment. */
    static void pickPlatform(DeliveryAgentCall dialog, DeliveryAgent.Platform platform) {
        Spinner spinner = dialog.getView().findViewById(R.id.sp_platform);
        View before = dialog.getView().findViewById(R.id.dlg_tv_delivery_submit);
        for (int k = 0; k < spinner.getCount(); k++) {
            if (((DeliveryAgent) spinner.getItemAtPosition(k)).getPlatform() == platform) {
                spinner.setSelection(k);
            }
        }
        Host.waitFor(platform + "'s conditions", () -> dialog.getView().findViewById(R.id.dlg_tv_delivery_submit) != before
                && dialog.getView().findViewById(R.id.dlg_tv_delivery_submit) != null);
    }

    /** The text of a view of the screen. */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
