/*
 * Shows a delivery request form for one order on one delivery agent platform, and turns the user's
 * choices into a DeliveryAcceptRequest. newInstance stores the order, the condition, an optional
 * existing request and the platform before init runs. initCondition then decides between a new
 * request and a modification (an OrderInfoRequest is present), picks the address and derives an
 * error message from the condition. A non-empty message hides the input rows and disables submit;
 * otherwise the reservation and pickup-delay spinners are filled. clickSubmit reads those widgets
 * back, works out the minutes until the reservation and hands the request to deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.daligo.DaligoCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DaligoFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(DaligoFragment.class);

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
     * Gives the address for new requests, the stored delivery times and delay for modifications,
     * and the field delivery price put into the edit text.
     */
    private OrderInfo orderInfo;
    /**
     * Non-null only when an existing request is being changed; its presence sets isModify and
     * supplies the destination address.
     */
    private OrderInfoRequest orderInfoRequest;

    private Context context;
    /**
     * Platform state for this order: error text, open flag, run status, distance, fee, deposit and
     * offered delay times. initCondition can write an error back into it, which initConditionInfo
     * then reads.
     */
    private DaligoCondition condition;

    /**
     * Set once in initCondition; it selects the submit label, the reservation branch and whether
     * the delay spinner can be changed.
     */
    private boolean isModify = false;

    /**
     * Address used for the GPS check and the address rows: the request destination when modifying,
     * otherwise the order receiptor's post.
     */
    private Post post;
    private DeliveryAgent.Platform platform;
    /**
     * Empty means a request is allowed; any non-empty text blocks the form in initCondition and
     * the submit in clickSubmit.
     */
    private String errorMessage = "";

    /**
     * Backing lists for the hour and minute spinners; minuteList is cleared and refilled each time
     * an hour is chosen.
     */
    private List<Integer> hourList = new ArrayList<>();
    private List<Integer> minuteList = new ArrayList<>();
    
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(DaligoCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Values are kept only in fields through the setters, so they are in place before init reads
     * them. Pass a null orderInfoRequest for a new request.
     */
    public static DaligoFragment newInstance(
            OrderInfo orderInfo,
            DaligoCondition condition,
            OrderInfoRequest orderInfoRequest,
            DeliveryAgent.Platform platform) {
        DaligoFragment daligoFragment = new DaligoFragment();
        daligoFragment.setOrderInfo(orderInfo);
        daligoFragment.setCondition(condition);
        daligoFragment.setOrderInfoRequest(orderInfoRequest);
        daligoFragment.setPlatform(platform);
        return daligoFragment;
    }

    @Override
    protected int getLayoutResID() { return R.layout.fragment_daligo; }

    @Override
    protected void init() {
        // Kept before initCondition because every string, color and adapter lookup below uses it.
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        deliveryAgentCall.close();
    }

    /**
     * Refuses to submit while errorMessage is set or no pickup delay is chosen, then builds the
     * request from the form.
     */
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {

        // Validation
        if(errorMessage != null && !errorMessage.isEmpty()) {
            // 요청 불가한 경우
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        } else {
            // A negative position means nothing is selected, which is the case when initDelayTime
            // found no delay times and set no adapter.
            if(spPickupTime.getSelectedItemPosition() < 0) {
                CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
                return;
            }
        }
        logger.info("Button Event : " + v.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field counts as 0 so Integer.parseInt has a number to read.
        if(fieldDelvPrice.isEmpty()) fieldDelvPrice = "0";

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        int reserveTime = 0;
        // reserveTime stays 0 when the reservation box is unticked.
        if(cbReservations.isChecked()) {
            if(isModify) {
                // 수정건의 경우
                Calendar rsvTime = Calendar.getInstance();
                rsvTime.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                Calendar reqTime = Calendar.getInstance();
                reqTime.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));
                // Only the hour and minute fields are compared. Example: reqtime 18:40 and rsvtime
                // 20:10 give (20 - 18) * 60 + (10 - 40) = 90.
                reserveTime = (((rsvTime.get(Calendar.HOUR_OF_DAY) - reqTime.get(Calendar.HOUR_OF_DAY)) * 60) + (rsvTime.get(Calendar.MINUTE) - reqTime.get(Calendar.MINUTE)));
            } else {
                // 신규 접수건의 경우
                if(spMin.getSelectedItemPosition() < 0) {
                    // With no minute selectable, the time-over text is shown as the alert.
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // Minutes from now to the chosen hour and minute; the spinner items are Integers.
                // Example: now 14:25, chosen 15:30 give (15 - 14) * 60 + (30 - 25) = 65.
                reserveTime =
                        (((int) spHour.getSelectedItem() - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60)
                        + ((int) spMin.getSelectedItem() - Calendar.getInstance().get(Calendar.MINUTE));
            }
        }

        // The cast holds because initDelayTime fills this spinner with MinuteItem values.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setReserveTime(reserveTime);
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    /**
     * Chooses mode and address, settles errorMessage, fills the info rows, then either shows the
     * error or sets up the inputs.
     */
    private void initCondition() {
        // The agent description comes from App's lookup for this platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if(orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Validation Check
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            // An error already in the condition wins; the missing-GPS and closed checks run only
            // when it is empty, and only the first failing one is used.
            errorMessage = condition.getError();
        } else if(!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Writing the message back into condition makes initConditionInfo, called next, show
            // the request-never state.
            condition.setError(errorMessage);
        } else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // This call must come after the checks above, because it reads condition's error to choose
        // the state text.
        initConditionInfo();

        if(errorMessage != null && !errorMessage.isEmpty()) {
            // 요청 불가한 경우
            tvDeliverySubmit.setEnabled(false);
            // The reservation, delay and field price rows are hidden, so only the error row is
            // left to explain why submit is disabled.
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            // 요청 가능한 경우
            initReserve();
            initDelayTime();

            // The field price row shows only when the FIELD_DELV_PRICE_ACTIVE preference is true,
            // default false. The edit text is still filled, so a hidden row still submits the
            // order's stored value.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * Fills the state, deposit, address, distance and fee rows from condition and post.
     */
    private void initConditionInfo() {

        // 배달 현황
        String deliveryAgentState;
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            deliveryAgentState = context.getString(R.string.request_never);
        } else {
            deliveryAgentState = condition.getRun_status();

        }
        tvDeliveryAgentState.setText(deliveryAgentState);
        // The color is picked by matching the displayed text to string resources, so a run status
        // shows in color only when it equals one of them exactly. request_never shares the
        // very-delay color; anything else is black.
        if(deliveryAgentState.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if(deliveryAgentState.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if(deliveryAgentState.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if(deliveryAgentState.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // 입금가
        tvDeposit.setText(condition.getDaligoStoreInfoResponse().getDisplayDeposit(context));

        // 주소
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail()))
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        else
            tvAddress.setVisibility(View.GONE);

        // The road address row is shown only when there is text for it; the legacy address view is
        // hidden when its text is empty.
        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())){
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else
            llRoadAddressRoot.setVisibility(View.GONE);

        // 거리
        tvDeliveryDistance.setText(condition.getDisplayDistance(context));

        // 배달료
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

//////////////////////////////////////// 다리고 예약 ////////////////////////////////////////

    private void initReserve() {

        // When modifying, no spinners are filled: the stored reservation is shown and the box
        // ticked if reserved, and clickSubmit reads the stored times instead.
        if(isModify) {
            if(orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
        } else {
            // Today at 23:50 is the latest time a reservation can be made.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 23); // 23시
            cal.set(Calendar.MINUTE, 50); // 50분
            cal.set(Calendar.SECOND, 0); // 0초

            Calendar nextTime = Calendar.getInstance();
            // The earliest allowed reservation is 50 minutes from now; settingReservedMinute uses
            // the same offset.
            nextTime.add(Calendar.MINUTE, 50);
            int currentHour = nextTime.get(Calendar.HOUR_OF_DAY);
            int currentMin = nextTime.get(Calendar.MINUTE);

            // If now plus 50 minutes reaches 23:50 or later, only the time-over text is shown and
            // no spinners are filled.
            if(nextTime.getTimeInMillis() >= cal.getTimeInMillis()) {
                tvReservationsTimeover.setVisibility(View.VISIBLE);
            } else {
                llReservations.setVisibility(View.VISIBLE);

                // 예약 Spinner
                for(int i = currentHour; i < 24; i++) {
                    // The earliest hour is skipped when its minute is already 50 or more, since
                    // settingReservedMinute would offer it no minutes. Example: now plus 50 =
                    // 21:55 lists 22 and 23.
                    if(!(i == currentHour && currentMin >= 50)) hourList.add(i);
                }
                ArrayAdapter<Integer> hourAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);
                hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spHour.setAdapter(hourAdapter);
                // Each hour pick rebuilds the minute spinner for that hour.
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
                // Puts the earliest listed hour first so the minute list is built for it.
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

                // 예약 체크박스
                cbReservations.setOnCheckedChangeListener((v, isChecked) -> {
                    logger.info("CheckBox Checked Change Event : " + v.getTag() + " is " + isChecked);
                    // The time spinners can be used only while the box is ticked.
                    spHour.setEnabled(isChecked);
                    spMin.setEnabled(isChecked);
                });

                // They start disabled to match the unticked box.
                spHour.setEnabled(false);
                spMin.setEnabled(false);
            }
        }
    }

    /**
     * Fills the pickup delay spinner from condition; when modifying it also selects the stored
     * delay and locks the spinner.
     */
    private void initDelayTime() {
        // ArrayAdapter.add appends to the list it was given, so a copy keeps condition's own list
        // unchanged.
        List<MinuteItem> pickupTimeList = new ArrayList<>(condition.getDelayTimes());
        int delayTimeSize = pickupTimeList.size();
        // With no delay times no adapter is set, so the selected position stays negative and
        // clickSubmit refuses.
        if(delayTimeSize > 0) {

            ArrayAdapter<MinuteItem> pickupTimeAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, pickupTimeList);
            pickupTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(pickupTimeAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            int selection = 0;
            if(isModify) {
                MinuteItem currentDelay = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
                // indexOf uses MinuteItem's equals to find the stored delay among the offered
                // ones.
                selection = pickupTimeList.indexOf(currentDelay);
                if(selection < 0) {
                    // The current delay is not offered, so it is added to keep it selectable.
                    pickupTimeAdapter.add(currentDelay);
                    // The added item is last. Example: three offered items plus the added delay
                    // give four items, so the selection is 3.
                    selection = pickupTimeAdapter.getCount() - 1;
                }
            }
            spPickupTime.setSelection(selection);
        }
        // When modifying, the delay is shown but cannot be changed, and a note says so.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }


    /**
     * Rebuilds the minute choices for an hour in steps of 10, starting after now plus 50 minutes
     * when that hour is the earliest one.
     */
    private void settingReservedMinute(int hour) {

        minuteList.clear();

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 50);

        int currentMinute = cal.get(Calendar.MINUTE);
        if(hour == cal.get(Calendar.HOUR_OF_DAY)) {
            // Starts at the next multiple of 10 above the current minute. Example: now plus 50 =
            // 14:37 gives 40 and 50; 14:40 gives only 50.
            for(int i = (currentMinute / 10) + 1; i < 6; i++) {
                minuteList.add(i*10);
            }
        } else {
            // Any later hour offers all six values from 0 to 50.
            for(int i = 0; i < 6; i++) {
                minuteList.add(i*10);
            }
        }

        ArrayAdapter<Integer> minAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        minAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // A new adapter on the refilled minuteList replaces the old one each time.
        spMin.setAdapter(minAdapter);

        // Position 0 is the earliest allowed minute.
        spMin.setSelection(0);
    }

}
