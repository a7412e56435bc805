/*
 * Connects SMSWebViewActivity to its layout. Three container views go into fields, and the accept,
 * close and refresh buttons share one debouncing listener that picks a handler by comparing the
 * clicked view with the stored ones. unbind() clears the fields and takes the listener off the
 * three buttons.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

/**
 * Binds SMSWebViewActivity's views and its accept, close and refresh clicks; unbind() releases
 * them.
 */
public class SMSWebViewActivity_ViewBinding implements Unbinder {
  private SMSWebViewActivity target;

  /**
   * These are kept for two jobs: the listener's identity check and removing the listener in
   * unbind().
   */
  private View acceptView;
  private View closeView;
  private View refreshView;

  public SMSWebViewActivity_ViewBinding(SMSWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SMSWebViewActivity_ViewBinding(final SMSWebViewActivity target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
    target.tvWebviewNotFound = Utils.findRequiredViewAsType(source, R.id.tv_webview_not_found, "field 'tvWebviewNotFound'", TextView.class);
    target.flWebviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebviewContainer'", FrameLayout.class);
    // One debouncing listener serves the three buttons and calls the handler of the clicked one.
    DebouncingOnClickListener clicks = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The check compares references, not ids, and reads the fields at click time, after the
        // constructor set them. Any view that is neither acceptView nor closeView goes to
        // reloadPage; only refreshView fits that, since no other view gets this listener.
        if (p0 == acceptView) {
          target.actionOrderAccept(p0);
        } else if (p0 == closeView) {
          target.closeActivity(p0);
        } else {
          target.reloadPage(p0);
        }
      }
    };
    acceptView = Utils.findRequiredView(source, R.id.btn_order_accept, "method 'actionOrderAccept'");
    acceptView.setOnClickListener(clicks);
    closeView = Utils.findRequiredView(source, R.id.ib_close, "method 'closeActivity'");
    closeView.setOnClickListener(clicks);
    // The refresh button is both a field and a click target, so its lookup message names both.
    refreshView = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ibRefresh' and method 'reloadPage'");
    target.ibRefresh = Utils.castView(refreshView, R.id.ib_refresh, "field 'ibRefresh'", ImageButton.class);
    refreshView.setOnClickListener(clicks);
  }

  @Override
  public void unbind() {
    SMSWebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvWebviewNotFound = null;
    target.flWebviewContainer = null;
    target.ibRefresh = null;

    // Each button drops the listener, which captures target, before its reference is cleared.
    acceptView.setOnClickListener(null);
    acceptView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
