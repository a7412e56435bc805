/*
 * Binds ManagementFragment's view fields from the given root view and attaches click handlers that
 * call back into the fragment. ib_search and ll_search both call searchClick. ib_filter and
 * ll_filter both call showFilterDialog. The two date rows both call showDatePicker, and fab calls
 * clickFab. Each view that gets a listener is kept in its own field, so unbind can remove the
 * listener and drop the reference. The constructor must run first, and unbind may run only once.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NDSpinner;

public class ManagementFragment_ViewBinding implements Unbinder {
  private ManagementFragment target;

  /**
   * Views holding listeners are kept separately from the target's fields, because ll_search and
   * ll_filter have no field on the fragment at all.
   */
  private View ibSearchListenerView;

  private View ibFilterListenerView;

  private View llStRootListenerView;

  private View llEndRootListenerView;

  private View fabListenerView;

  private View llSearchListenerView;

  private View llFilterListenerView;

  public ManagementFragment_ViewBinding(final ManagementFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayer = Utils.findRequiredViewAsType(source, R.id.swipe_layer, "field 'swipeLayer'", SwipeRefreshLayout.class);
    target.spShop = Utils.findRequiredViewAsType(source, R.id.sp_shop, "field 'spShop'", AppCompatSpinner.class);
    target.spDate = Utils.findRequiredViewAsType(source, R.id.sp_date, "field 'spDate'", NDSpinner.class);
    target.rlTopbase = Utils.findRequiredViewAsType(source, R.id.rl_top_base, "field 'rlTopbase'", RelativeLayout.class);
    target.rlTopSearch = Utils.findRequiredViewAsType(source, R.id.rl_top_search, "field 'rlTopSearch'", RelativeLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
    // The same local is reused for each view that needs both a cast field and a click listener.
    View view;
    view = Utils.findRequiredView(source, R.id.ib_search, "field 'ibSearch' and method 'searchClick'");
    target.ibSearch = Utils.castView(view, R.id.ib_search, "field 'ibSearch'", ImageButton.class);
    ibSearchListenerView = view;
    // DebouncingOnClickListener suppresses a rapid repeat click, so one tap does not run
    // searchClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the handler can tell which of its two trigger views
        // fired.
        target.searchClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_filter, "field 'ibFilter' and method 'showFilterDialog'");
    target.ibFilter = Utils.castView(view, R.id.ib_filter, "field 'ibFilter'", ImageButton.class);
    ibFilterListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterDialog(p0);
      }
    });
    // The start-date and end-date rows share showDatePicker; the handler has to use the passed
    // view to decide which date it is editing.
    view = Utils.findRequiredView(source, R.id.ll_st_root, "field 'llStRoot' and method 'showDatePicker'");
    target.llStRoot = Utils.castView(view, R.id.ll_st_root, "field 'llStRoot'", LinearLayout.class);
    llStRootListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_end_root, "field 'llEndRoot' and method 'showDatePicker'");
    target.llEndRoot = Utils.castView(view, R.id.ll_end_root, "field 'llEndRoot'", LinearLayout.class);
    llEndRootListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDatePicker(p0);
      }
    });
    // The date text views are bound as plain fields with no listener; clicks are taken by their
    // enclosing rows.
    target.tvStDate = Utils.findRequiredViewAsType(source, R.id.tv_st_date, "field 'tvStDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.llSearchDesc = Utils.findRequiredViewAsType(source, R.id.ll_search_desc, "field 'llSearchDesc'", LinearLayout.class);
    target.tvSearchDesc = Utils.findRequiredViewAsType(source, R.id.tv_search_desc, "field 'tvSearchDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'clickFab'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFab(p0);
      }
    });
    // Only a listener is attached here. findRequiredView still throws if ll_search is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'searchClick'");
    llSearchListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchClick(p0);
      }
    });
    // A second trigger for showFilterDialog, alongside the ib_filter button.
    view = Utils.findRequiredView(source, R.id.ll_filter, "method 'showFilterDialog'");
    llFilterListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFilterDialog(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagementFragment target = this.target;
    // Calling unbind twice throws here, because target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.recyclerView = null;
    target.swipeLayer = null;
    target.spShop = null;
    target.spDate = null;
    target.rlTopbase = null;
    target.rlTopSearch = null;
    target.search = null;
    target.ibSearch = null;
    target.ibFilter = null;
    target.llStRoot = null;
    target.llEndRoot = null;
    target.tvStDate = null;
    target.tvEndDate = null;
    target.llSearchDesc = null;
    target.tvSearchDesc = null;
    target.fab = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment alive, and nulling each field stops this binding from keeping the views alive.
    ibSearchListenerView.setOnClickListener(null);
    ibSearchListenerView = null;
    ibFilterListenerView.setOnClickListener(null);
    ibFilterListenerView = null;
    llStRootListenerView.setOnClickListener(null);
    llStRootListenerView = null;
    llEndRootListenerView.setOnClickListener(null);
    llEndRootListenerView = null;
    fabListenerView.setOnClickListener(null);
    fabListenerView = null;
    llSearchListenerView.setOnClickListener(null);
    llSearchListenerView = null;
    llFilterListenerView.setOnClickListener(null);
    llFilterListenerView = null;
  }
}
