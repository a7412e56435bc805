/*
 * Connects the OK and cancel views of an InquiryPopup to its clickOk and clickCancel methods, and
 * unbind detaches those click listeners again. The popup has no view fields, so only the two
 * listener holders are tracked.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class InquiryPopup_ViewBinding implements Unbinder {
  private InquiryPopup target;

  /**
   * Kept only so unbind can remove the listeners it set.
   */
  private View tvInquiryOkView;
  private View tvInquiryCancelView;

  @UiThread
  public InquiryPopup_ViewBinding(InquiryPopup target) {
    // Uses the dialog window's decor view as the search root, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InquiryPopup_ViewBinding(final InquiryPopup target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is not found in the layout.
    view = Utils.findRequiredView(source, R.id.tv_inquiry_ok, "method 'clickOk'");
    tvInquiryOkView = view;
    // The debouncing wrapper filters rapid repeated clicks before forwarding the clicked view to
    // the popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_inquiry_cancel, "method 'clickCancel'");
    tvInquiryCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call fails here rather than dereferencing the already cleared view holders.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvInquiryOkView.setOnClickListener(null);
    tvInquiryOkView = null;
    tvInquiryCancelView.setOnClickListener(null);
    tvInquiryCancelView = null;
  }
}
