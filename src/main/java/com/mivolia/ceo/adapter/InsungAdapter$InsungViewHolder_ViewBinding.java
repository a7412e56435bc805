/*
 * Looks up the district, destination name and price text views of one destination row by id and
 * stores them in an InsungViewHolder's fields. Unbind sets those fields back to null and throws if
 * it is called a second time.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class InsungAdapter$InsungViewHolder_ViewBinding implements Unbinder {
    private InsungAdapter.InsungViewHolder target;

    @UiThread
    public InsungAdapter$InsungViewHolder_ViewBinding(InsungAdapter.InsungViewHolder target, View source) {
        this.target = target;
        // A lookup fails with an error naming the quoted field if the id is absent or the view is
        // not a TextView.
        target.tvEmd = Utils.findRequiredViewAsType(source, R.id.tv_emd, "field 'tvEmd'", TextView.class);
        target.tvDestname = Utils.findRequiredViewAsType(source, R.id.tv_destname, "field 'tvDestname'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        InsungAdapter.InsungViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first is what makes a repeated unbind fail at the check above.
        this.target = null;

        target.tvEmd = null;
        target.tvDestname = null;
        target.tvPrice = null;
    }
}
