/*
 * Connects InterdeliveryFragment to its inflated view. The constructor fills seventeen view fields
 * by id and attaches a separate debouncing listener to the submit and cancel views, each calling
 * its own handler. Each lookup throws IllegalStateException, naming the field or method, if the id
 * is missing or the view has another class. Lookups run in order, so a failure leaves earlier
 * fields set and later ones null. unbind() nulls every field and detaches both listeners.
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
 * Binds InterdeliveryFragment's views and click handlers from the inflated layout. unbind() reverses it.
 */
public class InterdeliveryFragment_ViewBinding implements Unbinder {
  private InterdeliveryFragment target;

  /**
   * The clickable views are kept so unbind() can remove their listeners.
   */
  private View submitView;

  /**
   * The fragment has no field for the cancel view, so this is the only reference unbind() has to
   * it.
   */
  private View cancelView;

  /**
   * source is the fragment's root view, and every id is searched beneath it.
   */
  public InterdeliveryFragment_ViewBinding(final InterdeliveryFragment target, View source) {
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
    // castView throws unless the inflated view is an AppCompatSpinner or a subclass; the same
    // holds for etFieldDelvPrice and AppCompatEditText.
    target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
    target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
    target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
    target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
    target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
    // One lookup serves both as the tvDeliverySubmit field and as the clickSubmit target.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    // Same object as submitView: castView only checks the class, so the field and the click target
    // are one view.
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    submitView = view;
    // DebouncingOnClickListener ignores further clicks until its reset, posted to the main thread,
    // runs. A fast double tap therefore reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // This view is looked up for its click only, so the message names just the method.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    cancelView = view;
    // This is a separate listener instance, but ButterKnife's debounce flag is static. A tap on
    // submit therefore also swallows a cancel tap until the reset runs, and the other way round.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InterdeliveryFragment target = this.target;
    // A second unbind() throws. target is cleared first so the fragment is no longer referenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is reset here, tvDeliverySubmit included; a new binding line
    // needs its matching reset.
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

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment reachable.
    submitView.setOnClickListener(null);
    // Nulling the references lets the views go with the fragment's view tree. A second unbind()
    // throws before it reaches these lines, so the null references are never dereferenced.
    submitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
