/*
 * Shows one call-agent delivery offer for an order and lets the user accept it with a pickup delay
 * and an optional field delivery price, or cancel. newInstance stores the order, the condition, an
 * optional modify request and the platform; init runs initCondition, which picks the destination
 * and button label, settles any blocking error, fills the summary from the condition's shop info
 * and, only when nothing blocks, builds the delay spinner and the price field. errorMessage, also
 * written back into the condition, gates clickSubmit. Submit and cancel are handed to
 * deliveryAgentCall from BaseDeliveryFragment.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.moacall.MoacallCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoacallFragment extends BaseDeliveryFragment {

    /**
     * Used in both modes: receiptor address and retry check for a new call, current delay minute
     * when modifying, and the stored field delivery price to prefill the input.
     */
    private OrderInfo orderInfo;

    /**
     * Non-null means modify mode; its destination then replaces the receiptor's address.
     */
    private OrderInfoRequest orderInfoRequest;

    private DeliveryAgent.Platform platform;

    /**
     * Supplies shop info (deposit, distance, fee, delay list) and an error field that this class
     * may fill in.
     */
    private MoacallCondition condition;

    private Logger logger = LoggerFactory.getLogger(MoacallFragment.class);

    private Context context;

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

    @BindView(R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;

    @BindView(R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice;

    @BindView(R.id.dlg_tr_delay_time)
    TableRow trDelayTime;

    @BindView(R.id.dlg_sp_pickup_time)
    AppCompatSpinner spPickupTime;

    @BindView(R.id.dlg_tv_pickup_time_modify)
    TextView tvPickupTimeModify;

    @BindView(R.id.dlg_tr_error)
    TableRow trError;

    @BindView(R.id.dlg_tv_error)
    TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit;

    private Post destination;

    /**
     * True only when a modify request was passed; it pins and disables the delay spinner.
     */
    private boolean isModify = false;

    /**
     * Empty means the offer can be accepted; any text blocks submit and is shown in the error row.
     */
    private String errorMessage = "";

    protected int getLayoutResID() { return R.layout.fragment_moacall; }

    // =====================================================================
    // init :: constructor
    // =====================================================================
    public void setOrderInfo(OrderInfo orderInfo) { this.orderInfo = orderInfo;  }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) { this.orderInfoRequest = orderInfoRequest;  }

    public void setCondition(MoacallCondition condition) { this.condition = condition; }

    public void setPlatform(DeliveryAgent.Platform platform) { this.platform = platform; }

    /**
     * All four values must be set before the view is built, because init reads them at once
     * without null checks.
     */
    public static MoacallFragment newInstance(OrderInfo orderInfo, MoacallCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        MoacallFragment moacallFragment = new MoacallFragment();
        moacallFragment.setOrderInfo(orderInfo);
        moacallFragment.setCondition(condition);
        moacallFragment.setOrderInfoRequest(orderInfoRequest);
        moacallFragment.setPlatform(platform);
        return moacallFragment;
    }

    // =====================================================================
    // lifecycle
    // =====================================================================
    @Override
    protected void init() {
        // Taken first because all string, color, preference and adapter lookups below need it.
        context = getContext();
        initCondition();
    }

    // =====================================================================
    // click event
    // =====================================================================
    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        // Cancel ignores local state and just asks the hosting delivery-agent call to close.
        deliveryAgentCall.close();
    }

    /**
     * Refuses to send when the offer is blocked or when no delay is selected, which happens when
     * the shop info offered no delay times.
     */
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        if (null != errorMessage && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return ;
        }

        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return ;
        }

        logger.info("Button Event : " + view.getTag());
        // An empty price field is sent as 0; the text is then parsed as a whole number.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();

        // The cast holds because the adapter is built only from the shop info's MinuteItem delay
        // list.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        // Unlike the marketplace request, no quote id is set; the request carries just the delay
        // and the field price.
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    // =====================================================================
    // Implementation
    // =====================================================================
    private void initCondition() {
        // delivery agent info
        String deliveryAgentInfo = App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context);
        tvDeliveryAgentInfo.setText(deliveryAgentInfo);

        // address
        if (null != orderInfoRequest) {
            // Modify mode relabels submit and later fixes the spinner to the order's current
            // delay.
            isModify = true;
            destination = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            destination = orderInfo.getReceiptor().getPost();
            // A new call is labeled as a retry when the order reports it can retry the agent call,
            // otherwise as a first request.
            if (orderInfo.canDeliveryAgentCallRetry())
                tvDeliverySubmit.setText(R.string.delivery_agent_call_retry);
            else tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Check order sets which message wins: a server-side error first, then a destination
        // without GPS, then a closed service; writing a local reason back lets initConditionInfo
        // show the blocked state.
        if (null != condition.getError() && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!destination.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must follow the error checks, because the state label and its color are chosen from
        // condition.getError().
        initConditionInfo();

        // A blocked offer hides both the delay row and the field price row and shows the reason in
        // their place.
        if (null != errorMessage && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The price row appears only when the stored preference is on; it defaults to hidden
            // when the key was never saved.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info, so submitting unchanged resends that stored
            // amount.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * Fills the read-only summary: state text and color, shop deposit, the legacy and road
     * addresses, and the shop's distance and fee.
     */
    private void initConditionInfo() {
        String agentState = "";
        if (null != condition.getError() && !condition.getError().isEmpty()) {
            agentState = context.getString(R.string.request_never);
        } else {
            agentState = context.getString(R.string.delivery_status_good);
        }
        tvDeliveryAgentState.setText(agentState);

        if (null != condition.getError() && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }
        // Deposit, distance and fee text all come formatted from the condition's shop info.
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        String address = "";
        String roadAddress = "";
        // StringUtils.isNotEmpty treats null as empty, so a missing legacy address hides its view.
        if(StringUtils.isNotEmpty(destination.getShortLegacyAddressWithDetail())) {
            address = destination.getShortLegacyAddressWithDetail();
            tvAddress.setText(address);
        } else tvAddress.setVisibility(View.GONE);

        // The road address block is shown only when there is road address text; otherwise the
        // whole block is hidden.
        if(StringUtils.isNotEmpty(destination.getShortRoadAddressWithDetail())) {
            roadAddress = destination.getShortRoadAddressWithDetail();
            tvRoadAddress.setText(roadAddress);
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else llRoadAddressRoot.setVisibility(View.GONE);

        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    /**
     * With an empty delay list no adapter is set, and clickSubmit later asks the user to pick a
     * time.
     */
    private void initDelayTime() {
        List delayTimes = condition.getShopInfo().getDelayTimes();

        if (delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter arrayAdapter = new ArrayAdapter(context, R.layout.spinner_item_small_black, delayTimes);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(arrayAdapter);

            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Example in modify mode: offered [10, 20, 30] with order delay 25 becomes [10, 20,
            // 30, 25], and indexOf, using MinuteItem.equals, selects position 3; a new call
            // selects position 0.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Runs even when the list was empty: a modify cannot change the delay, and the note row
        // says so.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
