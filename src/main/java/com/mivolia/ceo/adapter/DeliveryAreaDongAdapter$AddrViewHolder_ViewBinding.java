package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Attaches the root layout and address TextView of a DeliveryAreaDongAdapter row holder, and later
 * releases them. The constructor looks both views up by id in the item view; unbind clears the
 * holder's fields and the held target.
 */
public class DeliveryAreaDongAdapter$AddrViewHolder_ViewBinding implements Unbinder {
  private DeliveryAreaDongAdapter.AddrViewHolder target;

  public DeliveryAreaDongAdapter$AddrViewHolder_ViewBinding(DeliveryAreaDongAdapter.AddrViewHolder target, View source) {
    this.target = target;

    // Both lookups are required. A layout missing rl_root or tv_addr, or holding a view of another
    // type, makes binding fail here.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryAreaDongAdapter.AddrViewHolder target = this.target;
    // A null target means the bindings were already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRoot = null;
    target.tvAddr = null;
  }
}
