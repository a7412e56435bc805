/*
 * Finds the RecyclerView with id recycler beneath the fragment's view source and assigns it to
 * recyclerView; a missing or differently typed view throws IllegalStateException. unbind() sets
 * the field back to null and throws if the binding was already cleared.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Binds the list of DeliveryAreaSidoFragment; unbind() clears it.
 */
public class DeliveryAreaSidoFragment_ViewBinding implements Unbinder {
  private DeliveryAreaSidoFragment target;

  public DeliveryAreaSidoFragment_ViewBinding(DeliveryAreaSidoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeliveryAreaSidoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
