package com.mivolia.ceo.platforms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.view.activity.OrderInfoActivity;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

import org.robolectric.shadows.ShadowDialog;

import host.Host;
import host.HostRunner;

/** The steps of the platform tests: an order's detail, its agent dialog, a platform picked in the dialog's spinner. */
final class AgentDialog {
    final OrderInfoActivity activity;
    final DeliveryAgentCall dialog;
    final long orderSeq;

    private AgentDialog(OrderInfoActivity activity, DeliveryAgentCall dialog, long orderSeq) {
        this.activity = activity;
        this.dialog = dialog;
        this.orderSeq = orderSeq;
    }

    /** Adds an order of store 1 to the given address, opens its detail (as the list does) and taps the agent call. */
    static AgentDialog open(String address, String memo) {
        JsonObject order = HostRunner.backend().addOrder("{\"store\":1,\"address\":\"" + address + "\",\"payType\":\"CASH\",\"memo\":\"" + memo + "\"}");
        long seq = order.get("seq").getAsLong();
        OrderInfoActivity a = Host.start(new Intent(App.getApp(), OrderInfoActivity.class).putExtra("STORE_SEQ", 1L).putExtra("ORDER_SEQ", seq));
        Host.waitFor("the order detail", () -> a.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        Host.click(a.findViewById(R.id.tv_delivery_call));
        DeliveryAgentCall[] d = new DeliveryAgentCall[1];
        Host.waitFor("the agent dialog", () -> (d[0] = (DeliveryAgentCall) a.getSupportFragmentManager().findFragmentByTag("delivery_agent_call")) != null
                && d[0].getView() != null && shown(d[0]) != null);
        return new AgentDialog(a, d[0], seq);
    }

    private static Fragment shown(DeliveryAgentCall d) {
        Fragment f = d.getChildFragmentManager().findFragmentById(R.id.fragment);
        return f != null && f.getView() != null ? f : null;
    }

    AppCompatSpinner platforms() {
        return dialog.getView().findViewById(R.id.sp_platform);
    }

    /** Picks the platform in the dialog's spinner and waits for its fragment; returns the fragment's view. */
    View pick(DeliveryAgent.Platform platform) {
        Fragment before = shown(dialog);
        AppCompatSpinner spinner = platforms();
        for (int k = 0; k < spinner.getCount(); k++) {
            if (((DeliveryAgent) spinner.getItemAtPosition(k)).getPlatform() == platform) {
                spinner.setSelection(k);
            }
        }
        Host.waitFor(platform + "'s fragment", () -> shown(dialog) != null && shown(dialog) != before && idle());
        return shown(dialog).getView();
    }

    /** No loading dialog over the agent dialog: every answer it waits for has come. */
    boolean idle() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != dialog.getDialog() && d.isShowing() && owner(d) == activity) {
                return false;
            }
        }
        return true;
    }

    private static Context owner(Dialog d) {
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    /** The order as the backend stand-in holds it now. */
    OrderInfo stored() {
        return new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL)).findOne(1L, orderSeq).blockingFirst().getResponse();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
