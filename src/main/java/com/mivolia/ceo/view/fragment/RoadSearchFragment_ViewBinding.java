/*
 * Connects RoadSearchFragment to its inflated layout. The constructor looks up each required view
 * by id and writes it into the fragment's five bound fields. It then attaches a click listener on
 * tv_search that forwards to clickSearch, and keeps that view so unbind can detach the listener
 * later. unbind works only once: it drops the target reference first, nulls every bound field and
 * removes the click listener. A second call throws IllegalStateException.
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

public class RoadSearchFragment_ViewBinding implements Unbinder {
  private RoadSearchFragment target;

  private View tvSearchView;

  public RoadSearchFragment_ViewBinding(final RoadSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'etKeyword'", AppCompatEditText.class);
    target.spLocation = Utils.findRequiredViewAsType(source, R.id.sp_location, "field 'spLocation'", AppCompatSpinner.class);
    target.tvResultCount = Utils.findRequiredViewAsType(source, R.id.tv_result_count, "field 'tvResultCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
    tvSearchView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on the search button
    // does not start two searches back to back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickSearch(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RoadSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llEmpty = null;
    target.etKeyword = null;
    target.spLocation = null;
    target.tvResultCount = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
