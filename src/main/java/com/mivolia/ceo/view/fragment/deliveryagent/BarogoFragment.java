/*
 * Shows the delivery request page for one order, filled from a BarogoCondition with the agent's
 * status, deposit, address, distance and fee, and decides whether the order can be requested at
 * all. Set the fields through newInstance before init runs, because init calls initCondition and
 * that method reads them straight away. initCondition settles errorMessage first. On an error it
 * shows only the error row; otherwise it builds the reservation and pickup-delay spinners with
 * initReserve and initDelayTime. clickSubmit reads those spinners back as minute offsets and hands
 * a DeliveryAcceptRequest to the base class's deliveryAgentCall, and clickCancel closes that call.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.barogo.BarogoCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarogoFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(BarogoFragment.class);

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
     * Supplies the receiver's address, the retry flag and the field delivery price, and when
     * modifying, the stored reservation and delay.
     */
    private OrderInfo orderInfo;

    /**
     * A non-null value marks a modification of an existing request, and its destination replaces
     * the receiver's address.
     */
    private OrderInfoRequest orderInfoRequest;

    /**
     * initCondition reads this unconditionally and may write a local error into it, which
     * initConditionInfo then shows as the "request never" state.
     */
    private BarogoCondition condition;

    private DeliveryAgent.Platform platform;

    private Context context;

    /**
     * Set only when orderInfoRequest is non-null. It makes the reservation read-only and makes
     * clickSubmit use the stored timestamps.
     */
    private boolean isModify = false;

    /**
     * When true, the reservation, delay, price and error rows are all hidden, whatever
     * errorMessage holds.
     */
    private boolean isRetry = false;

    /**
     * Empty means no error. Any text disables the submit button and makes clickSubmit refuse with
     * an alert.
     */
    private String errorMessage = "";

    /**
     * Address used for the GPS check and for both address labels.
     */
    private Post post;

    /**
     * Filled once by initReserve and backs spHour's adapter.
     */
    private List<Integer> hourList = new ArrayList<>();

    /**
     * Backs spMin's adapter and is cleared and refilled on every hour selection; initDelayTime
     * uses its own local list of the same name.
     */
    private List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(BarogoCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfoRequest may be null for a new or retried request, while condition is dereferenced
     * on every path of initCondition.
     */
    public static BarogoFragment newInstance(OrderInfo orderInfo, BarogoCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        BarogoFragment fragment = new BarogoFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_barogo;
    }

    @Override
    protected void init() {
        // Captured once and used by every later helper and click handler.
        context = getContext();
        initCondition();

    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        // Ends the flow without sending any request.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // Any error found by initCondition stops the request here with a generic alert.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // A negative position means the pickup spinner has no selection, as on the error path
        // where initDelayTime never runs.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        // An empty field is sent as 0; any other text goes straight to Integer.parseInt below.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // Stays 0 when reservation is unchecked, meaning no reservation.
        int totalReserveTime = 0;

        if (cbReservations.isChecked()) {
            if (isModify) {
                // When modifying, the offset is rebuilt from the stored timestamps using only
                // their hour and minute, e.g. request 13:40 and reservation 15:10 give 2*60 +
                // (10-40) = 90.
                Calendar rsvtime = Calendar.getInstance();
                rsvtime.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));

                Calendar reqtime = Calendar.getInstance();
                reqtime.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));

                int hour = rsvtime.get(Calendar.HOUR_OF_DAY) - reqtime.get(Calendar.HOUR_OF_DAY);
                int minute = rsvtime.get(Calendar.MINUTE) - reqtime.get(Calendar.MINUTE);

                totalReserveTime = (hour * 60) + minute;

            } else {
                // The minute spinner is empty when initReserve ended early at closing time, or
                // when the chosen hour has no slot left; the alert reuses the time-over label
                // text.
                if (spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // A new reservation is measured from the current clock, e.g. now 14:20 and a
                // selection of 16:30 give (16-14)*60 + (30-20) = 130 minutes.
                int hour = ((int) spHour.getSelectedItem()) - Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int min = ((int) spMin.getSelectedItem()) - Calendar.getInstance().get(Calendar.MINUTE);

                totalReserveTime = (hour * 60) + min;
            }
        }

        // The cast relies on initDelayTime having filled this spinner with MinuteItem entries.
        MinuteItem selectMinutItem = (MinuteItem) spPickupTime.getSelectedItem();
        int selectMinute = selectMinutItem.getMin();

        // 배달요청시 선택한 시간 전달
        request.setDelayTime(selectMinute);
        request.setReserveTime(totalReserveTime);
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(request);
    }

    /**
     * 배달요청
     * <p>
     * 1. 배달대행사 상태
     * 2. 보증금 사용금액 및 보증금 잔액
     * 4. 배달대행사 배달료
     * 5. 매장 예약 가능 시간
     * 6. 매장예상 픽업 시간
     * 7-1. 에러 : 위치 정보가 없음
     * 7-2. 에러 : 보증금 부족
     */
    private void initCondition() {
        // The header label comes from the agent that App registers for this platform.
        String userTitle = App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context);
        tvDeliveryAgentInfo.setText(userTitle);

        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            // Retry and new request differ only in the button label and in isRetry.
            if (orderInfo.canDeliveryAgentCallRetry()) {
                isRetry = true;
                tvDeliverySubmit.setText(R.string.delivery_agent_call_retry);
            } else {
                tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
            }
        }

        // A server error takes precedence. Otherwise a missing GPS coordinate is checked before
        // closed hours, and either message is written back into condition so the state label reads
        // "request never".
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else {
            // 위치 정보가 없음
            if (!post.hasGpsCoordinate()) {
                errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
                condition.setError(errorMessage);
            }
            // 운영 시간.
            else if (!condition.isOpen()) {
                errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
                condition.setError(errorMessage);
            }
        }

        // Must run after the error is settled, because it reads condition.getError().
        initConditionInfo();

        // The deposit check below is not written into condition, so the state label keeps the
        // agent's real status.
        if (errorMessage == null || errorMessage.isEmpty()) {
            // A deposit of 3000 against a total of 3500 is not enough, and a zero deposit always
            // fails, even when the total is also zero.
            if (condition.getShopInfo().getDeposit() == 0 || condition.getShopInfo().getDeposit() < condition.getFeeInfo().getTotalAmt()) {
                errorMessage = context.getString(R.string.deposit_not_enough_msg);
            }
        }

        // On the error path the spinners never get adapters.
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
            // The field price row appears only when the stored preference flag is true, though the
            // edit text is prefilled with the order's field price either way.
            int fieldDelvPriceVisible = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE;
            trFieldDelvPrice.setVisibility(fieldDelvPriceVisible);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }

        // Applied last, so a retry hides even the error row while leaving the button's enabled
        // state as set above.
        if (isRetry) {
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.GONE);
        }
    }

    /**
     * #. 배달대행사 상태값
     * <p>
     * 빠름, 예상,  지연, 호출안됨
     */
    private void initConditionInfo() {
        String state;
        // 오류시 호출안됨 텍스트로 표시
        if (condition.getError() == null || condition.getError().isEmpty()) {
            state = condition.getFeeInfo().getDVRY_STATUS();
        } else {
            state = context.getString(R.string.request_never);
        }
        tvDeliveryAgentState.setText(state);

        // Colours are picked by exact comparison with localised resource strings, so any server
        // status that matches none of them is shown in black.
        if (state.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (state.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (state.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (state.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // An empty legacy address hides only its own label, while an empty road address hides its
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

        tvDeliveryDistance.setText(condition.getFeeInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getFeeInfo().getDisplayFee(context));
    }

    private void initReserve() {
        // 수정 : 예약시간 보여주기.
        if (isModify) {
            if (orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }

            llReservationsModify.setVisibility(View.VISIBLE);
            return;
        }

        // 영업 마감시간
        Calendar closeTime = Calendar.getInstance();
        closeTime.set(Calendar.HOUR_OF_DAY, 23);
        closeTime.set(Calendar.MINUTE, 50);
        closeTime.set(Calendar.SECOND, 0);

        // The earliest bookable moment is now plus 50 minutes. At 23:05 that is 23:55, which is
        // past closing, so only the time-over notice shows; any time that crosses midnight lands
        // on the next day and fails the same way.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 50);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // 마감시간
        if (calendar.getTimeInMillis() >= closeTime.getTimeInMillis()) {
            tvReservationsTimeover.setVisibility(View.VISIBLE);
            return;
        }

        llReservations.setVisibility(View.VISIBLE);

        // The earliest hour is skipped when its minute is 50 or more, because
        // settingReservedMinute would offer no slot in it. For example, at 13:05 the earliest time
        // is 13:55, so the list starts at 14.
        for (int i = hour; i < 24; i++) {
            if (i == hour && minute >= 50) {
                continue;
            }
            hourList.add(i);
        }

        ArrayAdapter<Integer> spAdapter = new ArrayAdapter<Integer>(context, R.layout.spinner_item_small_black, hourList);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spHour.setAdapter(spAdapter);
        spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem().toString());
                // Each hour selection rebuilds the minute choices for that hour.
                settingReservedMinute((int) spHour.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The first hour is the default, and the listener fills spMin once that selection is
        // delivered.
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

        // The hour and minute spinners are usable only while the reservation box is ticked, and
        // they start disabled.
        cbReservations.setOnCheckedChangeListener((checkBox, isChecked) -> {
            logger.info("CheckBox Checked Change Event : " + checkBox.getTag() + " is " + isChecked);

            spHour.setEnabled(isChecked);
            spMin.setEnabled(isChecked);
        });

        spHour.setEnabled(false);
        spMin.setEnabled(false);

    }

    /**
     * 매장예상 픽업 시간
     */
    private void initDelayTime() {
        final List<MinuteItem> spinnerItemsList = new ArrayList<>();

        // A zero initial delay from the shop is treated as 5 minutes.
        Integer delayMinute = condition.getShopInfo().getDelayInitTime();
        if (delayMinute == 0) {
            delayMinute = 5;
        }

        Integer[] minuteArray = new Integer[]{5, 10, 15, 20, 25, 30, 40, 50, 60};
        List<Integer> minuteList = new ArrayList<>();
        minuteList.addAll(Arrays.asList(minuteArray));

        // 초기픽업시간이 60분 이하이면 목록에 포함시키고, 초과하면 해당 시간만 사용한다.
        if (delayMinute <= 60) {
            if (!minuteList.contains(delayMinute)) {
                minuteList.add(delayMinute);
                Collections.sort(minuteList, new Ascending());
            }

            for (Integer minute : minuteList) {
                if (minute >= delayMinute) {
                    spinnerItemsList.add(new MinuteItem(minute));
                }
            }

        } else {
            spinnerItemsList.add(new MinuteItem(delayMinute));
        }

        ArrayAdapter<MinuteItem> spAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, spinnerItemsList);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spPickupTime.setAdapter(spAdapter);

        spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Modify mode preselects the order's stored delay; otherwise the shop's initial delay is
        // preselected.
        int addDelayMinute = 0;
        if (isModify) {
            addDelayMinute = orderInfo.getDelivery().getDelayMinute();
            spPickupTime.setSelection(spinnerItemsList.indexOf(new MinuteItem(addDelayMinute)));
        } else {
            spPickupTime.setSelection(spinnerItemsList.indexOf(new MinuteItem(delayMinute)));
        }
    }

    /**
     * Natural ascending order of integers, used to place an inserted delay among the fixed
     * choices.
     */
    public class Ascending implements Comparator<Integer> {
        @Override
        public int compare(Integer x, Integer y) {
            return x.compareTo(y);
        }
    }

    /**
     * Offers ten-minute slots for the chosen hour. For the earliest hour it starts after now plus
     * 50 minutes, e.g. 14:23 gives 23/10+1 = 3, so 30, 40, 50; at minute 50 to 59 it offers none.
     * Other hours get 0 to 50.
     */
    private void settingReservedMinute(int selectedHour) {
        minuteList.clear();

        // Recomputed on every selection, so the earliest slot moves with the clock.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 50);

        int dateHour = calendar.get(Calendar.HOUR_OF_DAY);
        if (selectedHour == dateHour) {
            int dateMinute = calendar.get(Calendar.MINUTE);
            for (int i = (dateMinute / 10) + 1; i < 6; i++) {
                minuteList.add(i * 10);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                minuteList.add(i * 10);
            }
        }

        ArrayAdapter<Integer> spAdapter = new ArrayAdapter<Integer>(context, R.layout.spinner_item_small_black, minuteList);
        spAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A new adapter each time, with the selection reset to the first minute.
        spMin.setAdapter(spAdapter);
        spMin.setSelection(0);
    }

}
