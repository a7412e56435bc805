/*
 * Binds the account-setting screen's email text and request button to the activity. The button's
 * clicks are routed to requestReset through a debouncing listener that filters rapid repeat taps.
 * The button is kept in its own field so unbind can detach the listener; unbind clears both
 * activity fields and may be called only once.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class HybridAccountSettingActivity_ViewBinding implements Unbinder {
  private HybridAccountSettingActivity target;

  private View view7f090053;

  public HybridAccountSettingActivity_ViewBinding(HybridAccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HybridAccountSettingActivity_ViewBinding(final HybridAccountSettingActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    // One lookup serves both the field and the click binding, and a missing or mistyped view fails
    // here.
    view = Utils.findRequiredView(source, R.id.bt_request, "field 'btRequest' and method 'requestReset'");
    target.btRequest = Utils.castView(view, R.id.bt_request, "field 'btRequest'", Button.class);
    view7f090053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestReset(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HybridAccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.btRequest = null;

    // Removing the listener drops the reference it holds to the activity.
    view7f090053.setOnClickListener(null);
    view7f090053 = null;
  }
}
