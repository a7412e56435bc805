/*
 * Binds the edit-menu screen's views to the activity's fields and routes six clickable views to
 * its handler methods. The constructor looks up every view inside the given root and assigns the
 * five fields. It also keeps each clickable view in a field of its own so unbind can later detach
 * that view's listener. unbind may be called only once, after which the activity's fields are null
 * and no listener refers back to the activity.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class EditMenuActivity_ViewBinding implements Unbinder {
  private EditMenuActivity target;

  private View view7f0902b9;

  private View view7f090138;

  private View view7f09027a;

  private View view7f090279;

  private View view7f0902da;

  private View view7f0902bf;

  /**
   * Uses the window's decor view as the root, so every id must be present somewhere in the
   * activity's own content.
   */
  public EditMenuActivity_ViewBinding(EditMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or of the wrong type, naming the field or method from
   * its description text. The activity must therefore already have its content view set.
   */
  public EditMenuActivity_ViewBinding(final EditMenuActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandableListView'", ExpandableListView.class);
    // This view is both a field and a click target, so it is found once and then cast rather than
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_menu_add_submit, "field 'tvMenuAddSubmit' and method 'menuAddSubmit'");
    target.tvMenuAddSubmit = Utils.castView(view, R.id.tv_menu_add_submit, "field 'tvMenuAddSubmit'", TextView.class);
    view7f0902b9 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // on submit calls menuAddSubmit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuAddSubmit(p0);
      }
    });
    // The close, delete and count views are bound only for clicks, and the activity holds no field
    // for them.
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'closeActivity'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeActivity(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_all, "method 'deleteAll'");
    view7f09027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'deleteOne'");
    view7f090279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteOne(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plus_count, "method 'plusCount'");
    view7f0902da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.plusCount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_minus_count, "method 'minusCount'");
    view7f0902bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minusCount(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditMenuActivity target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llRoot = null;
    target.recycler = null;
    target.expandableListView = null;
    target.tvMenuAddSubmit = null;

    // Listeners are removed because each anonymous listener captures the target and would
    // otherwise keep the activity reachable through its views.
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
    view7f09027a.setOnClickListener(null);
    view7f09027a = null;
    view7f090279.setOnClickListener(null);
    view7f090279 = null;
    view7f0902da.setOnClickListener(null);
    view7f0902da = null;
    view7f0902bf.setOnClickListener(null);
    view7f0902bf = null;
  }
}
