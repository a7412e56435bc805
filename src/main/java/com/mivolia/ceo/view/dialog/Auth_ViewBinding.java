/*
 * Routes clicks on the Auth dialog's bt_permit view to clickPermit and removes that click listener
 * when unbound.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class Auth_ViewBinding implements Unbinder {
  private Auth target;

  private View btPermit;

  @UiThread
  public Auth_ViewBinding(Auth target) {
    // The dialog window's decor view serves as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Auth_ViewBinding(final Auth target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.bt_permit, "method 'clickPermit'");
    btPermit = view;
    // The debouncing listener ignores a rapid second click, so clickPermit is not called twice for
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPermit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Auth target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    btPermit.setOnClickListener(null);
    btPermit = null;
  }
}
