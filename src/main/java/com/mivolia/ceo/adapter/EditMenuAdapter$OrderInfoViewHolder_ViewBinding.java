/*
 * Looks up the seven views of one menu-row layout by id and stores them in an
 * OrderInfoViewHolder's fields, then sets those same fields back to null on unbind. The
 * constructor has to run before any of the holder's view fields are read. Unbind works only once,
 * because it clears the target first and a second call finds nothing to clear.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class EditMenuAdapter$OrderInfoViewHolder_ViewBinding implements Unbinder {
    private EditMenuAdapter.OrderInfoViewHolder target;

    @UiThread
    public EditMenuAdapter$OrderInfoViewHolder_ViewBinding(EditMenuAdapter.OrderInfoViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // row or the view is not of the requested class, so a layout change breaks binding at once
        // rather than later.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etUnitCount = Utils.findRequiredViewAsType(source, R.id.et_unit_count, "field 'etUnitCount'", AppCompatEditText.class);
        target.etUnitPrice = Utils.findRequiredViewAsType(source, R.id.et_unit_price, "field 'etUnitPrice'", AppCompatEditText.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.et_discount, "field 'etDiscount'", AppCompatEditText.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.focusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'focusView'", AppCompatEditText.class);
    }

    @Override
    public void unbind() {
        EditMenuAdapter.OrderInfoViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeated unbind is caught by
        // the null check above.
        this.target = null;

        target.llRoot = null;
        target.tvName = null;
        target.etUnitCount = null;
        target.etUnitPrice = null;
        target.etDiscount = null;
        target.tvTotalPrice = null;
        target.focusView = null;
    }
}
