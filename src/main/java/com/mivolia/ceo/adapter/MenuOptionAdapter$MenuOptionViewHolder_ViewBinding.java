/*
 * Finds the title and price TextViews of a MenuOptionAdapter.MenuOptionViewHolder in its row view
 * and clears them in unbind, which throws if called twice.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class MenuOptionAdapter$MenuOptionViewHolder_ViewBinding implements Unbinder {
  private MenuOptionAdapter.MenuOptionViewHolder target;

  public MenuOptionAdapter$MenuOptionViewHolder_ViewBinding(
      MenuOptionAdapter.MenuOptionViewHolder target, View source) {
    this.target = target;

    // Both ids must exist in the row view, or the lookup fails naming the quoted field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    MenuOptionAdapter.MenuOptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPrice = null;
  }
}
