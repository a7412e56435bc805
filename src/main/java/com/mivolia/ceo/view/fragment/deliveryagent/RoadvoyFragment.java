/*
 * Shows a delivery-agent request form for one order and turns the user's choices into a
 * DeliveryAcceptRequest. newInstance stores the order, the agent's condition, an optional existing
 * request and the platform in fields, and init later reads all of them, so they must be set before
 * the view is built. initCondition picks request or modify mode, derives an error message from the
 * condition and the destination address, and then either disables the form and shows the error or
 * sets up the reservation, pickup-time and field-price inputs. clickSubmit reads those inputs,
 * works out the reservation offset in minutes and hands the request to the inherited
 * deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.roadvoy.RoadvoyCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoadvoyFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(RoadvoyFragment.class);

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
     * Captured in init and used for every string, color, preference and adapter lookup below.
     */
    private Context context;

    private OrderInfo orderInfo;
    /**
     * A non-null value switches the form to modify mode, and its destination replaces the
     * receiptor's address.
     */
    private OrderInfoRequest orderInfoRequest;
    /**
     * Its error text blocks the request; initCondition may also write an error into it so that
     * initConditionInfo shows the request-never state.
     */
    private RoadvoyCondition condition;
    private Post post;
    private DeliveryAgent.Platform platform;

    /**
     * Set only in initCondition; initReserve and clickSubmit use it to choose between the stored
     * reservation and the hour/minute spinners.
     */
    private boolean isModify = false;
    /**
     * Empty means the request is allowed; any non-empty value disables submit and makes
     * clickSubmit refuse.
     */
    private String errorMessage = "";
    /**
     * Back the hour and minute spinners; hourList is filled in initReserve, minuteList is rebuilt
     * on every hour selection.
     */
    private List<Integer> hourList = new ArrayList<>();
    private List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(RoadvoyCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Passing null for orderInfoRequest opens request mode, a non-null one opens modify mode.
     */
    public static RoadvoyFragment newInstance(OrderInfo orderInfo, RoadvoyCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        RoadvoyFragment fragment = new RoadvoyFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_roadvoy;
    }

    @Override
    protected void init() {
        // Fetched before initCondition because all of its setup reads strings and colors through
        // this context.
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : {}", v.getTag());
        // deliveryAgentCall comes from BaseDeliveryFragment; cancel only closes it without sending
        // anything.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // Submit is already disabled when an error exists, but the click is still refused here
        // with an alert.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        // Without any pickup items the spinner never gets an adapter and reports position -1, so
        // the user is told to choose one.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }
        logger.info("Button Event : {}", v.getTag());
        String strDelvPrice = etFieldDelvPrice.getText().toString();
        //현장배달비 입력값이 비어 있으면 0으로 대체
        if (strDelvPrice.isEmpty())
            strDelvPrice = "0";
        DeliveryAcceptRequest acceptRequest = new DeliveryAcceptRequest();
        // Stays 0 when the reservation box is unchecked, so a reserve time of 0 means no
        // reservation.
        int min = 0;
        if (cbReservations.isChecked()) {
            // Modify mode compares only the hour and minute of the stored reservation and request
            // times, e.g. reqtime 14:20 and rsvtime 15:10 give (15-14)*60 + (10-20) = 50.
            if (isModify) {
                Calendar selectCal = Calendar.getInstance();
                selectCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                int selectHour = selectCal.get(Calendar.HOUR_OF_DAY);
                int selectMin = selectCal.get(Calendar.MINUTE);

                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));
                int currentHour = currentCal.get(Calendar.HOUR_OF_DAY);
                int currentMin = currentCal.get(Calendar.MINUTE);
                min = (selectHour - currentHour) * 60 + (selectMin - currentMin);
            } else {
                // An empty minute list leaves no selection, and the time-over text doubles as the
                // alert message.
                if (spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                int selectHour = (int) spHour.getSelectedItem();
                int selectMin = (int) spMin.getSelectedItem();

                // Minutes from now to the chosen slot, e.g. now 13:37 and chosen 14:10 give
                // (14-13)*60 + (10-37) = 33.
                int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int currentMin = Calendar.getInstance().get(Calendar.MINUTE);
                min = (selectHour - currentHour) * 60 + (selectMin - currentMin);
            }
        }
        // The pickup delay is the minute value of the selected MinuteItem.
        acceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        acceptRequest.setReserveTime(min);
        // The empty-input case was replaced with "0" above, so an untouched field sends 0.
        acceptRequest.setFieldDelvPrice(Integer.parseInt(strDelvPrice));
        deliveryAgentCall.submit(acceptRequest);
    }

    private void initCondition() {
        // The agent description comes from the app-wide agent entry that matches this fragment's
        // platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }
        // The order of checks sets priority: the condition's own error, then a missing GPS
        // coordinate, then a closed agent. The last two are written back into condition because
        // initConditionInfo, called next, checks condition.getError() to show the request-never
        // state.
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
        // With an error, submit is disabled and every input row is hidden, leaving only the error
        // row.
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
            // The field-price row is shown only when the "FIELD_DELV_PRICE_ACTIVE" preference is
            // true, which defaults to false. The edit text is filled either way, so the order's
            // field price is still submitted when the row is hidden.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    //가게상태(접수불가능.매우지연,지연,원활) 필드 형식 셋팅 및 필드값 텍스트뷰에 입력    //배달비, 거리 등 정보필드 텍스트뷰에 입력
    private void initConditionInfo() {
        // The state text is request_never when the condition has an error, otherwise the shop's
        // RET_STATUS string.
        String delvState = "";
        if (condition.getError() != null && !condition.getError().isEmpty())
            delvState = context.getString(R.string.request_never);
        else
            delvState = condition.getShopInfo().getRET_STATUS();
        tvDeliveryAgentState.setText(delvState);
        // Colors are chosen by comparing against the localized status strings; very-delay and
        // request-never share a color, and any unmatched status is black.
        if (delvState.equals(context.getString(R.string.delivery_status_good)))
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        else if (delvState.equals(context.getString(R.string.delivery_status_delay)))
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        else if (delvState.equals(context.getString(R.string.delivery_status_very_delay)))
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        else if (delvState.equals(context.getString(R.string.request_never)))
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        else
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));

        // Deposit, distance and fee all come from the shop info's display helpers.
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));
        // An empty legacy address hides its text view, and the road-address row appears only when
        // that address is non-empty.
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

    //배달예약 사용여부 설정 후 화면에 출력(수정시 체크여부, 예약시간을 설정하여 화면에 출력)
    private void initReserve() {
        // Modify mode shows the stored reservation and checks the box if one exists; the
        // hour/minute spinners are never filled because clickSubmit uses the stored times instead.
        if (isModify) {
            if (orderInfo.getDelivery().isReserved()) {
                String reservedDate = DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime());
                tvReservationsTime.setText(reservedDate);
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
        } else {
            //현재시간
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            //시간이 23시 50분 이면 예약불가, 그 외에는 예약가능
            if (hour == 23 && minute >= 50) {
                tvReservationsTimeover.setVisibility(View.VISIBLE);
            } else {
                llReservations.setVisibility(View.VISIBLE);
                //예약 가능한 시간을 hour리스트에 담기
                for (int i = hour; i < 24; i++) {
                    //정각 50분 이후는 예약이 안되므로 hourList에 50분 이후 시각 제외하고 add
                    if (i == hour && minute >= 50)
                        continue;
                    hourList.add(i);
                }
                ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spHour.setAdapter(adapter);
                // Every hour selection rebuilds the minute list for that hour through
                // settingReservedMinute.
                spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //스피너 파라미터 변경
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        logger.info("Spinner Item Selected Event : {}", spHour.getSelectedItem().toString());
                        settingReservedMinute((int) spHour.getSelectedItem());
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The listener is registered before the first hour is selected, so the minute
                // spinner gets that hour's slots.
                spHour.setSelection(0);
                spMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //스피너 파라미터 변경
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        logger.info("Spinner Item Selected Event : {}", spMin.getSelectedItem().toString());
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // The checkbox enables both spinners together, and they start disabled below, so a
                // reservation must be opted into.
                cbReservations.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    //체크 유무에 따라 스피너 설정
                    logger.info("CheckBox Checked Change Event : {} is {}", buttonView.getTag(), isChecked);
                    spHour.setEnabled(isChecked);
                    spMin.setEnabled(isChecked);
                });
                spHour.setEnabled(false);
                spMin.setEnabled(false);
            }
        }
    }

    //픽업시간 스피너 나타내기
    private void initDelayTime() {
        // An empty delay list leaves spPickupTime without an adapter, and clickSubmit then asks
        // for a pickup time.
        List<MinuteItem> delayList = condition.getShopInfo().getDelayTimes();
        if (delayList.size() > 0) {
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : {}", spPickupTime.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Modify mode preselects the stored delay by looking up a new MinuteItem in the list,
            // which relies on MinuteItem equality; request mode picks the first entry.
            spPickupTime.setSelection(isModify ? delayList.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
    }

    //현재시간에 따른 수락시 선택가능한 시간들 지정
    private void settingReservedMinute(int hour) {
        // Cleared first because this runs on every hour selection and the adapter shares this
        // list.
        minuteList.clear();
        //현재시(hour)가 스피너로 선택한 시(hour)와 일치 할 때 선택한 시(hour)가 현재시(hour)일 때를 의미
        if (hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            //현재분(minute)에 따라 설정
            //1.00분~09분 범위:  minute : 1-6
            //2.10분~19분 범위:  minute : 2-6
            //3.20분~29분 범위:  minute : 3-6
            //4.30분~39분 범위:  minute : 4-6
            //5.40분~49분 범위:  minute : 5-6
            //6.50분~59분 범위:  minute : 리스트에 없음
            //현재 분은 n0~n9 로 범위 지정되어있으므로 list 시작값을 currentMinute+1 로 어떤 범위에 있는지 고려하지 않고 리스트 설정 가능하다
            int currentMinute = Calendar.getInstance().get(Calendar.MINUTE) / 10;
            // For the current hour only slots after the current ten-minute block are offered, e.g.
            // 14:37 gives 37/10 = 3 and the slots 40 and 50; at :50 or later the list stays empty.
            for (int i = currentMinute + 1; i < 6; i++) {
                minuteList.add(i * 10);
            }
        } else {
            //현재시(hour)가 스피너로 선택한 시(hour)와 불일치 하므로 list를 0분부터 50분까지 설정
            //즉 0분 0초부터 예약 가능한 상황
            for (int i = 0; i < 6; i++) {
                minuteList.add(i * 10);
            }
        }
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(adapter);
        // Selects the earliest offered slot; with an empty list nothing is selected and
        // clickSubmit shows the time-over alert.
        spMin.setSelection(0);
    }
}
