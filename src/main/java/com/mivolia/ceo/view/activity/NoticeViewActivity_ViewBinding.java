/*
 * Links NoticeViewActivity's six view fields to their layout views by id and clears them again on
 * unbind; no click handlers are attached.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class NoticeViewActivity_ViewBinding implements Unbinder {
  private NoticeViewActivity target;

  /**
   * Searches from the window's decor view, so the activity's layout must already be set when this
   * runs.
   */
  public NoticeViewActivity_ViewBinding(NoticeViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeViewActivity_ViewBinding(NoticeViewActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message; vContentTopLine is a plain View, so no type is checked.
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeWriter = Utils.findRequiredViewAsType(source, R.id.tv_notice_writer, "field 'tvNoticeWriter'", TextView.class);
    target.tvNoticeRegtime = Utils.findRequiredViewAsType(source, R.id.tv_notice_regtime, "field 'tvNoticeRegtime'", TextView.class);
    target.vContentTopLine = Utils.findRequiredView(source, R.id.v_content_top_line, "field 'vContentTopLine'");
    target.flWebviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebviewContainer'", FrameLayout.class);
    target.tvWebviewNotFound = Utils.findRequiredViewAsType(source, R.id.tv_webview_not_found, "field 'tvWebviewNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeViewActivity target = this.target;
    // A second unbind throws here before touching any field, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTitle = null;
    target.tvNoticeWriter = null;
    target.tvNoticeRegtime = null;
    target.vContentTopLine = null;
    target.flWebviewContainer = null;
    target.tvWebviewNotFound = null;
  }
}
