/*
 * Shows and submits a delivery-agent request form for one order, either as a new request or as a
 * modification when an existing order request is supplied. `newInstance` must supply the order,
 * condition, request and platform before `init` runs, because `initCondition` reads all of them.
 * `initCondition` chooses the mode and destination and derives a blocking error message. It then
 * fills the status, address, distance and fee views through `initConditionInfo` and, when there is
 * no error, builds the pickup-time spinner in `initDelayTime`. `clickSubmit` reads the
 * `errorMessage` and spinner state prepared there and hands a DeliveryAcceptRequest to
 * `deliveryAgentCall`, while `clickCancel` closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.interdelivery.InterdeliveryCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InterdeliveryFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(InterdeliveryFragment.class);

    /**
     * Set in `init`; every later setup step and click handler uses it for strings, colors and
     * alerts.
     */
    private Context context;
    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info) TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state) TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit) TextView tvDeposit;
    @BindView(R.id.dlg_tv_address) TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root) LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address) TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance) TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price) TextView tvDeliveryPrice;
    @BindView(R.id.dlg_tv_pickup_time_modify) TextView tvPickupTimeModify;
    @BindView(R.id.dlg_sp_pickup_time) AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tr_delay_time) TableRow trDelayTime;
    @BindView(R.id.dlg_tr_field_delv_price) TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price) AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error) TableRow trError;
    @BindView(R.id.dlg_tv_error) TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;

    /**
     * The destination shown and checked for GPS. In modify mode it comes from the order request,
     * otherwise from the order's receiptor.
     */
    private Post post;
    private InterdeliveryCondition condition;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private DeliveryAgent.Platform platform;

    /**
     * True only when an OrderInfoRequest was supplied. It switches the submit label, preselects
     * the order's delay and locks the spinner.
     */
    private boolean isModify = false;
    /**
     * An empty string means no error. Any non-empty value disables submit and makes `clickSubmit`
     * refuse.
     */
    private String errorMessage = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_interdelivery;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest){
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(InterdeliveryCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform){
        this.platform = platform;
    }

    /**
     * `orderInfo` must be non-null even in modify mode, since the field price and the order's
     * delay minute are read from it.
     */
    public static InterdeliveryFragment newInstance(
        OrderInfo orderInfo,InterdeliveryCondition condition,OrderInfoRequest orderInfoRequest,DeliveryAgent.Platform platform) {

        InterdeliveryFragment fragment = new InterdeliveryFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected void init() {
        context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // Repeats the error check even though the submit view is disabled on error, so a click
        // that still arrives is refused.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is -1 when the spinner never received an adapter, which happens when the
        // shop offered no delay times.
        if(spPickupTime.getSelectedItemPosition()<0){
            CustomAlert.singleClick(context,context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        // A blank field is sent as 0.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if(fieldDelvPrice.isEmpty()){
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest body = new DeliveryAcceptRequest();
        // The cast holds because the spinner's adapter is built only from MinuteItem values.
        body.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        body.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(body);
    }

    /**
     * Errors are checked in a fixed priority: an error already on the condition wins, then a
     * destination without GPS coordinates, then a closed condition. Derived errors are written
     * back into the condition so that `initConditionInfo`, which reads only
     * `condition.getError()`, labels the state as request_never. Example: no condition error and
     * no GPS means the GPS message becomes both `errorMessage` and the condition's error.
     */
    private void initCondition(){
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if(orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        }else{
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        if(condition.getError() != null && !condition.getError().isEmpty()){
            this.errorMessage = condition.getError();
        }else if(!post.hasGpsCoordinate()){
            this.errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        }else if(!condition.isOpen()){
            this.errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is written back, otherwise a GPS or closed error would show the
        // shop's admin status instead.
        initConditionInfo();

        // On error the delay and field-price rows are hidden and only the error row is shown, so
        // no spinner adapter is created.
        if(errorMessage != null && !errorMessage.isEmpty()){
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        }else{
            initDelayTime();

            // The field-price row is shown only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true (default false). The edit text is still filled from the order either way, and
            // `clickSubmit` always sends its value.
            boolean isFieldDelvPrice = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            trFieldDelvPrice.setVisibility(isFieldDelvPrice ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo(){
        String state = null;
        if(condition.getError() != null && !condition.getError().isEmpty()){
            state = context.getString(R.string.request_never);
        }else{
            state = condition.getShopInfo().getAdminStatus();
        }
        tvDeliveryAgentState.setText(state);
        // The state text is matched against localized strings to pick a color. `request_never`
        // shares the very-delay color, and any unrecognized status is black.
        if(state.equals(context.getString(R.string.delivery_status_good))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.delivery_good_color));
        }else if(state.equals(context.getString(R.string.delivery_status_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.delivery_delay_color));
        }else if(state.equals(context.getString(R.string.delivery_status_very_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.delivery_very_delay_color));
        }else if(state.equals(context.getString(R.string.request_never))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.delivery_very_delay_color));
        }else{
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context,R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Each address form is hidden when empty, so only the forms the destination actually has
        // are displayed.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        }else{
            tvAddress.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        }else{
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    private void initDelayTime(){
        // The returned list is used directly as the adapter data, and the `list.add` below appends
        // to it.
        List<MinuteItem> list = condition.getShopInfo().getDelayTimes();
        int len = list.size();
        if(len > 0){
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !list.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                list.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                   logger.info("Spinner Item Selected Event : "+ spPickupTime.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Defaults to the first option. In modify mode it is the order's delay, which is
            // present because it was appended above if missing. Example: offered [10, 20, 30] with
            // an order delay of 25 gives index 3.
            int minIndex = 0;
            if(isModify){
                minIndex = list.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            spPickupTime.setSelection(minIndex);
        }

        // Runs even when no delay times were offered. In modify mode the spinner is locked and a
        // notice is shown, so the order's existing delay is what gets submitted.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
