/*
 * Finds the row root and the address text view inside a row view and assigns them to an
 * AddrViewHolder of DeliveryAreaSigunguAdapter. unbind clears both fields again.
 */
package com.mivolia.ceo.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class DeliveryAreaSigunguAdapter$AddrViewHolder_ViewBinding implements Unbinder {
    private DeliveryAreaSigunguAdapter.AddrViewHolder target;

    public DeliveryAreaSigunguAdapter$AddrViewHolder_ViewBinding(DeliveryAreaSigunguAdapter.AddrViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // missing view fails at bind time.
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    }

    @Override
    public void unbind() {
        DeliveryAreaSigunguAdapter.AddrViewHolder target = this.target;
        // A second unbind call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.tvAddr = null;
    }
}
