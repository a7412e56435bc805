/*
 * Connects NnboxFragment's annotated view fields and click methods to the views found under a
 * given root view, and detaches them again in unbind. The constructor looks up each id, assigns
 * the view to the fragment and wraps clickSubmit and clickCancel in debouncing listeners. A
 * missing view or a view of the wrong type fails with an exception that names the field. The two
 * clickable views are kept in fields so unbind can remove their listeners.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class NnboxFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind is detected.
     */
    private NnboxFragment target;

    /**
     * Holds the submit view, and the next field holds the cancel view, so unbind can remove their
     * click listeners.
     */
    private View view7f0900fb;
    private View view7f0900f4;

    /**
     * source is the root view that is searched. Every lookup is required, so a layout lacking any
     * of these ids fails here rather than leaving a null field in the fragment.
     */
    public NnboxFragment_ViewBinding(final NnboxFragment target, View source) {
        this.target = target;

        View view;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
        target.llRoadAddressRoot = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
        target.tvRoadAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);
        target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
        target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
        target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
        target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
        target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
        target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
        target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
        target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
        // The submit view is both a field and a click target. It is found once, cast for the field
        // and then given the listener, and the description string names both uses for the error
        // message.
        view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        view7f0900fb = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after
        // handling the current one, so a fast double tap reaches clickSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSubmit(v);
            }
        });
        // The cancel view has no field in the fragment; it is looked up only to attach the
        // clickCancel listener.
        view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        view7f0900f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel(v);
            }
        });
    }

    /**
     * Meant to be called once per binding. A second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    public void unbind() {
        NnboxFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields drops its references to the old view tree, so
        // fragment code touching them after this sees null.
        target.llRoot = null;
        target.tvDeliveryAgentInfo = null;
        target.tvDeliveryAgentState = null;
        target.tvDeposit = null;
        target.tvAddress = null;
        target.llRoadAddressRoot = null;
        target.tvRoadAddress = null;
        target.tvDeliveryDistance = null;
        target.tvDeliveryPrice = null;
        target.trDelayTime = null;
        target.spPickupTime = null;
        target.tvPickupTimeModify = null;
        target.trFieldDelvPrice = null;
        target.etFieldDelvPrice = null;
        target.trError = null;
        target.tvError = null;
        target.tvDeliverySubmit = null;

        // Listeners are removed too, because each one captures the fragment and would otherwise
        // keep it reachable from the views.
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f0900f4.setOnClickListener(null);
        view7f0900f4 = null;
    }
}
