/*
 * Finds the dong text view and the delete text view inside a row view and assigns them to a
 * DeliveryPlaceViewHolder. unbind clears both fields again.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeliveryPlaceAdapter$DeliveryPlaceViewHolder_ViewBinding implements Unbinder {
    private DeliveryPlaceAdapter.DeliveryPlaceViewHolder target;

    public DeliveryPlaceAdapter$DeliveryPlaceViewHolder_ViewBinding(DeliveryPlaceAdapter.DeliveryPlaceViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout without these ids fails at bind time.
        target.tvDong = Utils.findRequiredViewAsType(source, R.id.tv_dong, "field 'tvDong'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliveryPlaceAdapter.DeliveryPlaceViewHolder target = this.target;
        // unbind may succeed only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDong = null;
        target.tvDelete = null;
    }
}
