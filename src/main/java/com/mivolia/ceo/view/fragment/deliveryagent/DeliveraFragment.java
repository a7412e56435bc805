/*
 * Shows a form for requesting a delivery agent for one order, or for modifying an existing
 * request, using a DeliveraCondition plus either the order's receiptor post or a modify request's
 * destination. newInstance hands over the order, condition, request and platform, and then init
 * runs initCondition. initCondition picks the mode and settles an error message, then either locks
 * the form behind that error or builds the reservation and pickup-delay spinners. Choosing an hour
 * refills the minute spinner through settingReservedMinute, and clickSubmit turns the checkbox,
 * spinners and price field into a DeliveryAcceptRequest for deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.delivera.DeliveraCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeliveraFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(DeliveraFragment.class);

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.dlg_tv_delivery_agent_info)
    TextView tvDeliveryAgentInfo;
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

    @BindView(R.id.dlg_tr_reservations)
    TableRow trReservations;
    @BindView(R.id.dlg_ll_reservations)
    LinearLayout llReservations;
    @BindView(R.id.dlg_cb_reservations)
    AppCompatCheckBox cbReservations;
    @BindView(R.id.dlg_sp_hour)
    AppCompatSpinner spHour;
    @BindView(R.id.dlg_sp_min)
    AppCompatSpinner spMin;
    @BindView(R.id.dlg_tv_reservations_timeover)
    TextView tvReservationsTimeover;
    @BindView(R.id.dlg_ll_reservations_modify)
    LinearLayout llReservationsModify;
    @BindView(R.id.dlg_tv_reservations_time)
    TextView tvReservationsTime;

    @BindView(R.id.dlg_tr_delay_time)
    TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)
    AppCompatSpinner spPickupTime;

    @BindView(R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice;

    @BindView(R.id.dlg_tr_error)
    TableRow trError;
    @BindView(R.id.dlg_tv_error)
    TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit;

    /**
     * Taken in init; used for strings, colors, adapters and alerts throughout.
     */
    private Context context;
    private OrderInfo orderInfo;
    /**
     * A non-null request switches initCondition into modify mode.
     */
    private OrderInfoRequest orderInfoRequest;
    private DeliveraCondition condition;
    private DeliveryAgent.Platform platform;

    /**
     * The address that is displayed and checked for GPS: the request's destination in modify mode,
     * otherwise the receiptor's post.
     */
    private Post post;
    /**
     * Chooses between showing the stored reservation and offering hour/minute spinners, and
     * decides how clickSubmit derives reserveTime.
     */
    private boolean isModify = false;

    /**
     * Empty means the request may go ahead; any text disables submit, hides the inputs and is
     * shown in the error row.
     */
    private String errorMessage = "";

    /**
     * Hours offered by spHour, filled once in initReserve.
     */
    private List<Integer> hourList = new ArrayList<>();
    /**
     * Minute values backing spMin, rebuilt on every hour selection; initDelayTime's local list of
     * the same name is a different list.
     */
    private List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(DeliveraCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Data is passed through setters rather than an arguments bundle. condition is dereferenced
     * unconditionally in initCondition and orderInfo on the new-request path, while a null
     * orderInfoRequest means a new request.
     */
    public static DeliveraFragment newInstance(OrderInfo orderInfo, DeliveraCondition condition,
                                               OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {

        DeliveraFragment fragment = new DeliveraFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);

        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_delivera;
    }

    @Override
    protected void init() {
        // context has to be set before initCondition, because every step there uses it.
        context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        // Closes without sending anything.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // Any error message blocks submission. A pickup position below zero means no delay item is
        // selected, for example when initDelayTime found no delay times and left spPickupTime
        // without an adapter.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        // Stays 0 when the reservation checkbox is unchecked.
        int reserveTime = 0;
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty price field is sent as 0. Any other text goes straight to Integer.parseInt
        // below, which throws NumberFormatException for non-numeric input.
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }
        DeliveryAcceptRequest dar = new DeliveryAcceptRequest();

        if (cbReservations.isChecked()) {
            // Modify mode measures the stored reservation against the stored request time, using
            // only hour and minute fields; for example, rsv 14:30 and req 13:50 give (14-13)*60 +
            // (30-50) = 40.
            if (isModify) {
                Calendar rsvTimeCalendar = Calendar.getInstance();
                rsvTimeCalendar.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                Calendar reqTimeCalendar = Calendar.getInstance();
                reqTimeCalendar.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));

                reserveTime = ((rsvTimeCalendar.get(Calendar.HOUR_OF_DAY) - reqTimeCalendar.get(Calendar.HOUR_OF_DAY)) * 60) + (rsvTimeCalendar.get(Calendar.MINUTE) - reqTimeCalendar.get(Calendar.MINUTE));
            } else {
                // With no minute selected, no slot is left, so the time-over label's text becomes
                // the alert.
                if (spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // Minutes from now to the chosen slot; for example, now 13:42 with 15:20 chosen
                // gives (15-13)*60 + (20-42) = 98.
                reserveTime = ((int)spHour.getSelectedItem() - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60 + ((int)spMin.getSelectedItem() - Calendar.getInstance().get(Calendar.MINUTE));
            }
        }

        dar.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        dar.setReserveTime(reserveTime);
        dar.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(dar);
    }

    /**
     * Order matters here. The mode and post must be known before the error checks, and the GPS and
     * open branches write their message back into condition so that initConditionInfo, which reads
     * condition.getError(), also shows the request_never state.
     */
    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Only the first matching cause is kept: the condition's own error, then missing GPS
        // coordinates, then a closed condition.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initReserve();
            initDelayTime();

            // The field price row appears only when the FIELD_DELV_PRICE_ACTIVE preference is on.
            // Its text is still filled from the payment info either way, and clickSubmit reads it
            // even when hidden.
            boolean active = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            trFieldDelvPrice.setVisibility(active ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        String deliveryAgentState;
        // An error gives the request_never label in the delay color; otherwise the label shows the
        // good status in the good color.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            deliveryAgentState = context.getString(R.string.request_never);
        } else {
            deliveryAgentState = context.getString(R.string.delivery_status_good);
        }
        tvDeliveryAgentState.setText(deliveryAgentState);

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // An empty legacy address hides only its text view, while an empty road address hides its
        // whole row.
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

        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    /**
     * In modify mode the hour and minute spinners are left unfilled, so only the stored
     * reservation is shown and the checkbox is ticked when the delivery is reserved. The
     * new-request path offers today's remaining 10-minute slots.
     */
    private void initReserve() {
        if (isModify) {
            if (orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }

            llReservationsModify.setVisibility(View.VISIBLE);
        } else {
            int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int currentMin = Calendar.getInstance().get(Calendar.MINUTE);

            // From 23:50 on no later slot exists today: hour 23 would get an empty minute list, so
            // only the time-over label is shown.
            if (currentHour == 23 && currentMin >= 50) {
                tvReservationsTimeover.setVisibility(View.VISIBLE);
                return;
            }

            llReservations.setVisibility(View.VISIBLE);

            for (int hour = currentHour; hour < 24; hour++) {
                // The current hour is dropped once its last slot (:50) has started; for example,
                // at 13:55 the list is 14 to 23.
                if (hour == currentHour && currentMin >= 50) {
                    continue;
                }
                hourList.add(hour);
            }
            ArrayAdapter<Integer> hourAdapter =new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);
            hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spHour.setAdapter(hourAdapter);
            spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem().toString());

                    settingReservedMinute((int)spHour.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Selecting the first hour lets the listener above fill spMin for it.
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

            // Both spinners start disabled and follow the checkbox.
            cbReservations.setOnCheckedChangeListener((buttonView, isChecked) -> {
                logger.info("CheckBox Checked Change Event : " + buttonView.getTag() + " is " + isChecked);

                spHour.setEnabled(isChecked);
                spMin.setEnabled(isChecked);
            });

            spHour.setEnabled(false);
            spMin.setEnabled(false);
        }
    }

    private void initDelayTime() {
        // In modify mode an item is appended to the list returned by getDelayTimes.
        List<MinuteItem> minuteList = condition.getShopInfo().getDelayTimes();

        // An empty list leaves spPickupTime without an adapter, and clickSubmit then refuses to
        // submit.
        if (minuteList.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !minuteList.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                minuteList.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> minAdapter =new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
            minAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(minAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Modify mode preselects the order's delay minute. indexOf matches by MinuteItem
            // equality.
            spPickupTime.setSelection(isModify ? minuteList.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
    }

    /**
     * For the current hour, only the 10-minute slots after the running one are offered: at 13:42,
     * curMinute is 4 and the list is [50]; at 13:05 it is [10, 20, 30, 40, 50]. Other hours get
     * [0, 10, 20, 30, 40, 50].
     */
    private void settingReservedMinute(int hour) {
        minuteList.clear();

        if (hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            int curMinute = Calendar.getInstance().get(Calendar.MINUTE) / 10;

            // only the 10-minute slots after the current one
            for (int index = curMinute; index < 5;) {
                index += 1;

                minuteList.add(10 * index);
            }
        } else {
            for (int index = 0; index < 6; index++) {

                minuteList.add(10 * index);
            }
        }
        // A fresh adapter is set on every call, and the selection resets to the first slot.
        ArrayAdapter<Integer> minAdapter =new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        minAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(minAdapter);
        spMin.setSelection(0);
    }

}
