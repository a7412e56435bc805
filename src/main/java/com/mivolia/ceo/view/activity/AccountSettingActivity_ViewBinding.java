/*
 * Connects AccountSettingActivity's view fields and its save and skip handlers to the layout, and
 * undoes that in unbind. The constructor looks up each view in the source tree and fails with an
 * exception naming the field when a view is missing or of the wrong type. Both button views are
 * also kept so unbind can detach their listeners.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View saveButtonView;
  private View skipButtonView;

  public AccountSettingActivity_ViewBinding(AccountSettingActivity activity) {
    // For an activity, the window's decor view is the root the views are searched under.
    this(activity, activity.getWindow().getDecorView());
  }

  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    target.tvLoginId = Utils.findRequiredViewAsType(source, R.id.tv_login_id, "field 'tvLoginId'", TextView.class);
    target.etPasswordOne = Utils.findRequiredViewAsType(source, R.id.et_password_one, "field 'etPasswordOne'", EditText.class);
    target.etPasswordTwo = Utils.findRequiredViewAsType(source, R.id.et_password_two, "field 'etPasswordTwo'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'save'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_skip, "field 'btSkip' and method 'skip'");
    target.btSkip = Utils.castView(view, R.id.bt_skip, "field 'btSkip'", Button.class);
    skipButtonView = view;
    // Same debouncing applies to skip.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSettingActivity target = this.target;
    // A second unbind call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoginId = null;
    target.etPasswordOne = null;
    target.etPasswordTwo = null;
    target.btSave = null;
    target.btSkip = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
