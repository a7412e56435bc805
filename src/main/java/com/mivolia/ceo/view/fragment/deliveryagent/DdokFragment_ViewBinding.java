/*
 * Connects DdokFragment's annotated view fields and click handlers to views found by id in the
 * given source view. The constructor looks up every view with the required-view helpers, which
 * fail if an id is missing or has the wrong type, and it attaches debounced listeners that call
 * clickSubmit and clickCancel. unbind reverses this by clearing the fields and detaching both
 * listeners, and it may be called only once per binding.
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

public class DdokFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is what marks the binding as already cleared.
   */
  private DdokFragment target;

  /**
   * The two clickable views are kept only so unbind can remove their listeners later.
   */
  private View submitView;
  private View cancelView;

  public DdokFragment_ViewBinding(final DdokFragment target, View source) {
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
    // The submit view is looked up once and serves as both the tvDeliverySubmit field, after
    // castView checks it is a TextView, and the click source.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    submitView = view;
    // The debouncing listener drops repeated clicks that arrive before the first one finishes on
    // the main thread, so a fast double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Cancel has no field in the fragment; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DdokFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be released while the fragment object lives on.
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

    // The anonymous listeners hold the target, so they are detached before the view references are
    // cleared.
    submitView.setOnClickListener(null);
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
