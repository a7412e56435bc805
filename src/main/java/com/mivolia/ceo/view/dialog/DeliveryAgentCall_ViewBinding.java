/*
 * Assigns DeliveryAgentCall's llRoot, toolbar, spPlatform and fragment fields from the views with
 * matching ids under the given root, and sets them back to null on unbind. Only the two-argument
 * constructor exists, so the caller must supply the root view.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeliveryAgentCall_ViewBinding implements Unbinder {
  private DeliveryAgentCall target;

  @UiThread
  public DeliveryAgentCall_ViewBinding(DeliveryAgentCall target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has a different type.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spPlatform = Utils.findRequiredViewAsType(source, R.id.sp_platform, "field 'spPlatform'", AppCompatSpinner.class);
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAgentCall target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.llRoot = null;
    target.toolbar = null;
    target.spPlatform = null;
    target.fragment = null;
  }
}
