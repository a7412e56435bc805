/*
 * Shows one delivery-agent call form for an order and turns the user's choices into a
 * DeliveryAcceptRequest passed to deliveryAgentCall.submit. newInstance stores the order, the
 * agent condition, an optional existing-call request and the platform, and init needs all of
 * these. initCondition treats a non-null orderInfoRequest as a modify, picks the destination Post,
 * and derives errorMessage from the condition, the GPS data and the open state. It then fills the
 * info rows and, only when there is no error, builds the reservation, pickup-delay and field-price
 * controls. The hour spinner's listener rebuilds the minute spinner, and clickSubmit reads both
 * spinners and the delay spinner to compute the request.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.onnaplus.OnnaplusCondition;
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
 * Form page for one agent platform; its fields are filled by the binding class, and the data
 * fields must be set through newInstance before init runs.
 */
public class OnnaplusFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(OnnaplusFragment.class);

    @BindView(R.id.ll_root)                    LinearLayout llRoot;
    //배달대행 정보 Start
    @BindView(R.id.dlg_tv_delivery_agent_info)    TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state)   TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit)                TextView tvDeposit;
    @BindView(R.id.dlg_tv_address)                TextView tvAddress;
    //도로명주소 (UI 처리부분때문에 다른 로직은 수행하지 않음)
    @BindView(R.id.dlg_ll_road_address_root)      
    LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address)           TextView tvRoadAddress;
    
    @BindView(R.id.dlg_tv_delivery_distance)      TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price)         TextView tvDeliveryPrice;
    @BindView(R.id.dlg_tr_reservations)
    TableRow trReservations;
    @BindView(R.id.dlg_ll_reservations)           
    LinearLayout llReservations;
    @BindView(R.id.dlg_cb_reservations)           AppCompatCheckBox cbReservations;
    @BindView(R.id.dlg_sp_hour)                   AppCompatSpinner spHour;
    @BindView(R.id.dlg_sp_min)                    AppCompatSpinner spMin;
    
    @BindView(R.id.dlg_tv_reservations_timeover)  
    TextView tvReservationsTimeover;          //예약콜 지원하지 않는 시간대
    @BindView(R.id.dlg_ll_reservations_modify)    
    LinearLayout llReservationsModify;        //예약콜 수정 콜에서의 예약됨.
    @BindView(R.id.dlg_tv_reservations_time)      TextView tvReservationsTime;
    @BindView(R.id.dlg_tr_delay_time)
    TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)            AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify)     TextView tvPickupTimeModify;
    @BindView(R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)       AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error)
    TableRow trError;
    @BindView(R.id.dlg_tv_error)                  TextView tvError;
	@BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;

    /**
     * Taken from getContext() in init; every string lookup and alert uses it, so it is null until
     * init has run.
     */
    private Context context;
    
    /**
     * A non-empty value blocks the call: it hides the input rows, disables submit, and makes
     * clickSubmit show an alert and return. It is empty unless initCondition sets it.
     */
    private String errorMessage = "";
    //Data
    private OrderInfo orderInfo;
    /**
     * Destination used for the address rows and the GPS check; it comes from orderInfoRequest when
     * modifying, otherwise from the order's receiptor.
     */
    private Post post;  //주요정보
    private boolean isModify = false;//콜 수정인지 유무, true(기존콜수정)
    /**
     * initCondition may store its own error message here with setError, and initConditionInfo
     * reads that error afterwards.
     */
    private OnnaplusCondition condition;
    private OrderInfoRequest orderInfoRequest;//기존 콜인 경우
    private DeliveryAgent.Platform platform;

    /**
     * hourList is filled once by initReserve for a new call; minuteList is cleared and refilled
     * each time an hour is selected.
     */
    private List<Integer> hourList = new ArrayList<>();
    private List<Integer> minuteList = new ArrayList<>();
    
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    
    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(OnnaplusCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfo, condition and platform must be non-null because initCondition dereferences them;
     * orderInfoRequest is null for a first call and non-null for a modify.
     */
    public static OnnaplusFragment newInstance(OrderInfo orderInfo, OnnaplusCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        OnnaplusFragment fragment = new OnnaplusFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_onnaplus;
    }

    /**
     * Context is stored first because initCondition and every helper it calls use it.
     */
    @Override
    protected void init() {
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        deliveryAgentCall.close();
    }
    
    /**
     * Checks run in order: a blocking error, then a missing pickup-delay selection, then, for a
     * new reservation, a missing minute. Only after all of them pass is the request built and
     * submitted.
     */
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        //에러가 있다면, 콜을 생성할 수 없으므로 실행하지 않는다.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        //픽업시간 선택 체크
        if (spPickupTime.getSelectedItemPosition() < 0 ) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }        
        
        // An empty tip field is sent as 0 so parseInt receives digits.
        String strFieldDelvPrice = etFieldDelvPrice.getText().toString();
        if(strFieldDelvPrice.isEmpty()) {
            strFieldDelvPrice = "0";
        }
        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        //콜을 신청하기 위한 준비 작업
        //예약콜 처리
        int reserveTime = 0;
        if(cbReservations.isChecked()) {
            if(isModify) {//예약콜 수정인경우
                Calendar rsvCal = Calendar.getInstance();
                rsvCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                Calendar reqCal = Calendar.getInstance();
                reqCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));
                // For a modify, the minutes are computed from the hour and minute fields of the
                // stored times only. For example, request 18:20 and reservation 19:10 give
                // (19-18)*60 + (10-20) = 50.
                reserveTime = (rsvCal.get(Calendar.HOUR_OF_DAY) - reqCal.get(Calendar.HOUR_OF_DAY)) * 60 + (rsvCal.get(Calendar.MINUTE) - reqCal.get(Calendar.MINUTE));
            } else {//예약콜 최초생성인 경우
                // The minute list can be empty, for example when the selected hour is the earliest
                // hour and its minute is 50 or more. In that case the user sees the
                // unsupported-time text.
                if(spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                int hour = (int)spHour.getSelectedItem();
                int min = (int)spMin.getSelectedItem();
                // Minutes from now to the chosen hour and minute. For example, at 14:05 choosing
                // 15:00 gives 1*60 + (0-5) = 55.
                reserveTime = (hour - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60 + (min - Calendar.getInstance().get(Calendar.MINUTE));
            }
        }
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setReserveTime(reserveTime);
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(strFieldDelvPrice));
        
        deliveryAgentCall.submit(deliveryAcceptRequest);
    }



    /**
     * The steps run in a fixed order: the Post must be set before the GPS check and the address
     * rows, and the error must be settled before initConditionInfo and before choosing which rows
     * to show.
     */
    private void initCondition() {
        //1. 배달대행 정보
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        //2. CEO주요 정보 설정
        if(orderInfoRequest != null) { //기존 배달콜 수정인경우
            // Changes the submit label to the modify text.
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {//최초 배달대행콜 신청인 경우
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }
        
        //3.콜 신청 가능 검사
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            // An error already on the condition wins. Otherwise a missing GPS coordinate is
            // checked, then the closed state. Each local message is written back into the
            // condition, so the state label shows the request-never text.
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }
        
        //4. UI 설정
        //4-1. 배달대행 조건 정보
        initConditionInfo();

        //4-1. 콜 신청 가능 상태에 따른 처리.
        Boolean isError = false;
        // On error only the error row stays among the input rows, and submit is disabled.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            isError = true;
            tvDeliverySubmit.setEnabled(false);
            //콜 신청이 불가능한 경우 다른 부분을 invisible 처리한다.
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        }

        //4-2. 콜 신청 가능한 경우 처리
        if (!isError) {
            //4-2-1. 예약콜 정보
            initReserve();
            initDelayTime();
            // The tip row is visible only when the FIELD_DELV_PRICE_ACTIVE preference is true. The
            // tip text is filled in either case, and clickSubmit sends it.
            int visibility = View.GONE;
            if(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false)) {
                visibility = View.VISIBLE;
            }
            trFieldDelvPrice.setVisibility(visibility);
            //배달팁 정보 보여주기
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * The state text is the request-never string when the condition carries an error, otherwise
     * the run status. Its colour is chosen by comparing that text with the localized status
     * strings, and unknown text is shown in black.
     */
    private void initConditionInfo() {
        String state = condition.getError() != null && !condition.getError().isEmpty() ? context.getString(R.string.request_never) : condition.getCostInfo().getRun_status();
        tvDeliveryAgentState.setText(state);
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

        // The deposit comes from the condition's store info; distance and fee below come from its
        // cost info.
        tvDeposit.setText(condition.getStoreInfo().getDisplayDeposit(context));
        //주소는 배달의 기본주소가 제일 중요함.
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            // The lot-number address is shown when non-empty; otherwise its view is removed from
            // layout.
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        //도로명주소 (UI 처리부분때문에 다른 로직은 수행하지 않음)
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            // The road-address block is shown only when that address is non-empty.
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }
        tvDeliveryDistance.setText(condition.getCostInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getCostInfo().getDisplayFee(context));
    }

    /**
     * For a new call, sets up the hour and minute spinners with the earliest slot 50 minutes from
     * now and the last slot at 23:50 today. A modify only shows the stored reservation.
     */
    private void initReserve() {
        //예약콜인 경우
        if(isModify) {
            // A modify returns before any spinner is set up, so hourList stays empty and
            // clickSubmit uses the stored request and reservation times instead.
            if (orderInfo.getDelivery().isReserved()) {
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
            return;
        }

        // If now plus 50 minutes reaches today's 23:50, no reservation is offered. For example, at
        // 23:05 the earliest time is 23:55, which is past 23:50. A time past midnight falls on the
        // next day and is also past the cutoff.
        Calendar cutoff = Calendar.getInstance();
        cutoff.set(Calendar.HOUR_OF_DAY, 23);
        cutoff.set(Calendar.MINUTE, 50);
        cutoff.set(Calendar.SECOND, 0);
        Calendar earliest = Calendar.getInstance();
        earliest.add(Calendar.MINUTE, 50);
        int hour = earliest.get(Calendar.HOUR_OF_DAY);
        int minute = earliest.get(Calendar.MINUTE);
        
        //예약콜
        //최종 예약콜 가능시간 설정 및 현재 시간에 50분을 추가하여 예약가능 시간을 알수 있도록 한다.
        if (earliest.getTimeInMillis() >= cutoff.getTimeInMillis()) {
            tvReservationsTimeover.setVisibility(View.VISIBLE);
            return;
        } else {
            llReservations.setVisibility(View.VISIBLE);
        }
        
        //예약콜 시(hour) 설정
        for (int i = hour; i < 24; i++) {
            if (i == hour) {
                if (minute < 50) hourList.add(i);
            } else {
                hourList.add(i);
            }
        }
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, hourList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spHour.setAdapter(adapter);
        // Each hour selection rebuilds the minute spinner for that hour, so the minute choices
        // always follow the selected hour.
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
        // Selects the first, earliest hour by default.
        spHour.setSelection(0);
        
        //예약콜 분(min) 설정
        spMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logger.info("Spinner Item Selected Event : " + spMin.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        
        //예약콜 check box
        cbReservations.setOnCheckedChangeListener((button, isChecked) -> {
            logger.info("CheckBox Checked Change Event : " + button.getTag() + " is " + isChecked);
            spHour.setEnabled(isChecked);
            spMin.setEnabled(isChecked);
        });
        spHour.setEnabled(false);
        spMin.setEnabled(false);
    }
    
    /**
     * Fills the pickup-delay spinner from the condition's delay times. A modify preselects the
     * order's own delay and is locked; a new call starts at the first item.
     */
    private void initDelayTime() {
        //픽업 지연시간
        List<MinuteItem> items = condition.getCostInfo().getDelayTimes();
        if(items.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !items.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // Appended at the end, so the existing options keep their positions.
                items.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //수정의 경우는 기존 픽업지연 시간으로 한다.
            int selectedIndex = 0;
            if(isModify) {
                // This relies on MinuteItem equality, and the add above guarantees a match, so the
                // index is not negative.
                selectedIndex = items.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            spPickupTime.setSelection(selectedIndex);
        }
        // This runs even when there are no delay items, so the modify lock and its notice are
        // applied either way.
        spPickupTime.setEnabled(!isModify);//최초 콜 수정시에는 수정을 할수 없다.
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);//최초 콜 수정시에는 수정을 보여준다.
    }

    /**
     * Lists the minute options in steps of ten. For the earliest hour (now plus 50 minutes), the
     * list starts at the next ten above that minute: 15:35 gives start 4, so 40 and 50; 15:40
     * gives 50 only; 15:50 or later gives an empty list. Any other hour gets 0 through 50.
     */
    private void settingReservedMinute(int hour) {
        minuteList.clear();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, 50);
        int earliestHour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour == earliestHour) {
            int min = cal.get(Calendar.MINUTE);
            int start = min / 10 + 1;
            for (int i = start; i < 6; i++) {
                minuteList.add(i * 10);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                minuteList.add(i * 10);
            }
        }
        ArrayAdapter adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(adapter);
        // Resets to the first minute, so a stale position from the previous hour's list is not
        // kept.
        spMin.setSelection(0);
    }
}
