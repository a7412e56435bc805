/*
 * Connects ZendeliFragment's annotated fields to views found in the source layout, and wires the
 * submit and cancel views to clickSubmit and clickCancel through debouncing click listeners. Each
 * lookup fails at once with an exception when a required id is missing or has the wrong view type.
 * unbind reverses all of this by nulling every bound field and removing both listeners, and it can
 * run only once per binding.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class ZendeliFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null signals that the bindings were already
   * released.
   */
  private ZendeliFragment target;

  /**
   * Holds the submit view so unbind can detach its click listener.
   */
  private View view2131296507;

  /**
   * Holds the cancel view so unbind can detach its click listener.
   */
  private View view2131296500;

  public ZendeliFragment_ViewBinding(final ZendeliFragment target, View source) {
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
    target.trReservations = Utils.findRequiredViewAsType(source, R.id.dlg_tr_reservations, "field 'trReservations'", TableRow.class);
    target.llReservations = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations, "field 'llReservations'", LinearLayout.class);
    target.cbReservations = Utils.findRequiredViewAsType(source, R.id.dlg_cb_reservations, "field 'cbReservations'", AppCompatCheckBox.class);
    target.spHour = Utils.findRequiredViewAsType(source, R.id.dlg_sp_hour, "field 'spHour'", AppCompatSpinner.class);
    target.spMin = Utils.findRequiredViewAsType(source, R.id.dlg_sp_min, "field 'spMin'", AppCompatSpinner.class);
    target.tvReservationsTimeover = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_timeover, "field 'tvReservationsTimeover'", TextView.class);
    target.llReservationsModify = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations_modify, "field 'llReservationsModify'", LinearLayout.class);
    target.tvReservationsTime = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_time, "field 'tvReservationsTime'", TextView.class);
    target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
    target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
    target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
    target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
    target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
    target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
    // The submit view is looked up once and serves both as the tvDeliverySubmit field and as the
    // target of the clickSubmit listener.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view2131296507 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Cancel has a method binding only, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    view2131296500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ZendeliFragment target = this.target;
    // A second call throws IllegalStateException; the field is cleared right after the check so
    // any later call fails the same way.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each view reference keeps the fragment from holding onto a released view hierarchy.
    target.llRoot = null;
    target.tvDeliveryAgentInfo = null;
    target.tvDeliveryAgentState = null;
    target.tvDeposit = null;
    target.tvAddress = null;
    target.llRoadAddressRoot = null;
    target.tvRoadAddress = null;
    target.tvDeliveryDistance = null;
    target.tvDeliveryPrice = null;
    target.trReservations = null;
    target.llReservations = null;
    target.cbReservations = null;
    target.spHour = null;
    target.spMin = null;
    target.tvReservationsTimeover = null;
    target.llReservationsModify = null;
    target.tvReservationsTime = null;
    target.trDelayTime = null;
    target.spPickupTime = null;
    target.tvPickupTimeModify = null;
    target.trFieldDelvPrice = null;
    target.etFieldDelvPrice = null;
    target.trError = null;
    target.tvError = null;
    target.tvDeliverySubmit = null;

    // Listeners are removed before the references are dropped so the views can no longer call back
    // into the fragment.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
