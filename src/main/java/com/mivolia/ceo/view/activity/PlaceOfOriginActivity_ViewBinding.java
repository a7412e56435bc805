/*
 * Wires PlaceOfOriginActivity's annotated fields and click handlers to views found under a source
 * view, and undoes all of it in unbind. Each field is filled by a required lookup whose
 * description string names the field or method that asked for it. The two clickable views are kept
 * in fields so unbind can detach their listeners. After unbind the target reference is null, and a
 * second unbind throws.
 */
package com.mivolia.ceo.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class PlaceOfOriginActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private PlaceOfOriginActivity target;

    private View btSaveView;
    private View landingDescView;

    @UiThread
    public PlaceOfOriginActivity_ViewBinding(PlaceOfOriginActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceOfOriginActivity_ViewBinding(final PlaceOfOriginActivity target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.spShop = Utils.findRequiredViewAsType(source, R.id.sp_shop, "field 'spShop'", AppCompatSpinner.class);
        target.etOrigin = Utils.findRequiredViewAsType(source, R.id.et_origin, "field 'etOrigin'", AppCompatEditText.class);
        // bt_save is looked up once as a plain View because it serves both the btSave field and
        // the save handler; the cast follows.
        View view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'save'");
        target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", Button.class);
        btSaveView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before forwarding to save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save(p0);
            }
        });
        // tv_landing_desc has no field in the activity, only the landingDesc handler.
        view = Utils.findRequiredView(source, R.id.tv_landing_desc, "method 'landingDesc'");
        landingDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.landingDesc(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PlaceOfOriginActivity target = this.target;
        // A second unbind fails here instead of silently repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.scrollView = null;
        target.spShop = null;
        target.etOrigin = null;
        target.btSave = null;

        // Removing the listeners stops the views from holding on to the activity through the
        // handler objects.
        btSaveView.setOnClickListener(null);
        btSaveView = null;
        landingDescView.setOnClickListener(null);
        landingDescView = null;
    }
}
