/*
 * Shows a delivery-agent request panel for one order and turns the user's choices into a
 * DeliveryAcceptRequest. On init, initCondition picks the destination address: from
 * orderInfoRequest when one is set (modify mode), else from the order's receiptor. It then settles
 * on at most one blocking error message, and initConditionInfo fills the status, deposit, address,
 * distance and fee views from condition. With an error, the input rows are hidden and submit is
 * disabled; otherwise initDelayTime fills the pickup-delay spinner. Submit and cancel both go to
 * deliveryAgentCall, and newInstance must supply condition, platform and orderInfo before init
 * runs, because those paths dereference them.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.ddok.DdokCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DdokFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(DdokFragment.class);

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

    private Context context;

    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private DdokCondition condition;
    private DeliveryAgent.Platform platform;

    private Post post;

    /**
     * Set to true only when orderInfoRequest is non-null; it relabels the submit button, locks the
     * spinner on the order's current delay and shows the modify notice.
     */
    private boolean isModify = false;

    /**
     * An empty string means nothing blocks the request; any non-empty text hides the inputs,
     * disables submit and makes clickSubmit show an alert instead of sending.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(DdokCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Stores the four values through the setters; orderInfoRequest may be null, which selects a
     * new request rather than a modification.
     */
    public static DdokFragment newInstance(OrderInfo orderInfo, DdokCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        DdokFragment ddokFragment = new DdokFragment();

        ddokFragment.setOrderInfo(orderInfo);
        ddokFragment.setCondition(condition);
        ddokFragment.setOrderInfoRequest(orderInfoRequest);
        ddokFragment.setPlatform(platform);

        return ddokFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_ddok;
    }

    @Override
    protected void init() {
        // Cached before initCondition because every string, colour and adapter lookup there and in
        // the click handlers uses it.
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        // Closes the call without sending anything.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {

        // A blocking error from initCondition stops submission here with a generic alert rather
        // than the specific message.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // An empty delay list leaves the spinner with no selection, which reports position -1;
        // returning here keeps the MinuteItem cast below from receiving null.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();

        // A blank price is sent as 0; otherwise the text is parsed, e.g. "3000" becomes 3000.
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();

        // The cast holds because initDelayTime fills the adapter with MinuteItem values.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {

        // The description comes from the app-wide agent registered for this platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A pending request means an existing delivery call is being modified, so its destination
        // replaces the order's original address.
        if (orderInfoRequest != null) {
            isModify = true;

            post = orderInfoRequest.getDestination();

            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();

            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Precedence: an error already on condition wins, then a destination without GPS
        // coordinates, then a closed agent. The derived messages are written back into condition
        // because initConditionInfo reads only condition.getError().
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled, so the status label reflects errors derived above.
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);

            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field-price row shows only when the FIELD_DELV_PRICE_ACTIVE preference is true
            // (default false), but the input is prefilled with the order's stored field price
            // either way.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * The status text is "request never" when condition carries an error, else "good". Each
     * address view is hidden when its text is empty, and the fee rows use condition's fee info.
     */
    private void initConditionInfo() {

        String text;

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            text = context.getString(R.string.request_never);
        } else {
            text = context.getString(R.string.delivery_status_good);
        }

        tvDeliveryAgentState.setText(text);

        // The colour follows the chosen text: green-style for good and the very-delay colour for
        // blocked.
        if (text.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (text.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        // Hiding llRoadAddressRoot removes the whole road-address row, not only its text.
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        tvDeliveryDistance.setText(condition.getFeeInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getFeeInfo().getDisplayFee(context));
    }

    /**
     * Fills the spinner from the shop's delay options. A new request preselects the first option;
     * a modification preselects the order's current delay.
     */
    private void initDelayTime() {
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();

        if (delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(dataAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // In modify mode the current delay is found with indexOf on a new MinuteItem, so the
            // match depends on MinuteItem's equals.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Runs even when the list is empty, so modify mode still locks the spinner and shows the
        // notice.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
