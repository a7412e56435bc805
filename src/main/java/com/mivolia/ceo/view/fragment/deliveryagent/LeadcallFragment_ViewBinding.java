/*
 * Binds the views of a LeadcallFragment layout to that fragment's fields and routes clicks on the
 * submit and cancel views to clickSubmit and clickCancel. It binds the same ids as the Iudream
 * binding, minus the reservation controls. unbind clears every field and both listeners, and it
 * may run only once.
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

public class LeadcallFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value here makes a second unbind throw "Bindings already cleared."
     */
    private LeadcallFragment target;

    /**
     * Keeps the submit view so unbind can detach its listener.
     */
    private View view2131296507;
    /**
     * Keeps the cancel view for the same purpose; LeadcallFragment has no field for it, only
     * clickCancel.
     */
    private View view2131296500;

    public LeadcallFragment_ViewBinding(final LeadcallFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the quoted field, if fragment_leadcall
        // lacks the id or the view has another class.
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
        // One lookup serves both the tvDeliverySubmit field and the clickSubmit handler.
        view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        view2131296507 = view;
        // The debouncing listener drops extra clicks until the main thread re-enables it, so a
        // quick double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
        // The cancel view is bound only as a click target, never stored on the fragment.
        view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LeadcallFragment target = this.target;
        // Reading into a local and nulling the field first makes any repeated call fail at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment must not use these view fields after unbind, since every one is now null.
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

        // Detaching the listeners frees the anonymous objects that capture the fragment through
        // target.
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
    }
}
