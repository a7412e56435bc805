/*
 * Binds the views of an IudreamFragment layout to that fragment's fields and routes clicks on the
 * submit and cancel views to its clickSubmit and clickCancel methods. The constructor looks up
 * every view in the given source view. It assigns the results straight into the fragment,
 * including reservation, pickup-time, field-price and error rows. unbind undoes this: it clears
 * each field and removes both click listeners. unbind may run only once per binding.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivolia.ceo.R;

public class IudreamFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here is what makes a second unbind call
     * throw.
     */
    private IudreamFragment target;

    /**
     * Holds the submit view so unbind can remove the click listener installed on it.
     */
    private View view2131296507;
    /**
     * Holds the cancel view for the same reason; the fragment has no field for this view, only the
     * clickCancel method.
     */
    private View view2131296500;

    /**
     * Lookups run in order against source, and the first missing id stops construction with an
     * exception, so every id below must exist in the inflated layout.
     */
    public IudreamFragment_ViewBinding(final IudreamFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is
        // not of the given class; the quoted description names the field in that message.
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.tvDeliveryAgentInfo = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_info, "field 'tvDeliveryAgentInfo'", TextView.class);
        target.tvDeliveryAgentState = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_agent_state, "field 'tvDeliveryAgentState'", TextView.class);
        target.tvDeposit = Utils.findRequiredViewAsType(source, R.id.dlg_tv_deposit, "field 'tvDeposit'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_address, "field 'tvAddress'", TextView.class);
        target.llRoadAddressRoot = Utils.findRequiredViewAsType(source, R.id.dlg_ll_road_address_root, "field 'llRoadAddressRoot'", LinearLayout.class);
        target.tvRoadAddress = Utils.findRequiredViewAsType(source, R.id.dlg_tv_road_address, "field 'tvRoadAddress'", TextView.class);
        target.tvDeliveryDistance = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_distance, "field 'tvDeliveryDistance'", TextView.class);
        target.tvDeliveryPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tv_delivery_price, "field 'tvDeliveryPrice'", TextView.class);
        target.trReservations = Utils.findRequiredViewAsType(source, R.id.dlg_tr_reservations, "field 'trReservations'", TableRow.class);
        target.llReservations = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations, "field 'llReservations'", LinearLayout.class);
        target.cbReservations = Utils.findRequiredViewAsType(source, R.id.dlg_cb_reservations, "field 'cbReservations'", AppCompatCheckBox.class);
        // The hour and minute spinners and the reservation checkbox are bound only as fields here;
        // no listener is attached to them by this binding.
        target.spHour = Utils.findRequiredViewAsType(source, R.id.dlg_sp_hour, "field 'spHour'", AppCompatSpinner.class);
        target.spMin = Utils.findRequiredViewAsType(source, R.id.dlg_sp_min, "field 'spMin'", AppCompatSpinner.class);
        target.tvReservationsTimeover = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_timeover, "field 'tvReservationsTimeover'", TextView.class);
        target.llReservationsModify = Utils.findRequiredViewAsType(source, R.id.dlg_ll_reservations_modify, "field 'llReservationsModify'", LinearLayout.class);
        target.tvReservationsTime = Utils.findRequiredViewAsType(source, R.id.dlg_tv_reservations_time, "field 'tvReservationsTime'", TextView.class);
        target.trDelayTime = Utils.findRequiredViewAsType(source, R.id.dlg_tr_delay_time, "field 'trDelayTime'", TableRow.class);
        target.spPickupTime = Utils.findRequiredViewAsType(source, R.id.dlg_sp_pickup_time, "field 'spPickupTime'", AppCompatSpinner.class);
        target.tvPickupTimeModify = Utils.findRequiredViewAsType(source, R.id.dlg_tv_pickup_time_modify, "field 'tvPickupTimeModify'", TextView.class);
        target.trFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_tr_field_delv_price, "field 'trFieldDelvPrice'", TableRow.class);
        target.etFieldDelvPrice = Utils.findRequiredViewAsType(source, R.id.dlg_et_field_delv_price, "field 'etFieldDelvPrice'", AppCompatEditText.class);
        target.trError = Utils.findRequiredViewAsType(source, R.id.dlg_tr_error, "field 'trError'", TableRow.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.dlg_tv_error, "field 'tvError'", TextView.class);
        // The submit view is looked up once and used twice: cast into the tvDeliverySubmit field
        // and registered as the clickSubmit target.
        view = Utils.findRequiredView(source, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit' and method 'clickSubmit'");
        target.tvDeliverySubmit = Utils.castView(view, R.id.dlg_tv_delivery_submit, "field 'tvDeliverySubmit'", TextView.class);
        view2131296507 = view;
        // DebouncingOnClickListener drops further clicks until the main thread runs its posted
        // re-enable, so a fast double tap reaches clickSubmit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickSubmit(p0);
            }
        });
        // Cancel is bound only as a click target, which is why its description mentions just the
        // method.
        view = Utils.findRequiredView(source, R.id.dlg_tv_cancel, "method 'clickCancel'");
        view2131296500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickCancel(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before anything else, so a
        // repeated call fails fast at the check instead of clearing views twice.
        IudreamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment holds no references to its old views, so fragment
        // code must not touch these fields once unbind has run.
        target.llRoot = null;
        target.tvDeliveryAgentInfo = null;
        target.tvDeliveryAgentState = null;
        target.tvDeposit = null;
        target.tvAddress = null;
        target.llRoadAddressRoot = null;
        target.tvRoadAddress = null;
        target.tvDeliveryDistance = null;
        target.tvDeliveryPrice = null;
        target.trReservations = null;
        target.llReservations = null;
        target.cbReservations = null;
        target.spHour = null;
        target.spMin = null;
        target.tvReservationsTimeover = null;
        target.llReservationsModify = null;
        target.tvReservationsTime = null;
        target.trDelayTime = null;
        target.spPickupTime = null;
        target.tvPickupTimeModify = null;
        target.trFieldDelvPrice = null;
        target.etFieldDelvPrice = null;
        target.trError = null;
        target.tvError = null;
        target.tvDeliverySubmit = null;

        // Removing the listeners releases the anonymous listener objects, which capture the
        // fragment through target.
        view2131296507.setOnClickListener(null);
        view2131296507 = null;
        view2131296500.setOnClickListener(null);
        view2131296500 = null;
    }
}
