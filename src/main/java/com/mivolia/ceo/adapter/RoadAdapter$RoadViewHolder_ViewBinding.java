/*
 * Generated ButterKnife binder that looks up the two address TextViews of a RoadViewHolder and
 * clears them again on unbind.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class RoadAdapter$RoadViewHolder_ViewBinding implements Unbinder {
  private RoadAdapter.RoadViewHolder target;

  @UiThread
  public RoadAdapter$RoadViewHolder_ViewBinding(RoadAdapter.RoadViewHolder target, View source) {
    this.target = target;

    // Required lookup: the quoted field name is what the error reports if the id is absent from
    // source.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNewAddress = Utils.findRequiredViewAsType(source, R.id.tv_new_address, "field 'tvNewAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoadAdapter.RoadViewHolder target = this.target;
    // A second unbind call throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvNewAddress = null;
  }
}
