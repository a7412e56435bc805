/*
 * Attaches NewtrackV2Fragment's annotated fields to views found in a source view and sets up the
 * submit and cancel click handlers. The constructor does all lookups and listener setup at once,
 * and unbind undoes them. The two clickable views are also kept in this object so their listeners
 * can be removed later. After unbind the fragment's view fields are null, and a second unbind
 * throws.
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

public class NewtrackV2Fragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and cleared there; null afterwards means the bindings are gone.
   */
  private NewtrackV2Fragment target;

  /**
   * Submit view, kept so unbind can remove its click listener.
   */
  private View view2131296507;

  /**
   * Cancel view, kept only here because the fragment has no field for it.
   */
  private View view2131296500;

  public NewtrackV2Fragment_ViewBinding(final NewtrackV2Fragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing or the
    // view has another type, so the layout must match all of these ids.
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
    // One lookup serves both the tvDeliverySubmit field and the clickSubmit listener.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view2131296507 = view;
    // The debouncing listener drops a click that comes right after another, so a fast double tap
    // doesn't send two submit requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Found only for its click handler; no fragment field receives this view.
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
    NewtrackV2Fragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding no longer refers to the fragment.
    this.target = null;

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

    // Listeners are removed so the views no longer hold callbacks into the fragment once it is
    // unbound.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
