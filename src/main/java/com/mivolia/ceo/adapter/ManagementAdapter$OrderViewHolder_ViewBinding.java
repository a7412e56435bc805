/*
 * Fills the eight TextView fields of ManagementAdapter.OrderViewHolder from one order row, each
 * found by its id and cast to TextView, and sets them all back to null in unbind. The constructor
 * runs when OrderViewHolder calls ButterKnife.bind, once per holder; unbind is its inverse and may
 * succeed only once.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class ManagementAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private ManagementAdapter.OrderViewHolder target;

  public ManagementAdapter$OrderViewHolder_ViewBinding(ManagementAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // The quoted field name appears in the error raised if tv_order_type, or any id below, is
    // missing from the row view passed in as source.
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvOrderPath = Utils.findRequiredViewAsType(source, R.id.tv_order_path, "field 'tvOrderPath'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvRegtime = Utils.findRequiredViewAsType(source, R.id.tv_regtime, "field 'tvRegtime'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvPaymentType = Utils.findRequiredViewAsType(source, R.id.tv_payment_type, "field 'tvPaymentType'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagementAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the check above and throw
    // instead of touching the holder again.
    this.target = null;

    target.tvOrderType = null;
    target.tvOrderPath = null;
    target.tvOrderState = null;
    target.tvRegtime = null;
    target.tvAddress = null;
    target.tvOrderNumber = null;
    target.tvPaymentType = null;
    target.tvTotalPrice = null;
  }
}
