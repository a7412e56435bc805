/*
 * Binds DeliveryAreaSetting's tabLayout, viewPager and llRoot fields to the views under the given
 * root and routes clicks on tv_close to close, passing the clicked view. unbind nulls the fields
 * and removes the click listener. Only the root-taking constructor exists.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.R;
import com.mivolia.ceo.util.CustomViewPager;

public class DeliveryAreaSetting_ViewBinding implements Unbinder {
  private DeliveryAreaSetting target;

  private View tvClose;

  @UiThread
  public DeliveryAreaSetting_ViewBinding(final DeliveryAreaSetting target, View source) {
    this.target = target;

    View view;
    // Each field lookup fails if its id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'close'");
    tvClose = view;
    // The debouncing listener drops a rapid repeat click, so close does not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAreaSetting target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llRoot = null;

    tvClose.setOnClickListener(null);
    tvClose = null;
  }
}
