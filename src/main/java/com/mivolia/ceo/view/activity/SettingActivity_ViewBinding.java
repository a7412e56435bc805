/*
 * Connects the views of SettingActivity's layout to its fields and sets click listeners that
 * forward to its handler methods; unbind undoes both. Each clickable view is also kept in a field
 * here, because the tv_, rl_ and bt_ views have no field in the activity and this is their only
 * reference. The listeners are DebouncingOnClickListener instances, which drop further clicks
 * until the main thread has handled the one in progress.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private SettingActivity target;

  private View rbOnceView;
  private View rbInfiniteView;
  private View rbOffView;
  private View scDeliveryPushActiveView;
  private View scSmsAlertActiveView;
  private View scFieldDelvPriceActiveView;
  private View tvOnceView;
  private View tvInfiniteView;
  private View tvOffView;
  private View rlAccountView;
  private View rlDeviceView;
  private View btOverlayPermissionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // description string names the field in that message.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvLoginId = Utils.findRequiredViewAsType(source, R.id.tv_login_id, "field 'tvLoginId'", TextView.class);
    target.rgOrderPushActive = Utils.findRequiredViewAsType(source, R.id.rg_order_push_active, "field 'rgOrderPushActive'", RadioGroup.class);
    // rb_once needs both a field and a listener, so the view is found once, cast for the field and
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rb_once, "field 'rbOnce' and method 'clickOrderPushActiveType'");
    target.rbOnce = Utils.castView(view, R.id.rb_once, "field 'rbOnce'", AppCompatRadioButton.class);
    rbOnceView = view;
    // All six order controls call the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_infinite, "field 'rbInfinite' and method 'clickOrderPushActiveType'");
    target.rbInfinite = Utils.castView(view, R.id.rb_infinite, "field 'rbInfinite'", AppCompatRadioButton.class);
    rbInfiniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_off, "field 'rbOff' and method 'clickOrderPushActiveType'");
    target.rbOff = Utils.castView(view, R.id.rb_off, "field 'rbOff'", AppCompatRadioButton.class);
    rbOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_delivery_push_active, "field 'scDeliveryPushActive' and method 'clickDeliveryPushActive'");
    target.scDeliveryPushActive = Utils.castView(view, R.id.sc_delivery_push_active, "field 'scDeliveryPushActive'", SwitchCompat.class);
    scDeliveryPushActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDeliveryPushActive(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sc_sms_alert_active, "field 'scSmsAlertActive' and method 'clickSmsAlertActive'");
    target.scSmsAlertActive = Utils.castView(view, R.id.sc_sms_alert_active, "field 'scSmsAlertActive'", SwitchCompat.class);
    scSmsAlertActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSmsAlertActive(p0);
      }
    });
    // Stored as a plain View, so no cast is needed.
    target.vFieldDelvPrice = Utils.findRequiredView(source, R.id.v_field_delv_price, "field 'vFieldDelvPrice'");
    target.llFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.ll_field_delv_price, "field 'llFieldDelvPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sc_field_delv_price_active, "field 'scFieldDelvPriceActive' and method 'clickFieldDelvPriceActive'");
    target.scFieldDelvPriceActive = Utils.castView(view, R.id.sc_field_delv_price_active, "field 'scFieldDelvPriceActive'", SwitchCompat.class);
    scFieldDelvPriceActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFieldDelvPriceActive(p0);
      }
    });
    target.tvCurrentVer = Utils.findRequiredViewAsType(source, R.id.tv_current_ver, "field 'tvCurrentVer'", TextView.class);
    target.tvLastVer = Utils.findRequiredViewAsType(source, R.id.tv_last_ver, "field 'tvLastVer'", TextView.class);
    target.rlOverlayPermission = Utils.findRequiredViewAsType(source, R.id.rl_overlay_permission, "field 'rlOverlayPermission'", RelativeLayout.class);
    // The text labels get only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.tv_once, "method 'clickOrderPushActiveType'");
    tvOnceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_infinite, "method 'clickOrderPushActiveType'");
    tvInfiniteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off, "method 'clickOrderPushActiveType'");
    tvOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrderPushActiveType(p0);
      }
    });
    // The account and device rows each open another screen through their handler.
    view = Utils.findRequiredView(source, R.id.rl_account, "method 'goAccountSetting'");
    rlAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goAccountSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device, "method 'goDeviceManagement'");
    rlDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDeviceManagement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_overlay_permission, "method 'goOverlayPermission'");
    btOverlayPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goOverlayPermission(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes the guard above effective even if a later step
    // throws.
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.llRoot = null;
    target.tvLoginId = null;
    target.rgOrderPushActive = null;
    target.rbOnce = null;
    target.rbInfinite = null;
    target.rbOff = null;
    target.scDeliveryPushActive = null;
    target.scSmsAlertActive = null;
    target.vFieldDelvPrice = null;
    target.llFieldDelvPrice = null;
    target.scFieldDelvPriceActive = null;
    target.tvCurrentVer = null;
    target.tvLastVer = null;
    target.rlOverlayPermission = null;

    // Removing each listener drops its reference to the activity; the field is then nulled so this
    // object no longer holds the view.
    rbOnceView.setOnClickListener(null);
    rbOnceView = null;
    rbInfiniteView.setOnClickListener(null);
    rbInfiniteView = null;
    rbOffView.setOnClickListener(null);
    rbOffView = null;
    scDeliveryPushActiveView.setOnClickListener(null);
    scDeliveryPushActiveView = null;
    scSmsAlertActiveView.setOnClickListener(null);
    scSmsAlertActiveView = null;
    scFieldDelvPriceActiveView.setOnClickListener(null);
    scFieldDelvPriceActiveView = null;
    tvOnceView.setOnClickListener(null);
    tvOnceView = null;
    tvInfiniteView.setOnClickListener(null);
    tvInfiniteView = null;
    tvOffView.setOnClickListener(null);
    tvOffView = null;
    rlAccountView.setOnClickListener(null);
    rlAccountView = null;
    rlDeviceView.setOnClickListener(null);
    rlDeviceView = null;
    btOverlayPermissionView.setOnClickListener(null);
    btOverlayPermissionView = null;
  }
}
