/*
 * Connects InsungFragment to its layout: the constructor looks up each required view under
 * `source` by id, casts it and stores it in the fragment's fields. For eight radio buttons, the
 * submit view and the cancel view, it also keeps the raw view in this object and attaches a
 * debouncing click listener that forwards to the fragment's `clickPickup`, `clickSubmit` or
 * `clickCancel`. `unbind` undoes both steps. It may run only once, because it nulls `target`, and
 * a second call then throws.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class InsungFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`. Its null state is the only marker that the bindings
   * were already cleared.
   */
  private InsungFragment target;

  /**
   * `rb1` to `rb8` keep the clickable views in this object, apart from the fragment's fields, so
   * that `unbind` can still reach them to remove their listeners after it has nulled the
   * fragment's references.
   */
  private View rb1;

  private View rb2;

  private View rb3;

  private View rb4;

  private View rb5;

  private View rb6;

  private View rb7;

  private View rb8;

  private View tvDeliverySubmit;

  /**
   * Holds the cancel view. The fragment has no field for it, so this reference exists only so that
   * `unbind` can detach its listener.
   */
  private View tv;

  /**
   * `source` is the root that every id is searched under. Butter Knife's `findRequiredView` and
   * `castView` throw IllegalStateException, with the quoted field or method description in the
   * message, when an id is absent or the view is of another type. So a layout missing any of these
   * ids fails here rather than later with a null field.
   */
  public InsungFragment_ViewBinding(final InsungFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs both a typed field and a click listener.
    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
    target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
    target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
    target.llRoadAddressRoot = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
    target.tvRoadAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);
    target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
    target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
    target.trReservations = Utils.findRequiredViewAsType(source, R.id.dlg_tr_reservations, "field 'trReservations'", TableRow.class);
    target.llReservations = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations, "field 'llReservations'", LinearLayout.class);
    target.cbReservations = Utils.findRequiredViewAsType(source, R.id.dlg_cb_reservations, "field 'cbReservations'", AppCompatCheckBox.class);
    target.spHour = Utils.findRequiredViewAsType(source, R.id.dlg_sp_hour, "field 'spHour'", AppCompatSpinner.class);
    target.spMin = Utils.findRequiredViewAsType(source, R.id.dlg_sp_min, "field 'spMin'", AppCompatSpinner.class);
    target.tvReservationsTimeover = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_timeover, "field 'tvReservationsTimeover'", TextView.class);
    target.llReservationsModify = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations_modify, "field 'llReservationsModify'", LinearLayout.class);
    target.tvReservationsTime = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_time, "field 'tvReservationsTime'", TextView.class);
    target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
    target.rgFirst = Utils.findRequiredViewAsType(source, R.id.dlg_rg_first, "field 'rgFirst'", RadioGroup.class);
    target.rgSecond = Utils.findRequiredViewAsType(source, R.id.dlg_rg_second, "field 'rgSecond'", RadioGroup.class);
    // The view is found untyped first and cast afterwards, so the same object can be kept in `rb1`
    // and given the listener without a second lookup.
    view = Utils.findRequiredView(source, R.id.dlg_rb_1, "field 'rb1' and method 'clickPickup'");
    target.rb1 = Utils.castView(view, R.id.dlg_rb_1, "field 'rb1'", AppCompatRadioButton.class);
    rb1 = view;
    // Butter Knife's debouncing listener ignores further clicks on any such listener until a
    // re-enable posted to the view's message queue has run. A fast double tap therefore reaches
    // `clickPickup` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight radio buttons share this handler. The fragment can only tell them apart by the
        // view passed as `p0`.
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_2, "field 'rb2' and method 'clickPickup'");
    target.rb2 = Utils.castView(view, R.id.dlg_rb_2, "field 'rb2'", AppCompatRadioButton.class);
    rb2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_3, "field 'rb3' and method 'clickPickup'");
    target.rb3 = Utils.castView(view, R.id.dlg_rb_3, "field 'rb3'", AppCompatRadioButton.class);
    rb3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_4, "field 'rb4' and method 'clickPickup'");
    target.rb4 = Utils.castView(view, R.id.dlg_rb_4, "field 'rb4'", AppCompatRadioButton.class);
    rb4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_5, "field 'rb5' and method 'clickPickup'");
    target.rb5 = Utils.castView(view, R.id.dlg_rb_5, "field 'rb5'", AppCompatRadioButton.class);
    rb5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_6, "field 'rb6' and method 'clickPickup'");
    target.rb6 = Utils.castView(view, R.id.dlg_rb_6, "field 'rb6'", AppCompatRadioButton.class);
    rb6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_7, "field 'rb7' and method 'clickPickup'");
    target.rb7 = Utils.castView(view, R.id.dlg_rb_7, "field 'rb7'", AppCompatRadioButton.class);
    rb7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_rb_8, "field 'rb8' and method 'clickPickup'");
    target.rb8 = Utils.castView(view, R.id.dlg_rb_8, "field 'rb8'", AppCompatRadioButton.class);
    rb8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPickup(p0);
      }
    });
    // Plain typed lookups resume here: these views get no listener and so need no field in this
    // object.
    target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
    target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
    target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
    // The submit view is both stored in the fragment and wired to `clickSubmit`, following the
    // same find, cast and keep pattern as the radio buttons.
    view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
    target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
    tvDeliverySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmit(p0);
      }
    });
    // Cancel is bound to a method only, so there is no cast and no fragment field. Only this
    // object's `tv` remembers the view.
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // `target` is copied to a local and the field is nulled before any clearing. The null check
    // just above the nulling makes a repeated `unbind` throw instead of clearing twice.
    InsungFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from keeping views of a hierarchy it no longer
    // shows.
    target.llRoot = null;
    target.tvDeliveryAgentInfo = null;
    target.tvDeliveryAgentState = null;
    target.tvDeposit = null;
    target.tvAddress = null;
    target.llRoadAddressRoot = null;
    target.tvRoadAddress = null;
    target.tvDeliveryDistance = null;
    target.tvDeliveryPrice = null;
    target.trReservations = null;
    target.llReservations = null;
    target.cbReservations = null;
    target.spHour = null;
    target.spMin = null;
    target.tvReservationsTimeover = null;
    target.llReservationsModify = null;
    target.tvReservationsTime = null;
    target.trDelayTime = null;
    target.rgFirst = null;
    target.rgSecond = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.rb7 = null;
    target.rb8 = null;
    target.trFieldDelvPrice = null;
    target.etFieldDelvPrice = null;
    target.trError = null;
    target.tvError = null;
    target.tvDeliverySubmit = null;

    // Each anonymous listener captures the fragment, so removing it stops the views from keeping
    // the fragment reachable. Both the field and the listener are cleared for each view.
    rb1.setOnClickListener(null);
    rb1 = null;
    rb2.setOnClickListener(null);
    rb2 = null;
    rb3.setOnClickListener(null);
    rb3 = null;
    rb4.setOnClickListener(null);
    rb4 = null;
    rb5.setOnClickListener(null);
    rb5 = null;
    rb6.setOnClickListener(null);
    rb6 = null;
    rb7.setOnClickListener(null);
    rb7 = null;
    rb8.setOnClickListener(null);
    rb8 = null;
    tvDeliverySubmit.setOnClickListener(null);
    tvDeliverySubmit = null;
    tv.setOnClickListener(null);
    tv = null;
  }
}
