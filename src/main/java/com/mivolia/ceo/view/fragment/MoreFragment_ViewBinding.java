/*
 * Connects MoreFragment to its inflated layout. The constructor looks up the required expand_list
 * view and stores it in the fragment's expandableListView field. unbind clears that field and
 * works only once; a second call throws IllegalStateException.
 */
package com.mivolia.ceo.view.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  public MoreFragment_ViewBinding(MoreFragment target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expand_list, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
