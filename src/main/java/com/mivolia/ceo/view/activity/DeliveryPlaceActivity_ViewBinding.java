/*
 * Connects DeliveryPlaceActivity's view fields and its register handler to the views under a given
 * root, and undoes this on unbind. The one-argument constructor uses the window's decor view as
 * the root. Every lookup is required, so a layout missing any of these ids fails when binding.
 * unbind may run only once.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeliveryPlaceActivity_ViewBinding implements Unbinder {
  private DeliveryPlaceActivity target;

  /**
   * Keeps the tv_register view so unbind can detach its click listener.
   */
  private View view7f0902df;

  public DeliveryPlaceActivity_ViewBinding(DeliveryPlaceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryPlaceActivity_ViewBinding(final DeliveryPlaceActivity target, View source) {
    this.target = target;

    View view;
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.spShop = Utils.findRequiredViewAsType(source, R.id.sp_shop, "field 'spShop'", AppCompatSpinner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    view7f0902df = view;
    // Clicks reach register through DebouncingOnClickListener, which drops repeated clicks that
    // come in too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.register(v);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryPlaceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.rlRoot = null;
    target.scrollView = null;
    target.spShop = null;
    target.recyclerView = null;

    view7f0902df.setOnClickListener(null);
    view7f0902df = null;
  }
}
