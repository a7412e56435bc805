/*
 * Connects SmsReceiveActivity's recyclerView and swipeLayer fields to the views with ids recycler
 * and swipe_layer, and clears those fields again on unbind.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class SmsReceiveActivity_ViewBinding implements Unbinder {
  private SmsReceiveActivity target;

  @UiThread
  public SmsReceiveActivity_ViewBinding(SmsReceiveActivity target) {
    // With no root view given, the lookup starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsReceiveActivity_ViewBinding(SmsReceiveActivity target, View source) {
    this.target = target;

    // Fails if the view is missing or is not the expected type, so the layout must contain both
    // ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayer = Utils.findRequiredViewAsType(source, R.id.swipe_layer, "field 'swipeLayer'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmsReceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind call throws instead of running again.
    this.target = null;

    target.recyclerView = null;
    target.swipeLayer = null;
  }
}
