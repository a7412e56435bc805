/*
 * Connects a BaedalyoFragment to its layout. The constructor looks up each view by id, stores it
 * in the fragment's matching field, and wires the submit and cancel views to clickSubmit and
 * clickCancel. Each lookup is required, so a missing id or a view of the wrong type fails during
 * binding rather than later in the fragment. unbind reverses all of this exactly once: it clears
 * the fields and detaches both click listeners.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class BaedalyoFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind. That null marks the binding as cleared and makes a second unbind
     * throw.
     */
    private BaedalyoFragment target;

    public BaedalyoFragment_ViewBinding(
            BaedalyoFragment target,
            View source
    ) {
        this.target = target;

        // findRequiredViewAsType both finds and casts the view. The quoted field name appears in
        // the exception when the id is absent or the type does not match.
        target.llRoot = Utils
                .findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_delivery_agent_info,
                "field 'tvDeliveryAgentInfo'",
                TextView.class
        );
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_delivery_agent_state,
                "field 'tvDeliveryAgentState'",
                TextView.class
        );
        target.tvDeposit = Utils
                .findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'",
                        TextView.class
                );
        target.tvAddress = Utils
                .findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'",
                        TextView.class
                );
        target.llRoadAddressRoot = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_ll_road_address_root,
                "field 'llRoadAddressRoot'",
                LinearLayout.class
        );
        target.tvRoadAddress = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_road_address,
                "field 'tvRoadAddress'",
                TextView.class
        );
        target.tvDeliveryDistance = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_delivery_distance,
                "field 'tvDeliveryDistance'",
                TextView.class
        );
        target.tvDeliveryPrice = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_delivery_price,
                "field 'tvDeliveryPrice'",
                TextView.class
        );
        target.trDelayTime = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tr_delay_time,
                "field 'trDelayTime'",
                TableRow.class
        );
        target.spPickupTime = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_sp_pickup_time,
                "field 'spPickupTime'",
                AppCompatSpinner.class
        );
        target.tvPickupTimeModify = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tv_pickup_time_modify,
                "field 'tvPickupTimeModify'",
                TextView.class
        );
        target.trFieldDelvPrice = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_tr_field_delv_price,
                "field 'trFieldDelvPrice'",
                TableRow.class
        );
        target.etFieldDelvPrice = Utils.findRequiredViewAsType(
                source,
                R.id.dlg_et_field_delv_price,
                "field 'etFieldDelvPrice'",
                AppCompatEditText.class
        );
        target.trError = Utils
                .findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'",
                        TableRow.class
                );
        target.tvError = Utils
                .findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'",
                        TextView.class
                );
        View view;
        // The submit view is looked up once and serves two purposes: it fills the tvDeliverySubmit
        // field and receives the click handler, so both descriptions go into the lookup message.
        view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit,
                "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit,
                "field 'tvDeliverySubmit'", TextView.class);
        // The view is kept so that unbind can remove its listener after the fragment's fields have
        // been cleared.
        submitClickView = view;
        // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
        // call clickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
        // The cancel view is bound only for its click method. No fragment field holds it, so it
        // appears only in cancelClickView.
        view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local before clearing the field lets the body null the
        // fragment's views while later calls see the cleared state.
        BaedalyoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first means any later unbind fails fast instead of touching a fragment
        // that was already released.
        this.target = null;

        target.llRoot = null;
        target.tvDeliveryAgentInfo = null;
        target.tvDeliveryAgentState = null;
        target.tvDeposit = null;
        target.tvAddress = null;
        target.llRoadAddressRoot = null;
        target.tvRoadAddress = null;
        target.tvDeliveryDistance = null;
        target.tvDeliveryPrice = null;
        target.trDelayTime = null;
        target.spPickupTime = null;
        target.tvPickupTimeModify = null;
        target.trFieldDelvPrice = null;
        target.etFieldDelvPrice = null;
        target.trError = null;
        target.tvError = null;
        target.tvDeliverySubmit = null;

        // Removing the listeners drops the anonymous handlers that hold the fragment, so the views
        // no longer keep it alive.
        submitClickView.setOnClickListener(null);
        submitClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }

    /**
     * These two views are stored only to detach their click listeners in unbind.
     */
    private View submitClickView;

    private View cancelClickView;
}
