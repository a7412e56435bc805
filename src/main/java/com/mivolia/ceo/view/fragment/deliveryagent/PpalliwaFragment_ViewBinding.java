/*
 * Connects the fragment's annotated fields to views in its inflated layout and routes clicks on
 * the submit and cancel views to clickSubmit and clickCancel. The constructor looks up each
 * required view by id and casts it to the field's type. It also keeps the two clicked views so
 * that unbind can detach their listeners. unbind clears target first and then nulls every view
 * field and listener, so it can run only once.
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

public class PpalliwaFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is how a repeated unbind is detected.
   */
  private PpalliwaFragment target;

  /**
   * Kept only so unbind can remove the submit view's click listener; the next field does the same
   * for cancel.
   */
  private View view7f0900fb;

  private View view7f0900f4;

  public PpalliwaFragment_ViewBinding(final PpalliwaFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field through the quoted description.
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
    // The submit view is both a field and a click target, so it is looked up once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view7f0900fb = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a fast
    // double tap calls clickSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // The cancel view is bound only for its click and is not stored in any fragment field.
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
    PpalliwaFragment target = this.target;
    // A second call fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the fragment outlive its view hierarchy without holding
    // on to it.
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

    // The listeners are removed before the references are dropped so the views no longer call back
    // into the fragment.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
  }
}
