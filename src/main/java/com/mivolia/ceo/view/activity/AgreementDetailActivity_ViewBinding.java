/*
 * Looks up the tab layout and view pager in AgreementDetailActivity's layout by id and assigns
 * them to its fields. unbind clears both fields and may run only once. No click listeners are
 * attached, so there is nothing else to detach.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivolia.ceo.R;

public class AgreementDetailActivity_ViewBinding implements Unbinder {
  private AgreementDetailActivity target;

  public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AgreementDetailActivity_ViewBinding(AgreementDetailActivity target, View source) {
    this.target = target;

    // Fails immediately with a message naming the field if the id is missing or the view has a
    // different type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    AgreementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
