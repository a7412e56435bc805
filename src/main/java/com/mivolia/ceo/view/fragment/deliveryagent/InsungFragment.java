/*
 * Shows a delivery-agent request form for one order and builds a DeliveryAcceptRequest from what
 * the user picks. The newInstance setters fill the order, condition, optional modify request and
 * platform, and init reads them once the views are bound. initCondition picks an error message or
 * fills the reserve-time spinners, delay-time radio buttons and field-price box. clickSubmit turns
 * the current selections into delay minutes, reserve minutes and a price, then passes the request
 * to deliveryAgentCall. The two radio groups share one selection through checkedId, and the minute
 * spinner is rebuilt whenever the hour changes.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.insung.InsungCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InsungFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(InsungFragment.class);

    private OrderInfo orderInfo;

    private InsungCondition condition;

    private OrderInfoRequest orderInfoRequest;

    private Post post;

    private Context context;

    private DeliveryAgent.Platform platform;

    /**
     * Set to false while one group's listener clears the other group, so the cleared group's own
     * listener does not overwrite checkedId; it is reset to true at the end of each listener call.
     */
    private boolean isChecking = true;

    /**
     * View id of the delay button picked in either radio group; -1 means none, and clickSubmit
     * refuses to submit in that case.
     */
    private int checkedId = -1;

    /**
     * True when an existing request is passed in; reserve minutes then come from the order's
     * stored times, and the current delay button is preselected instead of rb1.
     */
    private boolean isModify = false;

    /**
     * A non-empty value blocks submission in clickSubmit and hides the input rows in
     * initCondition.
     */
    private String errorMessage = "";

    /**
     * Hours offered in the reserve-hour spinner, filled only when a reservation is still possible
     * today.
     */
    private List<Integer> hourList = new ArrayList<>();

    /**
     * Cleared and refilled by settingReservedMinute each time an hour is selected.
     */
    private List<Integer> minuteList = new ArrayList<>();

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info)
    TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_reservations_time)
    TextView tvReservationsTime;
    @BindView(R.id.dlg_tv_reservations_timeover)
    TextView tvReservationsTimeover;
    @BindView(R.id.dlg_tv_delivery_agent_state)
    TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.dlg_tv_address)
    TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root)
    LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address)
    TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance)
    TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price)
    TextView tvDeliveryPrice;
    @BindView(R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit;
    @BindView(R.id.dlg_cb_reservations)
    AppCompatCheckBox cbReservations;
    @BindView(R.id.dlg_rb_1)
    AppCompatRadioButton rb1;
    @BindView(R.id.dlg_rb_2)
    AppCompatRadioButton rb2;
    @BindView(R.id.dlg_rb_3)
    AppCompatRadioButton rb3;
    @BindView(R.id.dlg_rb_4)
    AppCompatRadioButton rb4;
    @BindView(R.id.dlg_rb_5)
    AppCompatRadioButton rb5;
    @BindView(R.id.dlg_rb_6)
    AppCompatRadioButton rb6;
    @BindView(R.id.dlg_rb_7)
    AppCompatRadioButton rb7;
    @BindView(R.id.dlg_rb_8)
    AppCompatRadioButton rb8;
    @BindView(R.id.dlg_rg_first)
    RadioGroup rgFirst;
    @BindView(R.id.dlg_rg_second)
    RadioGroup rgSecond;
    @BindView(R.id.dlg_sp_hour)
    AppCompatSpinner spHour;
    @BindView(R.id.dlg_sp_min)
    AppCompatSpinner spMin;
    @BindView(R.id.dlg_ll_reservations)
    LinearLayout llReservations;
    @BindView(R.id.dlg_ll_reservations_modify)
    LinearLayout llReservationsModify;
    @BindView(R.id.dlg_tr_reservations)
    TableRow trReservations;
    @BindView(R.id.dlg_tr_delay_time)
    TableRow trDelayTime;
    @BindView(R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_tr_error)
    TableRow trError;
    @BindView(R.id.dlg_tv_error)
    TextView tvError;
    @BindView(R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice;

    public InsungFragment() {
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(InsungCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Every setter must run before the fragment's views are bound, because init reads all four
     * values. orderInfo is needed even when orderInfoRequest is given, for delivery times, delay
     * minute and payment info.
     */
    public static InsungFragment newInstance(OrderInfo orderInfo, InsungCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        InsungFragment fragment = new InsungFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_insung;
    }

    @Override
    protected void init() {

        // Stored for the string, color and preference lookups in the later init steps and in
        // clickSubmit.
        context = getContext();

        // The two radio groups act as one: checking in one clears the other
        rgFirst.setOnCheckedChangeListener((radioGroup, i) -> {
            // i is -1 when the group was cleared from the other group's listener, and that call
            // only resets the flag.
            if (i != -1) {
                if (isChecking) {
                    isChecking = false;
                    rgSecond.clearCheck();
                    checkedId = i;
                }
            }
            isChecking = true;
        });

        rgSecond.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i != -1) {
                if (isChecking) {
                    isChecking = false;
                    rgFirst.clearCheck();
                    checkedId = i;
                }
            }
            isChecking = true;
        });


        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {

        // Checked first, so an unavailable agent shows the "never" message even if a delay button
        // is selected.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        if (checkedId == -1) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();

        // An empty field counts as a price of 0 so that parseInt below gets a number.
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();

        // Stays 0 when the reservation box is unchecked.
        int reserveMinutes = 0;

        if (cbReservations.isChecked()) {
            // Reserve time in minutes from the request time (modify) or from now
            if (isModify) {
                Calendar rsvCalendar = Calendar.getInstance();
                rsvCalendar.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));

                Calendar reqCalendar = Calendar.getInstance();
                reqCalendar.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));

                // Only the hour and minute fields are compared. Example: reserved 18:30, requested
                // 17:45 gives (18-17)*60 + (30-45) = 45.
                reserveMinutes = (rsvCalendar.get(Calendar.HOUR_OF_DAY) - reqCalendar.get(Calendar.HOUR_OF_DAY)) * 60
                        + (rsvCalendar.get(Calendar.MINUTE) - reqCalendar.get(Calendar.MINUTE));

            } else {
                // A negative position means the minute spinner has nothing selected, for example
                // when no adapter or minutes were set, so the time-over text is shown instead.
                if (spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // Minutes from now to the picked clock time on the same day. Example: at 14:23,
                // choosing 15 and 20 gives (15-14)*60 + (20-23) = 57.
                reserveMinutes = (((int) spHour.getSelectedItem() - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60)
                        + ((int) spMin.getSelectedItem() - Calendar.getInstance().get(Calendar.MINUTE));
            }
        }

        // The tag is the Integer set on that button by initDelayTime, so its string form parses
        // back to the delay in minutes.
        int delayMinutes = Integer.parseInt(llRoot.findViewById(checkedId).getTag().toString());

        request.setDelayTime(delayMinutes);
        request.setReserveTime(reserveMinutes);
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        // Hands the built request to the deliveryAgentCall from the base fragment.
        deliveryAgentCall.submit(request);
    }

    @OnClick({R.id.dlg_rb_1, R.id.dlg_rb_2, R.id.dlg_rb_3, R.id.dlg_rb_4, R.id.dlg_rb_5, R.id.dlg_rb_6, R.id.dlg_rb_7, R.id.dlg_rb_8})
    public void clickPickup(View view) {
        logger.info("RadioButton Event : " + view.getTag() + "분");
    }

    private void initCondition() {

        // Header text comes from the agent registered in App for this fragment's platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A non-null request means modify mode: the address comes from that request's destination
        // and the submit button reads as a modify action. Otherwise the order receiver's address
        // is used.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Error priority: the condition's own error, then a missing GPS point on the address, then
        // a closed state. The last two are written back into condition so that initConditionInfo,
        // which checks condition.getError(), shows the "never" state too.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.getState().isOpen(context)) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Runs after the error is settled, because the state label depends on
        // condition.getError().
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            // With an error, the reserve, delay and price rows are hidden and only the error row
            // is shown.
            tvDeliverySubmit.setEnabled(false);
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initReserve();
            initDelayTime();
            // The field price row is shown only when the stored preference flag is on, but its
            // text is filled from the order either way.
            boolean fieldDelvPriceActive = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            trFieldDelvPrice.setVisibility(fieldDelvPriceActive ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        String message = "";

        // Any error replaces the agent's state text with the "never" string, which gets its own
        // color below.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            message = context.getString(R.string.request_never);
        } else {
            message = condition.getState().getState();
        }

        tvDeliveryAgentState.setText(message);

        // Text is compared with resource strings to pick a color: good, bad/worst share the delay
        // color, never gets its own color, and any other state is black.
        if (message.equals(context.getString(R.string.insung_state_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (message.equals(context.getString(R.string.insung_state_bad))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (message.equals(context.getString(R.string.insung_state_worst))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (message.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // The lot-based address line is hidden when empty. The road address row is shown or hidden
        // as a whole depending on its text.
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

        tvDeliveryDistance.setText(condition.getDistAmt().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDistAmt().getDisplayFee(context));
    }

    private void initReserve() {

        // Modify mode only shows the existing reservation time, if there is one, and checks the
        // box. No spinners are built, so clickSubmit computes minutes from the stored times.
        if (isModify) {
            if (orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }

            llReservationsModify.setVisibility(View.VISIBLE);
            return;
        }

        // Last reservable moment today is 23:50:00.
        Calendar timeLimit = Calendar.getInstance();
        timeLimit.set(Calendar.HOUR_OF_DAY, 23);
        timeLimit.set(Calendar.MINUTE, 50);
        timeLimit.set(Calendar.SECOND, 00);

        // The earliest reservation is 50 minutes from now. If that reaches 23:50 or rolls into the
        // next day, its millis are at or past the limit and only the time-over notice is shown.
        Calendar present = Calendar.getInstance();
        present.add(Calendar.MINUTE, 50);
        int plusHour = present.get(Calendar.HOUR_OF_DAY);
        int plusMinute = present.get(Calendar.MINUTE);

        boolean reserve;

        if (present.getTimeInMillis() >= timeLimit.getTimeInMillis()) {
            reserve = false;
        } else {
            reserve = true;
        }

        if (reserve) {

            llReservations.setVisibility(View.VISIBLE);

            // Offers every hour from the earliest hour through 23. The earliest hour is skipped
            // when its minute is 50 or more, because settingReservedMinute would then give it no
            // slots. Example: earliest 15:13 gives 15 to 23; earliest 15:55 gives 16 to 23.
            for(int i = plusHour; i<24; i++){
                if(i == plusHour){
                    if(plusMinute >= 50){
                        continue;
                    } else {
                        hourList.add(i);
                    }
                } else {
                    hourList.add(i);
                }
            }

            ArrayAdapter<Integer> hourAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);

            hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spHour.setAdapter(hourAdapter);

            // Each hour selection rebuilds the minute spinner for that hour.
            spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem().toString());
                    settingReservedMinute((int) spHour.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Selecting the first hour fills the minute list for it.
            spHour.setSelection(0);

            spMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spMin.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Spinners stay disabled until the reservation box is checked and are disabled again
            // when it is unchecked.
            cbReservations.setOnCheckedChangeListener((compoundButton, isChecked) -> {
                logger.info("CheckBox Checked Change Event : " + compoundButton.getTag() + " is " + isChecked);
                spHour.setEnabled(isChecked);
                spMin.setEnabled(isChecked);
            });

            spHour.setEnabled(false);
            spMin.setEnabled(false);

        } else {
            tvReservationsTimeover.setVisibility(View.VISIBLE);
        }
    }

    private void initDelayTime() {
        // Each option is the state's base delay plus one offset. Example: base 30 with offsets 0,
        // 10, 20 gives 30, 40 and 50 minutes on rb1 to rb3.
        int standardTime = condition.getState().getDelayTime();
        List<Integer> delayTimes = condition.getState().getTimes();
        int time = orderInfo.getDelivery().getDelayMinute();

        // At most eight offsets map to rb1 to rb8; any beyond index 7 match no branch and are
        // ignored.
        for (int i = 0; i < delayTimes.size(); i++) {
            int delayTime = standardTime + delayTimes.get(i);
            if (i == 0) {
                rb1.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb1.setTag(delayTime);
                // In modify mode the button equal to the order's current delay minute is checked,
                // which sets checkedId through the group listeners.
                if (isModify) {
                    if (delayTime == time) {
                        rb1.setChecked(true);
                    }
                }
                rb1.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                rb2.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb2.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb2.setChecked(true);
                    }
                }
                rb2.setVisibility(View.VISIBLE);
            } else if (i == 2) {
                rb3.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb3.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb3.setChecked(true);
                    }
                }
                rb3.setVisibility(View.VISIBLE);
            } else if (i == 3) {
                rb4.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb4.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb4.setChecked(true);
                    }
                }
                rb4.setVisibility(View.VISIBLE);
            } else if (i == 4) {
                rb5.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb5.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb5.setChecked(true);
                    }
                }
                rb5.setVisibility(View.VISIBLE);
            } else if (i == 5) {
                rb6.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb6.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb6.setChecked(true);
                    }
                }
                rb6.setVisibility(View.VISIBLE);
            } else if (i == 6) {
                rb7.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb7.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb7.setChecked(true);
                    }
                }
                rb7.setVisibility(View.VISIBLE);
            } else if (i == 7) {
                rb8.setText(String.format(context.getString(R.string.minute_format), delayTime));
                rb8.setTag(delayTime);
                if (isModify) {
                    if (delayTime == time) {
                        rb8.setChecked(true);
                    }
                }
                rb8.setVisibility(View.VISIBLE);
            }
        }

        // New requests default to the first delay option.
        if(!isModify) {
            rb1.setChecked(true);
        }
    }

    /**
     * Fills the minute spinner with 10-minute slots for the given hour and selects the first slot.
     */
    private void settingReservedMinute(int hour) {
        minuteList.clear();

        // Recomputes the earliest time (now plus 50 minutes), as initReserve does, so the slots
        // match the hours offered there.
        Calendar present = Calendar.getInstance();
        present.add(Calendar.MINUTE, 50);
        int plusHour = present.get(Calendar.HOUR_OF_DAY);
        int plusMinute = present.get(Calendar.MINUTE);

        // For the earliest hour only the following 10-minute slots are offered
        if(hour == plusHour){
            for(int i=(plusMinute / 10)+1; i<6; i++){
                minuteList.add(i * 10);
            }
        } else {
            for(int i=0; i<6; i++){
                minuteList.add(i * 10);
            }
        }

        ArrayAdapter<Integer> minuteAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(minuteAdapter);

        spMin.setSelection(0);
    }
}
