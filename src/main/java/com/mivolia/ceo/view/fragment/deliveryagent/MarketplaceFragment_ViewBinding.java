/*
 * Connects MarketplaceFragment's annotated fields and click methods to the views in a given root
 * view, and undoes that on unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it on the fragment, then attaches click listeners for submit and
 * cancel. unbind clears every field and listener and may run only once.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class MarketplaceFragment_ViewBinding implements Unbinder {
  private MarketplaceFragment target;

  /**
   * Kept so unbind can remove the submit click listener; the submit view is both a bound field and
   * a click target.
   */
  private View view2131296507;

  /**
   * Kept for the same reason for the cancel view, which is bound only as a click target.
   */
  private View view2131296500;

  public MarketplaceFragment_ViewBinding(final MarketplaceFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id or it has
    // another type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
    target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
    target.llRoadAddressRoot = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
    target.tvRoadAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);
    target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
    target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
    target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
    target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
    target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
    // One lookup serves both the field and the click method, so the view is fetched once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    view2131296507 = view;
    // The debouncing listener drops rapid repeat taps, so one tap reaches clickSubmit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Cancel has no field, so only the listener is attached.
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
    MarketplaceFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvDeliveryAgentInfo = null;
    target.tvDeliveryAgentState = null;
    target.tvAddress = null;
    target.llRoadAddressRoot = null;
    target.tvRoadAddress = null;
    target.tvDeliveryDistance = null;
    target.tvDeliveryPrice = null;
    target.trDelayTime = null;
    target.spPickupTime = null;
    target.tvPickupTimeModify = null;
    target.trError = null;
    target.tvError = null;
    target.tvDeliverySubmit = null;

    // Listeners are removed so the views no longer call back into the fragment after unbinding.
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296500.setOnClickListener(null);
    view2131296500 = null;
  }
}
