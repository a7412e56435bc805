package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Attaches the two TextViews of a BunjiViewHolder and later releases them. The constructor looks
 * each view up by id in the item view and stores it on the holder; unbind clears those fields and
 * the held target.
 */
public class BunjiAdapter$BunjiViewHolder_ViewBinding implements Unbinder {
  private BunjiAdapter.BunjiViewHolder target;

  public BunjiAdapter$BunjiViewHolder_ViewBinding(BunjiAdapter.BunjiViewHolder target, View source) {
    this.target = target;

    // Both lookups are required: if the layout lacks the id or the view is not a TextView, binding
    // fails here instead of leaving a null field.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNewAddress = Utils.findRequiredViewAsType(source, R.id.tv_new_address, "field 'tvNewAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    BunjiAdapter.BunjiViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvNewAddress = null;
  }
}
