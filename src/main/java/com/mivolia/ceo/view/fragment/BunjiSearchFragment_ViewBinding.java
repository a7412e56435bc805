/*
 * Binds BunjiSearchFragment's five view fields to its layout and routes taps on tv_search to
 * clickSearch, then undoes both on unbind. The tapped view is kept in a field because unbind must
 * remove its listener after the fragment's own fields are cleared.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class BunjiSearchFragment_ViewBinding implements Unbinder {
  private BunjiSearchFragment target;

  /**
   * Holds the tv_search view so unbind can detach its click listener.
   */
  private View view7f0902ec;

  public BunjiSearchFragment_ViewBinding(final BunjiSearchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails, naming the field, if its id is absent from the layout or has
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AppCompatEditText.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'spLocation'", AppCompatSpinner.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    view7f0902ec = view;
    // ButterKnife's debouncing listener drops repeated taps that arrive before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BunjiSearchFragment target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.etKeyword = null;
    target.spLocation = null;
    target.tvResultCount = null;

    // Removing the listener keeps the view from calling clickSearch on a fragment whose fields are
    // already null.
    view7f0902ec.setOnClickListener(null);
    view7f0902ec = null;
  }
}
