/*
 * Binds the four @BindView fields of InsungSearchFragment to views looked up in the given root
 * view, and sets them back to null on unbind.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class InsungSearchFragment_ViewBinding implements Unbinder {
  private InsungSearchFragment target;

  public InsungSearchFragment_ViewBinding(InsungSearchFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AppCompatEditText.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
  }

  @Override
  public void unbind() {
    InsungSearchFragment target = this.target;
    // A second unbind throws. target is nulled before the fields are, so the instance counts as
    // cleared even though unbinding has just started.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.etKeyword = null;
    target.tvResultCount = null;
  }
}
