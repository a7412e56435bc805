/*
 * Binds AddressSearchActivity's tab layout and pager fields and routes the close button to
 * closeActivity, keeping that button's view only so unbind can detach its listener. unbind clears
 * the fields and throws if called twice.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.R;

public class AddressSearchActivity_ViewBinding implements Unbinder {
  private AddressSearchActivity target;

  private View closeView;

  public AddressSearchActivity_ViewBinding(AddressSearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public AddressSearchActivity_ViewBinding(final AddressSearchActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // The close button has no field on the activity, so it is looked up with findRequiredView and
    // never cast.
    View view = Utils.findRequiredView(source, R.id.ib_close, "method 'closeActivity'");
    closeView = view;
    // Taps arrive through a debouncing listener that drops rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
