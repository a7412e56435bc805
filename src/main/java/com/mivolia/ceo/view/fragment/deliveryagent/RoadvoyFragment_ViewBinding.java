/*
 * Connects a RoadvoyFragment to its inflated layout: every view field is looked up by id in
 * source, and the submit and cancel views are wired to clickSubmit and clickCancel. Butter Knife's
 * findRequired helpers throw when a view is missing or has the wrong type, so a layout change that
 * drops an id fails here rather than later. unbind undoes all of it, clearing the fields and
 * detaching both listeners, and may run only once.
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

public class RoadvoyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private RoadvoyFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0b0294;

  private View view7f0b029b;

  public RoadvoyFragment_ViewBinding(final RoadvoyFragment target, View source) {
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
    target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
    target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
    target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
    // The submit view is looked up once and serves both the field and the click handler; castView
    // then types it as a TextView.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view7f0b0294 = view;
    // The debouncing listener ignores a click that arrives while a previous one is still being
    // handled, so a quick double tap calls clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The cancel view has no field in the fragment, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    view7f0b029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RoadvoyFragment target = this.target;
    // A second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment stop referencing the views once they are unbound.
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
    target.trFieldDelvPrice = null;
    target.etFieldDelvPrice = null;
    target.trError = null;
    target.tvError = null;
    target.tvDeliverySubmit = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // the fragment.
    view7f0b0294.setOnClickListener(null);
    view7f0b0294 = null;
    view7f0b029b.setOnClickListener(null);
    view7f0b029b = null;
  }
}
