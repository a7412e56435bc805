/*
 * Connects SpidorV2Fragment to its inflated layout. The constructor looks up each view by id,
 * casts it to the field's type, assigns it to the fragment, and attaches click listeners that call
 * clickSubmit and clickCancel. The two clicked views are kept in fields so unbind can detach their
 * listeners. unbind clears every view field on the fragment and may run only once, because a
 * second call throws IllegalStateException.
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

public class SpidorV2Fragment_ViewBinding implements Unbinder {
    private SpidorV2Fragment target;

    private View view7f0900fb;
    private View view7f0900f4;

    /**
     * Each required lookup fails when the id is absent from the layout or its view has another
     * type; the string argument names the field or method in that failure's message.
     */
    public SpidorV2Fragment_ViewBinding(final SpidorV2Fragment target, View source) {
        this.target = target;

        View view;
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
        target.llRoadAddressRoot = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
        target.tvRoadAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);
        target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
        target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
        target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
        target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
        target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
        target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
        target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
        target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
        // The submit view is looked up once as a plain View, so the same instance serves as the
        // tvDeliverySubmit field and as the click target.
        view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        view7f0900fb = view;
        // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double
        // tap does not call clickSubmit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
        // Cancel has no field in the fragment, so only its listener is attached and the view is
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        view7f0900f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target doubles as the bound flag, where null means unbind has already run.
        SpidorV2Fragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

        // Listeners are removed so the views no longer reach back into the fragment once its
        // bindings are cleared.
        view7f0900fb.setOnClickListener(null);
        view7f0900fb = null;
        view7f0900f4.setOnClickListener(null);
        view7f0900f4 = null;
    }
}
