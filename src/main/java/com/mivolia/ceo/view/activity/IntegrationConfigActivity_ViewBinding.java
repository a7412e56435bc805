/*
 * Wires an IntegrationConfigActivity's view fields and click handlers to views found in a layout
 * hierarchy, and later undoes that wiring. The constructor looks up each required view by resource
 * ID and assigns it to the activity's field. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to clickSource, clickAdd or save. The clickable views
 * are also kept in this object's own fields, so unbind can detach their listeners after it has
 * nulled the activity's fields. unbind may run only once per binding.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class IntegrationConfigActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private IntegrationConfigActivity target;

  /**
   * Holds this clickable view so unbind can remove its listener; the other five view fields below
   * follow the same pattern.
   */
  private View view7f0901cf;

  private View view7f0901dd;

  private View view7f0901d0;

  private View view7f0901d4;

  private View view7f090260;

  private View view7f090055;

  public IntegrationConfigActivity_ViewBinding(IntegrationConfigActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs; otherwise every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public IntegrationConfigActivity_ViewBinding(final IntegrationConfigActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call fails if the ID is absent or the view is not of the given
    // class; the quoted text only names the field in that error.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.spShop = Utils.findRequiredViewAsType(source, R.id.sp_shop, "field 'spShop'", AppCompatSpinner.class);
    target.spActiveDetail = Utils.findRequiredViewAsType(source, R.id.sp_active_detail, "field 'spActiveDetail'", AppCompatSpinner.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AppCompatEditText.class);
    // Lookup and cast are split here because the same view both fills a field and receives a
    // listener; the view is stored before its listener is set.
    view = Utils.findRequiredView(source, R.id.rl_baemin, "field 'rlBaemin' and method 'clickSource'");
    target.rlBaemin = Utils.castView(view, R.id.rl_baemin, "field 'rlBaemin'", RelativeLayout.class);
    view7f0901cf = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession, so a burst
    // of taps reaches clickSource once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four source rows share clickSource, which gets the tapped view and must tell the
        // rows apart by it.
        target.clickSource(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yogiyo, "field 'rlYogiyo' and method 'clickSource'");
    target.rlYogiyo = Utils.castView(view, R.id.rl_yogiyo, "field 'rlYogiyo'", RelativeLayout.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSource(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bdtong, "field 'rlBdtong' and method 'clickSource'");
    target.rlBdtong = Utils.castView(view, R.id.rl_bdtong, "field 'rlBdtong'", RelativeLayout.class);
    view7f0901d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSource(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_coupang, "field 'rlCoupang' and method 'clickSource'");
    target.rlCoupang = Utils.castView(view, R.id.rl_coupang, "field 'rlCoupang'", RelativeLayout.class);
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSource(p0);
      }
    });
    target.tvBaemin = Utils.findRequiredViewAsType(source, R.id.tv_baemin, "field 'tvBaemin'", TextView.class);
    target.tvYogiyo = Utils.findRequiredViewAsType(source, R.id.tv_yogiyo, "field 'tvYogiyo'", TextView.class);
    target.tvBdtong = Utils.findRequiredViewAsType(source, R.id.tv_bdtong, "field 'tvBdtong'", TextView.class);
    target.tvCoupang = Utils.findRequiredViewAsType(source, R.id.tv_coupang, "field 'tvCoupang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'clickAdd'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view7f090260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd(p0);
      }
    });
    // The save button has no field on the activity; only this binding keeps a reference, solely to
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'save'");
    view7f090055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntegrationConfigActivity target = this.target;
    // Without this guard a second call would reach the nulled listener views below; throwing makes
    // the repeated call explicit.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above trips on any later call.
    this.target = null;

    target.rlRoot = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.linearLayout = null;
    target.spShop = null;
    target.spActiveDetail = null;
    target.etStoreName = null;
    target.rlBaemin = null;
    target.rlYogiyo = null;
    target.rlBdtong = null;
    target.rlCoupang = null;
    target.tvBaemin = null;
    target.tvYogiyo = null;
    target.tvBdtong = null;
    target.tvCoupang = null;
    target.tvAdd = null;

    // Each anonymous listener holds the activity, so listeners are detached before the view
    // references are dropped.
    view7f0901cf.setOnClickListener(null);
    view7f0901cf = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901d0.setOnClickListener(null);
    view7f0901d0 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090260.setOnClickListener(null);
    view7f090260 = null;
    view7f090055.setOnClickListener(null);
    view7f090055 = null;
  }
}
