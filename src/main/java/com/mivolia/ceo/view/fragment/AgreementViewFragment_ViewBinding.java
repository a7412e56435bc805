/*
 * Connects AgreementViewFragment's two view fields to the views in its inflated layout and clears
 * them again on unbind.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class AgreementViewFragment_ViewBinding implements Unbinder {
  private AgreementViewFragment target;

  public AgreementViewFragment_ViewBinding(AgreementViewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // or the view has another type.
    target.flWebviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebviewContainer'", FrameLayout.class);
    target.tvWebviewNotFound = Utils.findRequiredViewAsType(source, R.id.tv_webview_not_found, "field 'tvWebviewNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    AgreementViewFragment target = this.target;
    // A second unbind throws, since target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWebviewContainer = null;
    target.tvWebviewNotFound = null;
  }
}
