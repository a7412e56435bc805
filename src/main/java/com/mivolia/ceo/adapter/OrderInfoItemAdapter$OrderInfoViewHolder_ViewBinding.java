/*
 * Binds the five text views of an order line row (name, count, unit price, discount and total)
 * into an OrderInfoItemAdapter.OrderInfoViewHolder and releases them later. The constructor
 * resolves each view by id and expected type and fails if any is absent. unbind clears the target
 * first and then the fields, so a second call throws instead of running twice.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class OrderInfoItemAdapter$OrderInfoViewHolder_ViewBinding implements Unbinder {
  private OrderInfoItemAdapter.OrderInfoViewHolder target;

  public OrderInfoItemAdapter$OrderInfoViewHolder_ViewBinding(
      OrderInfoItemAdapter.OrderInfoViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUnitCount = Utils.findRequiredViewAsType(source, R.id.tv_unit_count, "field 'tvUnitCount'", TextView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderInfoItemAdapter.OrderInfoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvUnitCount = null;
    target.tvUnitPrice = null;
    target.tvDiscount = null;
    target.tvTotalPrice = null;
  }
}
