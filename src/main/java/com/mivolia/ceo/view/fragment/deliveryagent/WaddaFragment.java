/*
 * Shows a delivery-agent request form for one order and hands the user's choices to
 * `deliveryAgentCall`. `newInstance` stores the order, the agent's condition, an optional existing
 * request and the platform. `init` then fills the bound views. A non-null `orderInfoRequest`
 * switches to modify mode, which uses its destination and locks the pickup spinner. `errorMessage`
 * is set in `initCondition` and read again in `clickSubmit`, so a blocked request stays blocked
 * even if the button is clicked. Submit sends the chosen delay minutes and the field delivery
 * price; cancel closes the call.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.wadda.WaddaCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaddaFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(WaddaFragment.class);

    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info) TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state) TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit) TextView tvDeposit;
    @BindView(R.id.dlg_tv_address) TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root) LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address) TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance) TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price) TextView tvDeliveryPrice;
    @BindView(R.id.dlg_tr_delay_time) TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time) AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify) TextView tvPickupTimeModify;
    @BindView(R.id.dlg_tr_field_delv_price) TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price) AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error) TableRow trError;
    @BindView(R.id.dlg_tv_error) TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;

    private Context context;
    /**
     * Read in both modes: its delivery delay and payment field price fill the form even when
     * modifying.
     */
    private OrderInfo orderInfo;
    /**
     * Null means a new request; non-null means modify mode.
     */
    private OrderInfoRequest orderInfoRequest;
    private Post post;
    private WaddaCondition condition;
    private DeliveryAgent.Platform platform;
    /**
     * Set by `initCondition` before `initDelayTime` reads it.
     */
    private boolean isModify = false;
    /**
     * An empty value means the request may be sent; any text blocks `clickSubmit` and is shown in
     * `tvError`.
     */
    private String errorMessage = "";


    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(WaddaCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Pass null as `orderInfoRequest` to request a new call, or an existing request to modify it.
     */
    public static WaddaFragment newInstance(OrderInfo orderInfo, WaddaCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        WaddaFragment instance = new WaddaFragment();
        instance.setOrderInfo(orderInfo);
        instance.setCondition(condition);
        instance.setOrderInfoRequest(orderInfoRequest);
        instance.setPlatform(platform);

        return instance;
    }

    @Override
    protected void init() {
        // Cached first, because every string and color lookup below goes through it; the bound
        // views must already exist, since `initCondition` writes to them.
        context = getContext();
        initCondition();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_wadda;
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // Repeats the check behind the disabled submit button, so a click that still arrives gets
        // an alert instead of a request.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // `getSelectedItemPosition` is -1 when nothing is selected, for example when
        // `initDelayTime` set no adapter because the delay list was empty.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }
        logger.info("Button Event : " + v.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field is sent as 0; `Integer.parseInt` throws `NumberFormatException` for text
        // that is not a whole number.
        if (fieldDelvPrice.isEmpty())
            fieldDelvPrice = "0";

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The cast holds because the only adapter set on this spinner is the `MinuteItem` adapter
        // from `initDelayTime`.
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // Modify mode takes the address from the existing request, and a new request takes it from
        // the receiptor.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Precedence is the condition's own error, then a missing GPS coordinate, then a closed
        // agent. The latter two are written back into `condition` so that `initConditionInfo` sees
        // them too.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage =  condition.getError();
        } else if (post.hasGpsCoordinate() == false) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (condition.isOpen() == false) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the checks above: it reads `condition.getError()` to choose the state
        // text and color.
        initConditionInfo();
        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field-price row appears only when the `FIELD_DELV_PRICE_ACTIVE` preference is
            // true, which defaults to false.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // The edit text is prefilled with the order's current field price even while the row
            // is hidden, so submit sends that value.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }

    }
    private void initConditionInfo() {
        // Any condition error, including one set in `initCondition`, shows the "request never"
        // text in the delay color; otherwise it shows the good-status text.
        String delivStateStr = condition.getError() != null && !condition.getError().isEmpty() ? context.getString(R.string.request_never) : context.getString(R.string.delivery_status_good);
        tvDeliveryAgentState.setText(delivStateStr);

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // `StringUtils.isNotEmpty` treats null and "" alike, so an address with no text hides its
        // view.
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
    private void initDelayTime() {
        // The add below appends to the list returned by `getDelayTimes`.
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();
        // With an empty list no adapter is set and the spinner stays empty, but the enable and
        // visibility lines after this block still run.
        if (delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // Example: offered delays are 10, 20 and 30, and the order's delay is 25; 25 is
                // appended at index 3 and later preselected.
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            // `ArrayAdapter` shows each `MinuteItem` by its `toString`.
            ArrayAdapter<MinuteItem> spAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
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
            // In modify mode, preselect the order's current delay. indexOf matches through
            // MinuteItem.equals.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
        // Modify mode locks the spinner, so submit resends the order's current delay;
        // `tvPickupTimeModify` appears only in that mode.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);

    }
}
