/*
 * Links NoticePopup's fields and click handlers to the views in its content layout by id. Both
 * handlers are registered through debouncing listeners. unbind clears those fields and listeners
 * again.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class NoticePopup_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private NoticePopup target;

  /**
   * Kept so unbind can remove the checkbox's click listener.
   */
  private View cbNotSeeAgainView;

  private View ibCloseView;

  public NoticePopup_ViewBinding(NoticePopup target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public NoticePopup_ViewBinding(final NoticePopup target, View source) {
    this.target = target;

    View view;
    // Each lookup is required; the description string names the field in the failure message when
    // the id is missing or has the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWriter = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tvWriter'", TextView.class);
    target.tvRegTime = Utils.findRequiredViewAsType(source, R.id.tv_regtime, "field 'tvRegTime'", TextView.class);
    target.flWebviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebviewContainer'", FrameLayout.class);
    target.tvWebviewNotFound = Utils.findRequiredViewAsType(source, R.id.tv_webview_not_found, "field 'tvWebviewNotFound'", TextView.class);
    // The checkbox is both a bound field and a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.cb_not_see_again, "field 'cbNotSeeAgain' and method 'clickCheck'");
    target.cbNotSeeAgain = Utils.castView(view, R.id.cb_not_see_again, "field 'cbNotSeeAgain'", AppCompatCheckBox.class);
    cbNotSeeAgainView = view;
    // The debouncing listener drops rapid repeat taps, so clickCheck does not run twice for one
    // quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck(p0);
      }
    });
    // The close button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
    ibCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NoticePopup target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvWriter = null;
    target.tvRegTime = null;
    target.flWebviewContainer = null;
    target.tvWebviewNotFound = null;
    target.cbNotSeeAgain = null;

    // Clearing the listeners stops the views from calling back into the dialog after unbind.
    cbNotSeeAgainView.setOnClickListener(null);
    cbNotSeeAgainView = null;
    ibCloseView.setOnClickListener(null);
    ibCloseView = null;
  }
}
