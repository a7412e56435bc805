/*
 * Assigns DaumMapActivity's five view fields from its layout by id, checking each view's type, and
 * clears them again in unbind. The binding keeps the activity until unbind runs, and unbinding a
 * second time throws. No listeners are attached, so unbind only nulls the fields.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DaumMapActivity_ViewBinding implements Unbinder {
  private DaumMapActivity target;

  public DaumMapActivity_ViewBinding(DaumMapActivity target) {
    // Lookups start from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DaumMapActivity_ViewBinding(DaumMapActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails immediately with a message naming the field.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAddressNew = Utils.findRequiredViewAsType(source, R.id.tv_address_new, "field 'tvAddressNew'", TextView.class);
    target.llAddressNew = Utils.findRequiredViewAsType(source, R.id.ll_address_new, "field 'llAddressNew'", LinearLayout.class);
    target.flWebviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebviewContainer'", FrameLayout.class);
    target.tvWebviewNotFound = Utils.findRequiredViewAsType(source, R.id.tv_webview_not_found, "field 'tvWebviewNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    DaumMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvAddressNew = null;
    target.llAddressNew = null;
    target.flWebviewContainer = null;
    target.tvWebviewNotFound = null;
  }
}
