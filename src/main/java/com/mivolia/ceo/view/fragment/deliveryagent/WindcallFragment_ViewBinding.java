/*
 * Connects WindcallFragment's view fields to views in its inflated layout and routes the submit
 * and cancel clicks to clickSubmit and clickCancel. unbind reverses all of it once, clearing the
 * fields and removing the listeners.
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

public class WindcallFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; a second unbind call sees null and throws.
	 */
	private WindcallFragment target;

	/**
	 * Both clickable views are kept only so unbind can remove their listeners.
	 */
	private View view7f0900f4;
	private View view7f0900fb;

	public WindcallFragment_ViewBinding(final WindcallFragment target, View source) {
		this.target = target;

		View view;
		// Each lookup is required: a missing id or a view of another type makes binding fail at
		// once instead of leaving a null field.
		target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
		target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
		target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
		target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
		target.llRoadAddressRoot =  Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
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

		// One lookup serves both the tvDeliverySubmit field and its click listener.
		view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
		target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        view7f0900fb = view;
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // clickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickSubmit(clicked);
            }
        });

		// The cancel view has no field in the fragment; it is looked up only to attach
		// clickCancel.
		view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        view7f0900f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.clickCancel(clicked);
            }
        });
	}

	@Override
	public void unbind() {
		WindcallFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared before the fields so the binding counts as released even though the steps below
		// follow.
		this.target = null;

		// Dropping every view reference lets the fragment outlive its view without holding on to
		// it.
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

		// Listeners are removed so the views no longer call back into the fragment after
		// unbinding.
		view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
		view7f0900f4.setOnClickListener(null);
        view7f0900f4 = null;
	}
}
