/*
 * Shows a delivery-call screen for one order and platform, either to request a new call or to
 * modify an existing one. newInstance stores the order, condition, optional existing request and
 * platform. init then runs initCondition. initCondition picks the mode and destination address and
 * works out an error message. It fills the agent, status, deposit, address, distance and fee rows,
 * and then either shows the error or builds the pickup-time spinner. Submit turns the chosen
 * pickup minutes and field price into a DeliveryAcceptRequest for the inherited deliveryAgentCall;
 * cancel only closes it.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.mivolia.ceo.network.domain.thirdparty.delivery.leadcall.LeadcallCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LeadcallFragment extends BaseDeliveryFragment {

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
    @BindView(R.id.dlg_tr_delay_time)
    TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)
    AppCompatSpinner spPickupTime; // 배달 픽업 시간
    @BindView(R.id.dlg_tv_pickup_time_modify)
    TextView tvPickupTimeModify; // 픽업 시간 수정
    @BindView(R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice; // 현장결제배달요금
    @BindView(R.id.dlg_tr_error)
    TableRow trError;
    @BindView(R.id.dlg_tv_error)
    TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit; // 등록 / 수정 버튼

    /**
     * Captured in init and used by every later step for strings, colors, prefs and alerts; it is
     * null before init runs.
     */
    private Context context;

    private Logger logger = LoggerFactory.getLogger(LeadcallFragment.class);

    private OrderInfo orderInfo; // 우리 서비스의 주문 정보

    /**
     * Non-null means modify mode: its destination replaces the receiptor's address and the submit
     * label changes.
     */
    private OrderInfoRequest orderInfoRequest;
    /**
     * Must be set before init; initCondition reads its error and may write a derived error back
     * into it, so the caller's object is changed.
     */
    private LeadcallCondition condition;

    /**
     * Used only to look up the delivery agent whose info text heads the screen.
     */
    private DeliveryAgent.Platform platform;

    /**
     * Chosen in initCondition from the request or the order; it must be non-null because its GPS
     * check and address getters are called unguarded.
     */
    private Post post; // 도착지주소

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(LeadcallCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    private boolean isModify = false; // 콜 요청 시 false, 수정 시 true
    /**
     * Empty means the call may be made; any non-empty value hides the input rows, disables submit
     * and makes clickSubmit refuse.
     */
    private String errorMessage = ""; // 에러 발생 시 메시지

    /**
     * orderInfoRequest may be null for a new call; orderInfo and condition are read later in both
     * modes, so neither may be null.
     */
    public static LeadcallFragment newInstance(OrderInfo orderInfo, LeadcallCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        LeadcallFragment fragment = new LeadcallFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_leadcall;
    }

    @Override
    protected void init() {
        // Must be assigned before initCondition, which uses the context for every string and color
        // it sets.
        this.context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : {}", view.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {

        // Checked before the spinner because in the error state the spinner may have no adapter,
        // and the user should see the never-request message instead.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            // 에러 발생시
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        } else if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : {}", view.getTag());

        // An empty field is sent as 0; otherwise the text is parsed as an int, so "3000" becomes
        // 3000.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();

        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest requestParam = new DeliveryAcceptRequest();
        // The selected item is a MinuteItem from the adapter built in initDelayTime; its minutes
        // become the requested delay.
        requestParam.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        requestParam.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(requestParam);
    }

    /**
     * Error precedence: an error already on the condition wins, then a destination without GPS
     * coordinates, then a shop that is not open. For example, an empty condition error and a post
     * lacking GPS give the gps-null message.
     */
    private void initCondition() {
        // 플랫폼 명
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Writing the error back lets initConditionInfo, which reads the condition rather than
            // errorMessage, show the never-request status.
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            // 접수가능상태가 아니면
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled, since the status text and color depend on the
        // condition's error.
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) { // 에러 발생 시
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field-price row is shown only when that preference is on; it stays hidden when
            // the key was never stored.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info in both modes, so orderInfo is needed even
            // when a request is being modified.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * Fills the status, deposit, address, distance and fee rows; getShopInfo is used for deposit,
     * distance and fee even in the error state, so it must be non-null.
     */
    private void initConditionInfo() {
        // With an error present the status text is forced to the never-request string, which later
        // gets the very-delay color.
        String adminStatus = condition.getError() != null && !condition.getError().isEmpty()
                ? context.getString(R.string.request_never)
                : condition.getShopInfo().getAdminStatus();

        tvDeliveryAgentState.setText(adminStatus);
        // The color is chosen by exact match against localized strings; any status that matches
        // none, including null-safe cases, falls through to black, but a null adminStatus would
        // throw here.
        if (adminStatus.equals(context.getString(R.string.delivery_status_good))) { // 정상
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (adminStatus.equals(context.getString(R.string.delivery_status_delay))) { // 지연 발생
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (adminStatus.equals(context.getString(R.string.delivery_status_very_delay))) { // 심각한 지연 발생
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (adminStatus.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // 보증금
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Only the legacy address text view is hidden when empty, while the road address toggles
        // its whole row.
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
     * In request mode the first offered time is selected and the spinner stays editable. In modify
     * mode the order's current delay is made selectable and selected, and the spinner is locked
     * with the modify note shown. Example: offered 10, 20, 30 and an order delay of 25 that no
     * item equals, so 25 is appended and index 3 is selected.
     */
    private void initDelayTime() {
        List<MinuteItem> pickupTimes = condition.getShopInfo().getDelayTimes();

        // With an empty list no adapter is set, leaving nothing selected, which clickSubmit
        // rejects with the select-pickup-time alert.
        if (pickupTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !pickupTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                pickupTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, pickupTimes);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);

            // The listener only logs; the chosen value is read from the spinner again at submit
            // time.
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    logger.info("Spinner Item Selected Event : {}", spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            spPickupTime.setSelection(isModify ? pickupTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Runs even when no times were offered, so the modify note and disabled state still
        // reflect the mode.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
