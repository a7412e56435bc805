/*
 * Looks up the four child views of an integration-data row by resource id, casts each to its
 * widget type and stores it in the matching holder field; unbind() later clears those fields.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class IntegrationDataAdapter$IntegrationDataViewHolder_ViewBinding implements Unbinder {
  private IntegrationDataAdapter.IntegrationDataViewHolder target;

  public IntegrationDataAdapter$IntegrationDataViewHolder_ViewBinding(
      IntegrationDataAdapter.IntegrationDataViewHolder target, View source) {
    this.target = target;

    // If a view with the id is missing or has another type, the lookup throws, and the quoted
    // field name is used in the error message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvCreateAt = Utils.findRequiredViewAsType(source, R.id.tv_create_at, "field 'tvCreateAt'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegrationDataAdapter.IntegrationDataViewHolder target = this.target;
    // A second unbind() call finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that any later call is rejected by the check
    // above.
    this.target = null;

    target.llRoot = null;
    target.tvSource = null;
    target.tvCreateAt = null;
    target.tvResult = null;
  }
}
