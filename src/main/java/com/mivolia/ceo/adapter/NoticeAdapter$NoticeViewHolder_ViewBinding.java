/*
 * Binds the four text views of a notice list row into a NoticeViewHolder and clears them again.
 * The constructor looks up each view by id and expected type and fails if one is missing. unbind
 * clears the stored target before nulling the fields, so it can run only once; a second call
 * throws.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class NoticeAdapter$NoticeViewHolder_ViewBinding implements Unbinder {
  private NoticeAdapter.NoticeViewHolder target;

  public NoticeAdapter$NoticeViewHolder_ViewBinding(NoticeAdapter.NoticeViewHolder target,
      View source) {
    this.target = target;

    target.tvBadge = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvBadge'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWriter = Utils.findRequiredViewAsType(source, R.id.tv_writer, "field 'tvWriter'", TextView.class);
    target.tvRegTime = Utils.findRequiredViewAsType(source, R.id.tv_regtime, "field 'tvRegTime'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeAdapter.NoticeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBadge = null;
    target.tvTitle = null;
    target.tvWriter = null;
    target.tvRegTime = null;
  }
}
