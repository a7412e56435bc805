/*
 * Connects the EditStoreName layout to the fragment. The three text views and the save button are
 * found by id under the given root and stored into its fields. The save and close buttons get
 * click listeners that call clickSave and clickClose, and unbind undoes all of this once.
 */
package com.mivolia.ceo.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class EditStoreName_ViewBinding implements Unbinder {
  private EditStoreName target;

  private View view7f090055;

  private View view7f090138;

  /**
   * Takes the inflated layout as the root; the fragment binds in onCreateView with the view it
   * returns.
   */
  @UiThread
  public EditStoreName_ViewBinding(EditStoreName target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etStoreName = Utils.findRequiredViewAsType(source, R.id.et_store_name, "field 'etStoreName'", AppCompatEditText.class);
    target.tvValidation = Utils.findRequiredViewAsType(source, R.id.tv_validation, "field 'tvValidation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'clickSave'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
    view7f090055 = view;
    // A rapid second tap is ignored until the first has been handled, so one burst of taps saves
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_close, "method 'clickClose'");
    view7f090138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditStoreName target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etStoreName = null;
    target.tvValidation = null;
    target.btSave = null;

    view7f090055.setOnClickListener(null);
    view7f090055 = null;
    view7f090138.setOnClickListener(null);
    view7f090138 = null;
  }
}
