/*
 * Binds recyclerView to the view with id recycler under source, which must exist and be a
 * RecyclerView, or IllegalStateException is thrown. Since nothing else is wired, unbind() only
 * nulls that one field; a repeated unbind() throws instead.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Binds the list of DeliveryAreaSigunguFragment; unbind() clears it.
 */
public class DeliveryAreaSigunguFragment_ViewBinding implements Unbinder {
  private DeliveryAreaSigunguFragment target;

  public DeliveryAreaSigunguFragment_ViewBinding(DeliveryAreaSigunguFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryAreaSigunguFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
