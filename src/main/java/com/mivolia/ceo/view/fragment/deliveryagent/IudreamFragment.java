/*
 * Shows a delivery agent's condition for one order and turns the user's choices into a
 * DeliveryAcceptRequest, which it hands to deliveryAgentCall, the dialog host inherited from
 * BaseDeliveryFragment. newInstance stores the order, the condition, an optional change request
 * and the platform through the setters. init() then runs initCondition, which picks the
 * destination, decides errorMessage and either shows the error row or builds the reservation,
 * delay and field-price inputs. clickSubmit reads those inputs, so it depends on initCondition
 * having filled the spinners or left them empty. isModify, set once from orderInfoRequest,
 * switches each step between the new-call and modify paths.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.network.domain.thirdparty.delivery.iudream.IudreamCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The IUDREAM (and GOHAGO) page of DeliveryAgentCall: the agent's state, deposit, destination,
 * distance and fee from the condition, then a reservation time, a pickup delay and the field
 * price, and the request (or, with an OrderInfoRequest, the modification) of the call. A condition
 * error, a destination without GPS coordinates or a closed agent shows the error row instead and
 * no request can be made.
 */
public class IudreamFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(IudreamFragment.class);

    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info) TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state) TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit) TextView tvDeposit;
    @BindView(R.id.dlg_tv_address) TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root) LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address) TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance) TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price) TextView tvDeliveryPrice;

    @BindView(R.id.dlg_tr_reservations) TableRow trReservations;
    @BindView(R.id.dlg_ll_reservations) LinearLayout llReservations;
    @BindView(R.id.dlg_cb_reservations) AppCompatCheckBox cbReservations;
    @BindView(R.id.dlg_sp_hour) AppCompatSpinner spHour;
    @BindView(R.id.dlg_sp_min) AppCompatSpinner spMin;
    @BindView(R.id.dlg_tv_reservations_timeover) TextView tvReservationsTimeover;
    @BindView(R.id.dlg_ll_reservations_modify) LinearLayout llReservationsModify;
    @BindView(R.id.dlg_tv_reservations_time) TextView tvReservationsTime;

    @BindView(R.id.dlg_tr_delay_time) TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time) AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify) TextView tvPickupTimeModify;

    @BindView(R.id.dlg_tr_field_delv_price) TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price) AppCompatEditText etFieldDelvPrice;

    @BindView(R.id.dlg_tr_error) TableRow trError;
    @BindView(R.id.dlg_tv_error) TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;

    /**
     * Set from getContext() in init() and used for every string, color and alert, so it is null
     * until init runs.
     */
    private Context context;
    private OrderInfo orderInfo;
    private IudreamCondition condition;
    private OrderInfoRequest orderInfoRequest;
    private DeliveryAgent.Platform platform;

    /**
     * True when an orderInfoRequest was given; it selects the modify path in initReserve,
     * initDelayTime, clickSubmit and reserveMinutes.
     */
    private boolean isModify = false;
    /**
     * The destination that is checked for GPS coordinates and shown as the address: the request's
     * new destination when modifying, otherwise the receiptor's post.
     */
    private Post post;
    /**
     * Stays empty unless a check in initCondition fails; any non-empty value hides the inputs and
     * makes clickSubmit refuse the request.
     */
    private String errorMessage = "";

    /**
     * hourList is filled once by initReserve for a new call, while minuteList is cleared and
     * refilled for every hour chosen; each list backs its spinner's adapter.
     */
    private final List<Integer> hourList = new ArrayList<>();
    private final List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setCondition(IudreamCondition condition) {
        this.condition = condition;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfoRequest is null for a new call and holds the changed order when an existing call is
     * modified.
     */
    public static IudreamFragment newInstance(OrderInfo orderInfo, IudreamCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        IudreamFragment fragment = new IudreamFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_iudream;
    }

    @Override
    protected void init() {
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // The first of three checks; each failure shows an alert and returns before any request is
        // built.
        if (StringUtils.isNotEmpty(errorMessage)) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        // The position is negative when the delay spinner got no adapter, which initDelayTime
        // leaves that way when the agent offers no delays.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }
        // A new reservation needs a minute: spMin has no selection when no slot was built, and the
        // time-over text is then shown as the alert. The modify path never fills spMin and reuses
        // the stored times, so it skips this check.
        if (cbReservations.isChecked() && !isModify && spMin.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
            return;
        }
        logger.info("Button Event : " + v.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        request.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        // 0 means no reservation. A checked box sends the minutes from reserveMinutes: for
        // example, a modified call requested at 18:20 and reserved for 19:10 sends 50.
        request.setReserveTime(cbReservations.isChecked() ? reserveMinutes() : 0);
        // An empty field sends 0 as the field price.
        request.setFieldDelvPrice(fieldDelvPrice.isEmpty() ? 0 : Integer.parseInt(fieldDelvPrice));
        deliveryAgentCall.submit(request);
    }

    /**
     * Minutes from the call to the reserved time, counted on the clock's hours and minutes: for a
     * modified call from its request time to its reserved time, for a new one from now to the
     * chosen slot (14:05 with 15:00 chosen gives 55).
     */
    private int reserveMinutes() {
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        if (isModify) {
            from.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));
            to.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
        } else {
            // to keeps today's date and the current seconds; only its hour and minute are replaced
            // by the chosen slot.
            to.set(Calendar.HOUR_OF_DAY, (int) spHour.getSelectedItem());
            to.set(Calendar.MINUTE, (int) spMin.getSelectedItem());
        }
        return (to.get(Calendar.HOUR_OF_DAY) - from.get(Calendar.HOUR_OF_DAY)) * 60 + (to.get(Calendar.MINUTE) - from.get(Calendar.MINUTE));
    }

    /**
     * The first failing check decides the error: the condition's own error, then a destination
     * without coordinates, then a closed agent. The last two are written into the condition so
     * the state text shows "request never".
     */
    private void initCondition() {
        // The header comes from the app's registered agent for this platform and is set before any
        // error check, so it shows on the error row too.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A change request means modify: its destination replaces the receiptor's address, and the
        // submit button reads as a modification.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // The condition's own error is kept as it is; only the two checks below write an error
        // into the condition.
        if (StringUtils.isNotEmpty(condition.getError())) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Runs after the checks because the state text reads condition.getError(), which the
        // checks may just have set.
        initConditionInfo();

        // On error, initReserve and initDelayTime never run, so the reservation and delay spinners
        // stay without adapters.
        if (StringUtils.isNotEmpty(errorMessage)) {
            tvDeliverySubmit.setEnabled(false);
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initReserve();
            initDelayTime();
            // The field price is filled and sent even while its row is hidden.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info, so an untouched field resends the stored
            // price.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        // A condition error replaces the agent's run status with the request-never text, and the
        // color check below paints that text like a very delayed state. Any state that matches
        // none of the four strings stays black.
        String state = StringUtils.isNotEmpty(condition.getError()) ? context.getString(R.string.request_never) : condition.getCostInfo().getRun_status();
        tvDeliveryAgentState.setText(state);
        int color = R.color.colorBlack;
        if (state.equals(context.getString(R.string.delivery_status_good))) {
            color = R.color.delivery_good_color;
        } else if (state.equals(context.getString(R.string.delivery_status_delay))) {
            color = R.color.delivery_delay_color;
        } else if (state.equals(context.getString(R.string.delivery_status_very_delay)) || state.equals(context.getString(R.string.request_never))) {
            color = R.color.delivery_very_delay_color;
        }
        tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, color));

        tvDeposit.setText(condition.getStoreInfo().getDisplayDeposit(context));

        // Each address line is hidden when its text is empty, so an order with only a road address
        // shows just that line.
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        // Distance and fee always come from the condition's cost info, even when the error row is
        // shown.
        tvDeliveryDistance.setText(condition.getCostInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getCostInfo().getDisplayFee(context));
    }

    /**
     * A modified call shows its reserved time, if it has one. A new call can be reserved in
     * 10-minute slots from 50 minutes after now up to 23:50 today; later than that only the
     * time-over notice shows. The hour and minute spinners work while the box is checked.
     */
    private void initReserve() {
        // The modify path shows only the stored reservation text and the box, checked when
        // reserved; the spinners and lists stay empty.
        if (isModify) {
            if (orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
            return;
        }

        // lastSlot is 23:50:00 today, and earliest is now plus 50 minutes, which may fall on the
        // next day. For example, 23:30 gives 00:20 tomorrow, which is not before lastSlot, so only
        // the time-over notice shows.
        Calendar lastSlot = Calendar.getInstance();
        lastSlot.set(Calendar.HOUR_OF_DAY, 23);
        lastSlot.set(Calendar.MINUTE, 50);
        lastSlot.set(Calendar.SECOND, 0);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, 50);
        if (!earliest.before(lastSlot)) {
            tvReservationsTimeover.setVisibility(View.VISIBLE);
            return;
        }
        llReservations.setVisibility(View.VISIBLE);

        // An hour whose last slot (:50) is already too early is left out.
        int firstHour = earliest.get(Calendar.HOUR_OF_DAY);
        // Example: an earliest time of 14:55 has minute 55, so the hours start at 15; an earliest
        // time of 14:37 keeps 14, whose minutes then start at 40.
        for (int hour = earliest.get(Calendar.MINUTE) < 50 ? firstHour : firstHour + 1; hour < 24; hour++) {
            hourList.add(hour);
        }
        spHour.setAdapter(spinnerAdapter(hourList));
        // Each hour choice rebuilds the minute list, so spMin always matches the hour shown;
        // selecting position 0 lets the first hour fill it.
        spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem());
                settingReservedMinute((int) spHour.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spHour.setSelection(0);

        // The spinners follow the box and start disabled below, so an unchecked box leaves them
        // untouchable and clickSubmit sends 0.
        cbReservations.setOnCheckedChangeListener((button, isChecked) -> {
            logger.info("CheckBox Checked Change Event : " + button.getTag() + " is " + isChecked);
            spHour.setEnabled(isChecked);
            spMin.setEnabled(isChecked);
        });
        spHour.setEnabled(false);
        spMin.setEnabled(false);
    }

    /**
     * The minutes of the given hour: after now + 50 minutes in the earliest hour (14:37 + 50 is
     * 15:27, so 15 offers 30, 40 and 50), every 10 minutes in the later ones.
     */
    private void settingReservedMinute(int hour) {
        minuteList.clear();
        // earliest is recomputed on each selection, from the clock at that moment.
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, 50);
        // Example: an earliest time of 15:30 for hour 15 gives 30 / 10 + 1 = 4, so only 40 and 50
        // are offered and a slot equal to earliest is skipped. A later hour starts at slot 0 and
        // offers 00 to 50.
        int first = hour == earliest.get(Calendar.HOUR_OF_DAY) ? earliest.get(Calendar.MINUTE) / 10 + 1 : 0;
        for (int slot = first; slot < 6; slot++) {
            minuteList.add(slot * 10);
        }
        spMin.setAdapter(spinnerAdapter(minuteList));
        spMin.setSelection(0);
    }

    /**
     * The agent's pickup delays; a modified call keeps its delay, shown but locked.
     */
    private void initDelayTime() {
        // Copied, so adding the order's own delay leaves the condition's list unchanged.
        List<MinuteItem> delayTimes = new ArrayList<>(condition.getCostInfo().getDelayTimes());
        // contains and indexOf below compare through MinuteItem.equals. For example, offered
        // delays of 10, 20 and 30 with a stored 15 give 10, 20, 30, 15, and index 3 is selected.
        if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
            delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
        }
        // With no delays the spinner gets no adapter and keeps no selection, which clickSubmit
        // refuses.
        if (!delayTimes.isEmpty()) {
            spPickupTime.setAdapter(spinnerAdapter(delayTimes));
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    private <T> ArrayAdapter<T> spinnerAdapter(List<T> items) {
        // All three spinners use the same small black item layout and the platform's dropdown row;
        // ArrayAdapter shows each item through its toString.
        ArrayAdapter<T> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }
}
