/*
 * Looks up the root layout, name text and delete button of a store-name row by id and stores them
 * in the holder; unbind() clears them again.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class IntegrationStoreNameAdapter$IntegrationStoreNameViewHolder_ViewBinding implements Unbinder {
  private IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder target;

  public IntegrationStoreNameAdapter$IntegrationStoreNameViewHolder_ViewBinding(
      IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder target, View source) {
    this.target = target;

    // If the id is not found or the view has the wrong type, the lookup throws and names the field
    // in its message.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder target = this.target;
    // Calling unbind() twice throws here, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvName = null;
    target.tvDelete = null;
  }
}
