/*
 * Connects PosfeedFragment's view fields to views in the given layout root and sends clicks on the
 * submit and cancel views to clickSubmit and clickCancel. The constructor looks up each id and
 * checks its type, failing with the quoted field description when the view is missing or of the
 * wrong class. It keeps the target and the two clicked views so that unbind can later null every
 * field and detach both listeners. unbind may run only once.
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

public class PosfeedFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind clears it and uses null as its already-unbound signal.
     */
    private PosfeedFragment target;

    /**
     * The submit view, kept so unbind can remove its listener.
     */
    private View view2131296507;
    /**
     * The cancel view, kept for the same reason.
     */
    private View view2131296500;

    public PosfeedFragment_ViewBinding(final PosfeedFragment target, View source) {
        this.target = target;

        target.llRoot               = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvDeliveryAgentInfo  = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
        target.tvDeposit            = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);

        target.tvAddress            = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
        target.llRoadAddressRoot    = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
        target.tvRoadAddress        = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);

        target.tvDeliveryDistance   = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
        target.tvDeliveryPrice      = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);

        target.trDelayTime          = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
        target.spPickupTime         = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
        target.tvPickupTimeModify   = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);

        target.trFieldDelvPrice     = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
        target.etFieldDelvPrice     = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);

        target.trError              = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
        target.tvError              = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);

        // Submit is both a field and a click target, so it is found once untyped, then cast for
        // the field and reused for the listener.
        View view2131296507 = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view2131296507, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        this.view2131296507 = view2131296507;
        // The debouncing listener drops a second click that arrives before it re-enables itself,
        // so a quick double tap does not submit twice.
        view2131296507.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });

        // Cancel has only a click handler and no field on the fragment.
        View view2131296500 = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        this.view2131296500 = view2131296500;
        view2131296500.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PosfeedFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The view fields are null from here on, so any fragment code that touches them must run
        // between binding and unbind.
        target.llRoot               = null;
        target.tvDeliveryAgentInfo  = null;
        target.tvDeliveryAgentState = null;
        target.tvDeposit            = null;

        target.tvAddress            = null;
        target.llRoadAddressRoot    = null;
        target.tvRoadAddress        = null;

        target.tvDeliveryDistance   = null;
        target.tvDeliveryPrice      = null;

        target.trDelayTime          = null;
        target.spPickupTime         = null;
        target.tvPickupTimeModify   = null;

        target.trFieldDelvPrice     = null;
        target.etFieldDelvPrice     = null;

        target.trError              = null;
        target.tvError              = null;

        target.tvDeliverySubmit     = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the fragment.
        this.view2131296507.setOnClickListener(null);
        this.view2131296507 = null;

        this.view2131296500.setOnClickListener(null);
        this.view2131296500 = null;}
}
