/*
 * Connects MannaplusFragment's annotated fields to the views of its layout and routes taps on the
 * submit and cancel views to clickSubmit and clickCancel. The constructor does every lookup at
 * once against the source view. unbind reverses the constructor by clearing every field and both
 * click listeners, and it may run only once.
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

/**
 * Keeps the fragment and the two clickable views so unbind can detach exactly what the constructor
 * attached.
 */
public class MannaplusFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MannaplusFragment target;

  private View view7f0900fb;

  private View view7f0900f4;

  /**
   * Each required lookup fails with an exception naming the field when the ID is absent from
   * source or the view has another type, so a layout missing any of these views fails at bind time
   * rather than later in init.
   */
  public MannaplusFragment_ViewBinding(final MannaplusFragment target, View source) {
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
    // The submit view is looked up once and serves as both the tvDeliverySubmit field and the
    // clickSubmit target, which is why the description names both.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view7f0900fb = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run again after the
    // first, which keeps a quick double tap from submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Cancel has no field binding, only the method binding.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MannaplusFragment target = this.target;
    // A second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views of a destroyed layout.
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

    // Removing the listeners also drops their references to the fragment.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
  }
}
