/*
 * Shows a delivery-agent request form for one order and turns the user's choices into a
 * DeliveryAcceptRequest. newInstance stores the order, condition, optional OrderInfoRequest and
 * platform; init then runs initCondition, which picks modify or new-request mode, derives an error
 * message, fills the read-only rows through initConditionInfo, and either shows the error or
 * builds the reservation and pickup-delay controls. The isModify and errorMessage fields set there
 * are read again by clickSubmit, so init must run before any click is handled. Picking an hour
 * rebuilds the minute spinner through settingReservedMinute, and submit and cancel are both handed
 * to deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.zendeli.ZendeliCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZendeliFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(ZendeliFragment.class);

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
    @BindView(R.id.dlg_tv_pickup_time_modify)
    TextView tvPickupTimeModify;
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

    private DeliveryAgent.Platform platform;
    private Context context;
    private OrderInfo orderInfo;
    private ZendeliCondition condition;
    private OrderInfoRequest orderInfoRequest;
    private Post post;
    /**
     * True when an OrderInfoRequest was supplied; in that mode the reservation and delay come from
     * the existing delivery and the pickup spinner is disabled.
     */
    private boolean isModify = false;
    /**
     * Non-empty means the request cannot be sent: the submit view is disabled and clickSubmit
     * refuses with an alert. It stays empty only when the condition has no error, the destination
     * has GPS coordinates and the agent is open.
     */
    private String errorMessage = "";

    /**
     * Filled once by initReserve in new-request mode and used as the hour spinner's data.
     */
    private List<Integer> hourList = new ArrayList<>();
    /**
     * Cleared and refilled on every hour selection; the same list object backs each new minute
     * adapter.
     */
    private List<Integer> minuteList = new ArrayList<>();

    public void setOrderInfo(OrderInfo info){
        orderInfo = info;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest){
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(ZendeliCondition condition){
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform){
        this.platform = platform;
    }

    /**
     * orderInfoRequest may be null, which selects new-request mode in initCondition; orderInfo and
     * condition must be non-null because initCondition and its helpers read them directly.
     */
    public static ZendeliFragment newInstance(OrderInfo orderInfo, ZendeliCondition condition, OrderInfoRequest orderInformationRequest, DeliveryAgent.Platform platform){
        ZendeliFragment fragment = new ZendeliFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInformationRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected void init() {
        // Cached first because every string, color and adapter built in initCondition uses this
        // field.
        context  = getContext();
        initCondition();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_zendeli;
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view){
        logger.info("Button Event : " + view.getTag());
        // Closes through deliveryAgentCall without building or sending a request.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view){
        // Blocked while an error exists or no pickup delay is selected; an empty price field
        // becomes 0, and any other text goes through Integer.parseInt, so non-numeric text throws
        // NumberFormatException.
        if(errorMessage != null && !errorMessage.isEmpty()){
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        if(spPickupTime.getSelectedItemPosition() < 0){
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if(fieldDelvPrice.isEmpty())
            fieldDelvPrice = "0";

        // Stays 0 when the reservation box is unchecked, and that 0 is what the request carries.
        int reserveTime = 0;
        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        if(cbReservations.isChecked()){
            if(isModify == true){
                Calendar rsvCal = Calendar.getInstance();
                rsvCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getRsvtime()));
                Calendar reqCal = Calendar.getInstance();
                reqCal.setTime(DateUtil.getRawToDate(orderInfo.getDelivery().getReqtime()));
                // Minutes between the existing reservation and request times using only hour and
                // minute of day; e.g. reqtime 14:20 and rsvtime 15:10 give (15-14)*60 + (10-20) =
                // 50.
                reserveTime = (rsvCal.get(Calendar.HOUR_OF_DAY) - reqCal.get(Calendar.HOUR_OF_DAY)) * 60 + (rsvCal.get(Calendar.MINUTE) - reqCal.get(Calendar.MINUTE));
            }else{
                // No minute selected means no reservable slot was offered, so the timeover text
                // itself becomes the alert.
                if(spMin.getSelectedItemPosition() < 0) {
                    CustomAlert.singleClick(context, tvReservationsTimeover.getText().toString());
                    return;
                }
                // Minutes from now to the chosen hour and minute; e.g. now 13:05 with 14:30 chosen
                // gives (14-13)*60 + (30-5) = 85.
                reserveTime = ((((Integer)spHour.getSelectedItem() - Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) * 60) + ((Integer)spMin.getSelectedItem() - Calendar.getInstance().get(Calendar.MINUTE)));
            }
        }
        // Read in both modes; in modify mode the spinner is disabled but keeps the selection made
        // in initDelayTime.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setReserveTime(reserveTime);
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));
        deliveryAgentCall.submit(deliveryAcceptRequest);
    }


    /**
     * The OrderInfoRequest's destination is used as the address when present, otherwise the order
     * receiptor's post. An existing condition error wins; otherwise missing GPS, then a closed
     * agent, yields a message that is also written back into condition so initConditionInfo
     * reports the request-never state.
     */
    private void initCondition(){
        // Header text comes from the agent App has registered for this platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));
        if(orderInfoRequest != null){
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        }else{
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }


        if(condition.getError() != null && !condition.getError().isEmpty()){
            errorMessage = condition.getError();
        }else{
            if(post.hasGpsCoordinate() == false){
                errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
                condition.setError(errorMessage);
            }else if(condition.isOpen() == false){
                errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
                condition.setError(errorMessage);
            }
        }


        // Must run after the error is stored in condition, because it checks condition.getError()
        // to choose the state label.
        initConditionInfo();
        // With an error, every input row is hidden and submit is disabled; otherwise the
        // reservation and delay controls are built, and the field price row appears only when the
        // FIELD_DELV_PRICE_ACTIVE preference is true, hidden by default.
        if(errorMessage != null && !errorMessage.isEmpty()){
            tvDeliverySubmit.setEnabled(false);
            trReservations.setVisibility(View.GONE);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        }else{
            initReserve();
            initDelayTime();
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false)?
                    View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info even while the row is hidden, so clickSubmit
            // still sends this value.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * The state label is the request-never text when condition has an error, otherwise its
     * run_status; the color is chosen by matching the good, delay and very-delay strings, with
     * request-never sharing the very-delay color and any other text shown in black.
     */
    private void initConditionInfo(){
        String run_status = "";
        if(condition.getError() != null && !condition.getError().isEmpty())
            run_status = context.getString(R.string.request_never);
        else
            run_status = condition.getRun_status();
        tvDeliveryAgentState.setText(run_status);
        if(run_status.equals(context.getString(R.string.delivery_status_good))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));

        }else if(run_status.equals(context.getString(R.string.delivery_status_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));

        }else if(run_status.equals(context.getString(R.string.delivery_status_very_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));

        }else if(run_status.equals(context.getString(R.string.request_never))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.delivery_very_delay_color));
        }else{
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.colorBlack));
        }

        tvDeposit.setText(condition.getZendeliStoreInfoResponse().getDisplayDeposit(context));
        // An empty legacy address hides only its TextView, while an empty road address hides its
        // whole container.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())){
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        }else{
            tvAddress.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())){
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        }else{
            llRoadAddressRoot.setVisibility(View.GONE);

        }


        // Distance and fee text are formatted by the condition itself.
        tvDeliveryDistance.setText(condition.getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

    /**
     * Modify mode only shows the existing reservation time, checking the box when the delivery is
     * reserved, and sets up no hour or minute spinners. New-request mode offers slots from now
     * plus 50 minutes up to 23:50 today.
     */
    private void initReserve(){
        if(isModify == true ){
            if(orderInfo.getDelivery().isReserved()){
                tvReservationsTime.setText(DateUtil.getRawToReservedDate(orderInfo.getDelivery().getRsvtime()));
                cbReservations.setChecked(true);
            }
            llReservationsModify.setVisibility(View.VISIBLE);
        }else{
            // Reservations can start 50 minutes from now and must be before 23:50 today
            Calendar endCal = Calendar.getInstance();
            endCal.set(Calendar.HOUR_OF_DAY, 23);
            endCal.set(Calendar.MINUTE, 50);
            endCal.set(Calendar.SECOND, 00);

            Calendar startCal = Calendar.getInstance();
            startCal.add(startCal.MINUTE, 50);

            int hour = startCal.get(Calendar.HOUR_OF_DAY);
            int minute = startCal.get(Calendar.MINUTE);

            // E.g. now 23:05 gives a start of 23:55, past 23:50, so only the timeover message
            // shows; the spinners get no adapters, and a checked box then makes clickSubmit alert
            // with this text.
            if(startCal.getTimeInMillis() >= endCal.getTimeInMillis()){
                tvReservationsTimeover.setVisibility(View.VISIBLE);
                return;
            }
            llReservations.setVisibility(View.VISIBLE);

            // Hours run from the start hour to 23; the start hour is skipped when its minute is 50
            // or more because settingReservedMinute would offer no later ten-minute step in it,
            // e.g. a start of 14:55 lists 15 to 23.
            for(int i=hour;i<24;i++){
                if(i == hour && minute >= 50){
                    continue;
                }
                hourList.add(i);
            }

            ArrayAdapter<Integer> hourAdapter = new ArrayAdapter<Integer>(context, R.layout.spinner_item_small_black, hourList);
            hourAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spHour.setAdapter(hourAdapter);
            spHour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spHour.getSelectedItem().toString());
                    settingReservedMinute((Integer)spHour.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // The hour listener builds the minute list, so a minute choice exists only after an
            // hour selection has been reported.
            spHour.setSelection(0);

            // The minute adapter is set whenever an hour is selected
            spMin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spMin.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Both spinners start disabled and follow the checkbox, so a reservation time can be
            // picked only after the box is checked.
            cbReservations.setOnCheckedChangeListener((buttonView, isChecked) -> {
                logger.info("CheckBox Checked Change Event : " + buttonView.getTag() + " is " + isChecked);
                spHour.setEnabled(isChecked);
                spMin.setEnabled(isChecked);
            });
            spHour.setEnabled(false);
            spMin.setEnabled(false);

        }
    }

    /**
     * Fills the pickup-delay spinner from a copy of condition.getDelayTimes(), so adding to the
     * adapter leaves the condition's list unchanged. With an empty list no adapter is set and
     * clickSubmit's pickup check stops the submit. The spinner is disabled and a note is shown in
     * modify mode.
     */
    private void initDelayTime(){
        List<MinuteItem> delayTimes = condition.getDelayTimes();
        if(delayTimes.size() > 0){
            ArrayAdapter<MinuteItem> pickupTimeAdapter = new ArrayAdapter<MinuteItem>(context, R.layout.spinner_item_small_black, new ArrayList<>(delayTimes));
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
            int selectionIndex = 0;
            if(isModify == true){
                // Looks up the delivery's current delay by indexOf with a new MinuteItem built
                // from that minute.
                selectionIndex = delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
                // The current delay is kept as a choice when the condition does not offer it.
                if(selectionIndex < 0){
                    pickupTimeAdapter.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
                    // E.g. offered 10, 20 and 30 with a current delay of 45: 45 is appended at
                    // index 3 and selected.
                    selectionIndex = pickupTimeAdapter.getCount() - 1;
                }
            }
            spPickupTime.setSelection(selectionIndex);
        }

        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify == true ? View.VISIBLE : View.GONE);
    }

    /**
     * Offers ten-minute steps for the chosen hour. For the hour of now plus 50 minutes only steps
     * after that minute's ten-minute block are listed: a start of 14:23 gives index 2, so 30, 40
     * and 50; any other hour gets 0 to 50. The new adapter's selection resets to its first minute.
     */
    private void settingReservedMinute(int selectedHour){
        minuteList.clear();
        Calendar currentCal = Calendar.getInstance();
        currentCal.add(currentCal.MINUTE, 50);
        if(selectedHour == currentCal.get(Calendar.HOUR_OF_DAY)){
            // Only offer ten-minute steps after the earliest reservable minute
            int currentMinute = currentCal.get(Calendar.MINUTE);
            int index = currentMinute / 10;
            for(int i=index+1;i<6;i++){
                minuteList.add(i* 10);
            }
        }else{
            for(int i=0;i<6;i++){
                minuteList.add(i* 10);
            }
        }

        ArrayAdapter<Integer> minuteAdapter = new ArrayAdapter<Integer>(context, R.layout.spinner_item_small_black, minuteList);
        minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMin.setAdapter(minuteAdapter);
        spMin.setSelection(0);
    }


}
