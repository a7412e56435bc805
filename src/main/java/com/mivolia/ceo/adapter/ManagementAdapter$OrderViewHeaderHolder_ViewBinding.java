/*
 * Attaches the five header views of a ManagementAdapter.OrderViewHeaderHolder by finding each id
 * in the row view and casting it to its field type, and detaches them again in unbind so the
 * holder no longer holds them.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class ManagementAdapter$OrderViewHeaderHolder_ViewBinding implements Unbinder {
  private ManagementAdapter.OrderViewHeaderHolder target;

  public ManagementAdapter$OrderViewHeaderHolder_ViewBinding(
      ManagementAdapter.OrderViewHeaderHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row
    // view or the view has another type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ManagementAdapter.OrderViewHeaderHolder target = this.target;
    // Because target is cleared below, a second unbind call always lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.tvTitle = null;
    target.tvCount = null;
    target.tvEmpty = null;
    target.llEmpty = null;
  }
}
