/*
 * Binds the registration screen's widgets to fields of a DeviceRegistrationActivity and wires two
 * buttons to its requestAuthCode and register methods. It uses Butter Knife's required-view
 * lookups, which fail when an id is missing or has the wrong type. The one-argument constructor
 * searches the activity's decor view, while the two-argument one searches any given root. unbind
 * must follow exactly once: it clears every bound field and detaches both click listeners, and a
 * second call throws.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeviceRegistrationActivity_ViewBinding implements Unbinder {
  private DeviceRegistrationActivity target;

  /**
   * Keeps the auth-code button so unbind can detach its click listener later.
   */
  private View view2131296563;

  /**
   * Keeps the register button for the same reason.
   */
  private View view2131296920;

  public DeviceRegistrationActivity_ViewBinding(DeviceRegistrationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceRegistrationActivity_ViewBinding(final DeviceRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPrincipal = Utils.findRequiredViewAsType(source, R.id.et_principal, "field 'etPrincipal'", AppCompatEditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", AppCompatEditText.class);
    // Fetched first as a plain View because the same view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.bt_request_auth_code, "field 'btRequestAuthCode' and method 'requestAuthCode'");
    target.btRequestAuthCode = Utils.castView(view, R.id.bt_request_auth_code, "field 'btRequestAuthCode'", Button.class);
    view2131296563 = view;
    // Butter Knife's debouncing listener ignores rapid repeat taps, so a quick double tap does not
    // call requestAuthCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAuthCode();
      }
    });
    target.llAuthCodeLayout = Utils.findRequiredViewAsType(source, R.id.ll_auth_code, "field 'llAuthCodeLayout'", LinearLayout.class);
    target.etAuthCode = Utils.findRequiredViewAsType(source, R.id.et_auth_code, "field 'etAuthCode'", AppCompatEditText.class);
    target.tvAuthCodeTimeout = Utils.findRequiredViewAsType(source, R.id.tv_auth_code_timeout, "field 'tvAuthCodeTimeout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'register'");
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    view2131296920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceRegistrationActivity target = this.target;
    // A null target means unbind already ran, and this exception reports the repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.etPrincipal = null;
    target.etPhoneNumber = null;
    target.btRequestAuthCode = null;
    target.llAuthCodeLayout = null;
    target.etAuthCode = null;
    target.tvAuthCodeTimeout = null;
    target.btRegister = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // activity.
    view2131296563.setOnClickListener(null);
    view2131296563 = null;
    view2131296920.setOnClickListener(null);
    view2131296920 = null;
  }
}
