/*
 * Connects LoginActivity's annotated fields to views found by id under a root view, and sends
 * login-button clicks to loginClick through a debouncing listener. unbind nulls the fields and
 * detaches that listener, and a second call throws.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f09004e;

  /**
   * Uses the activity window's decor view as the root for the lookups.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etPrincipal = Utils.findRequiredViewAsType(source, R.id.et_principal, "field 'etPrincipal'", AppCompatEditText.class);
    target.etCredentials = Utils.findRequiredViewAsType(source, R.id.et_credentials, "field 'etCredentials'", AppCompatEditText.class);
    target.cbAutoLogin = Utils.findRequiredViewAsType(source, R.id.cb_auto_login, "field 'cbAutoLogin'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'loginClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    // The button is kept so that unbind can remove its click listener.
    view7f09004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.loginClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrincipal = null;
    target.etCredentials = null;
    target.cbAutoLogin = null;
    target.btLogin = null;

    view7f09004e.setOnClickListener(null);
    view7f09004e = null;
  }
}
