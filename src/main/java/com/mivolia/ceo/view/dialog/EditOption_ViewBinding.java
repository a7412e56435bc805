/*
 * Connects the EditOption sheet's views to its fields and buttons. Each required view is looked up
 * by id under a root view and stored into the dialog's fields. Each button gets a click listener
 * that forwards to the matching dialog method. The clicked views are also held here so unbind can
 * remove their listeners, and unbind may run only once.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class EditOption_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that is how a repeated unbind is detected.
   */
  private EditOption target;

  private View view7f0900f6;

  private View view7f0900f4;

  private View view7f0900f5;

  private View view7f090101;

  private View view7f0900fe;

  private View view7f0900ff;

  @UiThread
  public EditOption_ViewBinding(EditOption target) {
    // Uses the window's decor view as the root, so the dialog's layout must already be set, as the
    // EditOption constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditOption_ViewBinding(final EditOption target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed forms throw if the id is missing or has another type. The
    // quoted text names the field or method in that error.
    target.dlgRecyclerCart = Utils.findRequiredViewAsType(source, R.id.dlg_recycler_cart, "field 'dlgRecyclerCart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dlg_tv_delete_all, "field 'dlgTvDeleteAll' and method 'deleteAll'");
    target.dlgTvDeleteAll = Utils.castView(view, R.id.dlg_tv_delete_all, "field 'dlgTvDeleteAll'", TextView.class);
    view7f0900f6 = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not run deleteAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll(p0);
      }
    });
    target.dlgRecyclerMenu = Utils.findRequiredViewAsType(source, R.id.dlg_recycler_menu, "field 'dlgRecyclerMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
    view7f0900f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_tv_delete, "method 'deleteOne'");
    view7f0900f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_tv_plus_count, "method 'plusCount'");
    view7f090101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_tv_minus_count, "method 'minusCount'");
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dlg_tv_option_add_submit, "method 'optionAddSubmit'");
    view7f0900ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionAddSubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditOption target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the dialog no longer points at the views, and listeners are removed so
    // the views no longer reach the dialog.
    target.dlgRecyclerCart = null;
    target.dlgTvDeleteAll = null;
    target.dlgRecyclerMenu = null;

    view7f0900f6.setOnClickListener(null);
    view7f0900f6 = null;
    view7f0900f4.setOnClickListener(null);
    view7f0900f4 = null;
    view7f0900f5.setOnClickListener(null);
    view7f0900f5 = null;
    view7f090101.setOnClickListener(null);
    view7f090101 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f0900ff.setOnClickListener(null);
    view7f0900ff = null;
  }
}
