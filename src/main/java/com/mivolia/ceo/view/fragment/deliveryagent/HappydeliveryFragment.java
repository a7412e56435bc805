/*
 * Shows a delivery request form for one order and turns the user's choices into a
 * DeliveryAcceptRequest. newInstance stores the order, the agent's condition, an optional existing
 * request and the platform, and init then runs initCondition. initCondition picks the destination,
 * settles a blocking error, and fills the status, deposit, address, distance and fee rows. It then
 * either shows the error or sets up the pickup-delay spinner and the field price. A non-null
 * OrderInfoRequest puts the form in modify mode, which locks the spinner to the order's current
 * delay; clickSubmit hands the chosen values to deliveryAgentCall, and clickCancel closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.happydelivery.HappydeliveryCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HappydeliveryFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(HappydeliveryFragment.class);

    private OrderInfo orderInfo;

    /**
     * Destination that is shown and checked for GPS coordinates; it comes from the existing
     * request in modify mode, otherwise from the order's receiptor.
     */
    private Post post;
    /**
     * True only when an OrderInfoRequest was supplied; it decides the submit label, the spinner
     * lock and the initial selection.
     */
    private boolean isModify = false;
    private OrderInfoRequest orderInfoRequest;
    private HappydeliveryCondition condition;
    private DeliveryAgent.Platform platform;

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

    /**
     * A non-empty value means the request cannot be sent, so the form hides its inputs and
     * clickSubmit refuses; empty means no error.
     */
    private String errorMessage = "";

    private Context context;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(HappydeliveryCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Values are stored through setters, not fragment arguments, and init reads them when the view
     * is built. orderInfoRequest may be null for a new request, but orderInfo is read in both
     * modes.
     */
    public static HappydeliveryFragment newInstance(OrderInfo orderInfo, HappydeliveryCondition condition,
                                                    OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        HappydeliveryFragment fragment = new HappydeliveryFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected void init() {
        // Cached here because every later step of initCondition uses it for strings, colors and
        // preferences.
        context = getContext();
        initCondition();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_happydelivery;
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // Second guard behind the disabled button: any error found in initCondition blocks the
        // request with an alert.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The spinner reports -1 when nothing is selected, as when the shop offered no delay times
        // and no adapter was set.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPriceStr = etFieldDelvPrice.getText().toString();
        // An empty price field is sent as 0; any other non-numeric text makes Integer.parseInt
        // below throw NumberFormatException.
        if (fieldDelvPriceStr.isEmpty())    fieldDelvPriceStr = "0";

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The adapter holds MinuteItem values, so the selected item is cast back to read its
        // minutes as the delay.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPriceStr));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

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

        // Errors are checked in priority order: an error already on the condition wins, then a
        // destination without GPS, then a closed agent. The last two are written back onto
        // condition, because initConditionInfo reads only condition.getError(). For example, an
        // open agent with a post lacking coordinates gets the GPS message and the request_never
        // status.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled, or a GPS or closed error would not change the
        // status text.
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field price row shows only when the FIELD_DELV_PRICE_ACTIVE preference is true
            // (default false). The edit text is filled from the order's payment either way, so a
            // hidden row still submits that value.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        String adminStatus;
        // With an error, the status becomes request_never instead of the shop's admin status.
        // getShopInfo is still read below for deposit, distance and fee, so it must be non-null in
        // both cases.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            adminStatus = context.getString(R.string.request_never);
        } else {
            adminStatus = condition.getShopInfo().getAdminStatus();
        }

        tvDeliveryAgentState.setText(adminStatus);
        // The status is matched against localized strings: good, delay and very delay each get
        // their own color, request_never shares the very-delay color, and any other text is black.
        if (adminStatus.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (adminStatus.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (adminStatus.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (adminStatus.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));
        // An empty legacy address hides only its text view, while the road address shows or hides
        // its whole container.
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
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();
        // With no delay times the spinner gets no adapter and stays empty, so clickSubmit later
        // asks for a pickup time.
        if (delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adpater = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            adpater.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spPickupTime.setAdapter(adpater);

            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // A new request starts at the first offered delay; a modify selects the order's
            // current delay, which the step above made sure is in the list.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Runs even when the list is empty: in modify mode the spinner is locked and a note is
        // shown, so the delay cannot change.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
