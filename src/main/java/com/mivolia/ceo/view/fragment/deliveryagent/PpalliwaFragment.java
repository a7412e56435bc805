/*
 * Shows one delivery-agent request form for an order and turns the user's choices into a
 * DeliveryAcceptRequest. The four setters must run before init, as newInstance does. init runs
 * initCondition, which uses whether an OrderInfoRequest was set to choose between a new request
 * and a modification and to pick the destination address. It then folds the GPS and open-state
 * checks into errorMessage and either shows the error row or builds the reservation, pickup-delay
 * and field-price inputs. clickSubmit reads those inputs back, converts a chosen reservation into
 * minutes and passes the request to deliveryAgentCall, while clickCancel closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.ppalliwa.PpalliwaCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PpalliwaFragment extends BaseDeliveryFragment {
    /**
     * Taken from getContext in init and used afterwards for every string, colour, alert and
     * adapter, so it is null until init has run.
     */
    private Context context;
    private Logger logger = LoggerFactory.getLogger(PpalliwaFragment.class);

    @BindView(R.id.ll_root)LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info)TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state)TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit)TextView tvDeposit;
    @BindView(R.id.dlg_tv_address)TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root)LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address)TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance)TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price)TextView tvDeliveryPrice;
    @BindView(R.id.dlg_tr_reservations)TableRow trReservations;
    @BindView(R.id.dlg_ll_reservations)LinearLayout llReservations;
    @BindView(R.id.dlg_cb_reservations)AppCompatCheckBox cbReservations;
    @BindView(R.id.dlg_sp_hour)AppCompatSpinner spHour;
    @BindView(R.id.dlg_sp_min)AppCompatSpinner spMin;
    @BindView(R.id.dlg_tv_reservations_timeover)TextView tvReservationsTimeover;
    @BindView(R.id.dlg_ll_reservations_modify)LinearLayout llReservationsModify;
    @BindView(R.id.dlg_tv_reservations_time)TextView tvReservationsTime;
    @BindView(R.id.dlg_tr_delay_time)TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tr_field_delv_price)TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error)TableRow trError;
    @BindView(R.id.dlg_tv_error)TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit)TextView tvDeliverySubmit;

    /**
     * Availability data supplied by the caller; initCondition may write a locally found error into
     * it so that initConditionInfo shows the refused state.
     */
    private PpalliwaCondition condition;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private Post post;
    private DeliveryAgent.Platform platform;

    //예약변수
    private boolean isModify = false;
    /**
     * A non-empty value blocks the request: clickSubmit checks it before anything else, and
     * initCondition uses it to swap the inputs for the error row. It starts empty so a condition
     * without errors passes.
     */
    private String errorMessage = "";
    /**
     * Hours offered by the reservation spinner, filled once by initReserve; minuteList is rebuilt
     * by settingReservedMinute each time the hour changes.
     */
    private List<Integer> hourList = new ArrayList<>();
    private List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo orderInfo) { this.orderInfo = orderInfo; }
    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) { this.orderInfoRequest = orderInfoRequest; }
    public void setCondition(PpalliwaCondition condition) {
        this.condition = condition;
    }
    public void setPlatform(DeliveryAgent.Platform platform) { this.platform = platform; }

    /**
     * orderInfoRequest may be null, which selects a new request instead of a modification of an
     * existing call.
     */
    public static PpalliwaFragment newInstance(OrderInfo orderInfo, PpalliwaCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        PpalliwaFragment fragment = new PpalliwaFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_ppalliwa;
    }

    @Override
    protected void init() {
        // Must be set before initCondition, which needs it for string and colour lookups.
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
        // Checked first, so a blocked condition always reports the refusal message even when the
        // spinners were never filled.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        // The position is negative when the pickup spinner has no adapter, which happens when
        // condition.getDelayTimes() is empty, so submit stops here.
        if(spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + v.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field price is sent as 0 rather than passed to parseInt as empty text.
        if(fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        //현재시간과 예약시간의 차를 빼주자
        int reservedTime = 0;
        // reservedTime stays 0 when the box is unchecked, so the request carries no reservation
        // offset.
        if(cbReservations.isChecked()) {
            // In modify mode the spinners are never filled, so the offset comes from the stored
            // times: request 14:35 and reservation 15:10 give (15-14)*60 + (10-35) = 35 minutes.
            if(isModify) {
                Calendar toReserveDate = Calendar.getInstance();
                toReserveDate.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                Calendar requestDate = Calendar.getInstance();
                requestDate.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));

                reservedTime = (toReserveDate.get(Calendar.HOUR_OF_DAY) - requestDate.get(Calendar.HOUR_OF_DAY)) * 60
                              + (toReserveDate.get(Calendar.MINUTE) - requestDate.get(Calendar.MINUTE));
            } else {
                // The minute list is empty when the selected hour is the current one and its last
                // ten-minute slot has passed, leaving no selection; the timeover text is shown as
                // the alert.
                if(spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // New reservation as minutes from now, e.g. at 14:23 choosing 16 and 10 gives
                // (16-14)*60 + (10-23) = 107.
                reservedTime = ((int)spHour.getSelectedItem() - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60
                              + ((int)spMin.getSelectedItem() - Calendar.getInstance().get(Calendar.MINUTE));
            }
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The position check above ensures a MinuteItem is selected here.
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setReserveTime(reservedTime);
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {
        // Agent description is looked up through the App by the platform given at creation.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        //배차콜 요청 변경 분기처리
        if(orderInfoRequest != null) {
            // A non-null request means an existing call is being changed: the destination comes
            // from the request and the button reads as a modification.
            isModify = true;
            post = orderInfoRequest.getDestination();

            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            // For a new request the receiptor's own address is the destination.
            post = orderInfo.getReceiptor().getPost();

            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // The first reason found wins: an error already in condition, then missing GPS
        // coordinates, then a closed service. Locally found reasons are written back into
        // condition as well as errorMessage.
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if(!post.hasGpsCoordinate()) {
            condition.setError(errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg));
        } else if(!condition.isOpen()) {
            condition.setError(errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg));
        }
        // Must follow the error checks, because initConditionInfo reads condition.getError() to
        // choose the state label and colour.
        initConditionInfo();


        // With an error, submit is disabled, the three input rows are hidden and the reason is
        // shown in the error row.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);

            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            // Without an error the reservation and delay spinners are built; the field-price row
            // appears only when the FIELD_DELV_PRICE_ACTIVE preference is true (default false),
            // but it is prefilled from the order's payment info either way.
            initReserve();
            initDelayTime();
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        // Label and colour both depend on the same test: no error means the good status in the
        // good colour, otherwise the refusal text in the delay colour.
        tvDeliveryAgentState.setText(condition.getError() == null || condition.getError().isEmpty() ? context.getString(R.string.delivery_status_good) : context.getString(R.string.request_never));

        if(condition.getError() == null || condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        }

        tvDeposit.setText(condition.getDisplayDeposit(context));

        // Each address line is hidden when the post has no text for it.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }
        tvDeliveryDistance.setText(condition.getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

    private void initReserve() {
        // In modify mode only the stored reservation is shown, and the box is checked if the order
        // is already reserved; the hour and minute spinners stay empty, which is why clickSubmit
        // takes modify times from the order.
        if(isModify) {
            if(orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
        } else {
            int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int nowMin = Calendar.getInstance().get(Calendar.MINUTE);

            // From 23:50 no ten-minute slot is left today, so only the timeover notice is shown.
            if(nowHour == 23 && nowMin >= 50) {
                tvReservationsTimeover.setVisibility(View.VISIBLE);
            } else {
                llReservations.setVisibility(View.VISIBLE);

                // Hours run from now to 23; the current hour is skipped when its last slot has
                // passed, e.g. at 14:55 the list starts at 15.
                for(int i = nowHour; i < 24; i++) {
                    if(i == nowHour && nowMin >= 50) {
                        continue;
                    }

                    hourList.add(i);

                }
                ArrayAdapter<Integer> hourAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);
                hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spHour.setAdapter(hourAdapter);
                // Choosing an hour rebuilds the minute list, so the minute choices always match
                // the selected hour.
                spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem().toString());
                        settingReservedMinute((int)spHour.getSelectedItem());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Selecting the first hour lets the listener above fill the minute spinner for it.
                spHour.setSelection(0);

                spMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                        logger.info("Spinner Item Selected Event : " + spMin.getSelectedItem().toString());
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The box enables or disables both spinners; they start disabled below, so a
                // reservation has to be opted into.
                cbReservations.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    logger.info("CheckBox Checked Change Event : " + buttonView.getTag() + " is " + isChecked);

                    spHour.setEnabled(isChecked);
                    spMin.setEnabled(isChecked);
                });

                spHour.setEnabled(false);
                spMin.setEnabled(false);
            }
        }
    }

    private void initDelayTime() {
        // When this list is empty no adapter is set, the pickup position stays invalid and
        // clickSubmit refuses to send.
        List<MinuteItem> minuteItems = condition.getDelayTimes();

        if(minuteItems.size() > 0) {
            ArrayAdapter<MinuteItem> spinnerArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteItems);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(spinnerArrayAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Modify mode preselects the entry equal to the order's stored delay minute, found
            // through MinuteItem equality; new requests start at the first entry.
            spPickupTime.setSelection(isModify ? minuteItems.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
    }

    /**
     * Builds ten-minute slots for the chosen hour. For the current hour only slots after the
     * current ten-minute block are offered: at 14:23 startMin is 2, giving 30, 40 and 50. Later
     * hours get 0 through 50.
     */
    private void settingReservedMinute(int selectedHour) {
        minuteList.clear();

        if(selectedHour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            int nowMin = Calendar.getInstance().get(Calendar.MINUTE);
            int startMin = nowMin / 10;
            for(int i = startMin + 1; i < 6; i++) {
                minuteList.add(i * 10);
            }
        } else {
            for(int i = 0; i < 6; i++) {
                minuteList.add(i * 10);
            }
        }

        // A new adapter replaces the previous one and the first slot is selected, so a stale
        // minute from another hour never stays selected.
        ArrayAdapter<Integer> minAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        minAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(minAdapter);
        spMin.setSelection(0);
    }
}
