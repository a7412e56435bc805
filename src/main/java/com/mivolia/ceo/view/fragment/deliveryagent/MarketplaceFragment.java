/*
 * Shows one marketplace delivery quote for an order and lets the user accept it with a pickup
 * delay, or cancel. newInstance stores the order, the quote condition, an optional modify request
 * and the platform; init then runs initCondition, which picks the destination, decides whether the
 * quote is blocked, fills the summary and builds the delay spinner only when nothing blocks it.
 * The chosen error text lives in errorMessage and is also written back into the condition, so the
 * state label and clickSubmit agree. Submit and cancel hand off to deliveryAgentCall from
 * BaseDeliveryFragment.
 */
package com.mivolia.ceo.view.fragment.deliveryagent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace.MarketplaceCondition;
import com.mivolia.ceo.util.CustomAlert;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MarketplaceFragment extends BaseDeliveryFragment {

    /**
     * Needed in both modes: it gives the receiptor's address for a new call and the order's
     * current delay minute for a modify.
     */
    private OrderInfo orderInfo;

    /**
     * When this is non-null the screen is in modify mode, and its destination replaces the
     * receiptor's address.
     */
    private OrderInfoRequest orderInfoRequest;

    private DeliveryAgent.Platform platform;

    /**
     * Read for the quote's fee, distance and delay list, and its error field is also written here
     * when a local check fails.
     */
    private MarketplaceCondition condition;

    private Logger logger = LoggerFactory.getLogger(MarketplaceFragment.class);

    private Context context;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    @BindView(R.id.dlg_tv_delivery_agent_info)
    TextView tvDeliveryAgentInfo;

    @BindView(R.id.dlg_tv_delivery_agent_state)
    TextView tvDeliveryAgentState;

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

    @BindView(R.id.dlg_tr_error)
    TableRow trError;

    @BindView(R.id.dlg_tv_error)
    TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit;

    /**
     * Set once in initCondition; initConditionInfo and the GPS check both read it, so it must be
     * set before either runs.
     */
    private Post destination;

    /**
     * True only when a modify request was passed; it fixes the spinner to the order's existing
     * delay and disables it.
     */
    private boolean isModify = false;

    /**
     * Empty means the quote can be accepted; any text here disables submit and makes clickSubmit
     * show the refusal alert instead.
     */
    private String errorMessage = "";

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_marketplace;
    }

    // =====================================================================
    // init :: constructor
    // =====================================================================
    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(MarketplaceCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * All four values must be in place before the view is built, because init reads them at once
     * and nothing here checks them for null.
     */
    public static MarketplaceFragment newInstance(OrderInfo orderInfo, MarketplaceCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        MarketplaceFragment marketplaceFragment = new MarketplaceFragment();
        marketplaceFragment.setOrderInfo(orderInfo);
        marketplaceFragment.setCondition(condition);
        marketplaceFragment.setOrderInfoRequest(orderInfoRequest);
        marketplaceFragment.setPlatform(platform);
        return marketplaceFragment;
    }

    // =====================================================================
    // lifecycle
    // =====================================================================
    @Override
    protected void init() {
        // Captured first because every string, color and adapter lookup below goes through it.
        context = getContext();
        initCondition();
    }

    // =====================================================================
    // click event
    // =====================================================================
    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view){
        // Cancel takes no local state into account and just asks the hosting delivery-agent call
        // to close.
        logger.info("Button Event : " + view.getTag());
        deliveryAgentCall.close();
    }

    /**
     * Two guards run before anything is sent: a blocked quote shows the refusal alert, and an
     * empty spinner shows the pick-a-time alert.
     */
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view){
        if (null != errorMessage && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return ;
        }

        // The spinner gets no adapter when the quote offered no delay times, so no item is
        // selected and the position is negative.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return ;
        }

        logger.info("Button Event : " + view.getTag());

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();

        // The cast holds because the spinner's adapter is built only from the quote's delay list
        // of MinuteItem entries; the quote id ties the acceptance to this quote.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setQuoteId(condition.getQuote().getId());

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    // =====================================================================
    // Implementation
    // =====================================================================
    private void initCondition() {
        // delivery agent info
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // address
        if (null != orderInfoRequest) {
            // Modify mode also relabels submit, and initDelayTime later pins the spinner to the
            // order's current delay.
            isModify = true;
            destination = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            destination = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Order of checks decides which message wins: a server-side error first, then a
        // destination without GPS, then a closed service; for example, a closed service with no
        // GPS shows only the GPS message.
        if (null != condition.getError() && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!destination.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Writing the local reason back into the condition makes initConditionInfo, which
            // reads only the condition, show the blocked state in its warning color.
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled, since it colors the state label from
        // condition.getError().
        initConditionInfo();

        // A blocked quote hides the delay row and shows the reason instead, so the spinner is
        // never filled in this case.
        if (null != errorMessage && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
        }
    }

    /**
     * Fills the read-only summary: state label and color, the legacy and road addresses, and the
     * quote's distance and fee.
     */
    private void initConditionInfo() {
        String agentState;
        if (null != condition.getError() && !condition.getError().isEmpty()) {
            agentState = context.getString(R.string.request_never);
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            agentState = context.getString(R.string.delivery_status_good);
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }
        tvDeliveryAgentState.setText(agentState);

        String address = "";
        String roadAddress = "";
        // StringUtils.isNotEmpty treats null as empty, so a missing legacy address hides its view
        // instead of showing blank text.
        if(StringUtils.isNotEmpty(destination.getShortLegacyAddressWithDetail())) {
            address = destination.getShortLegacyAddressWithDetail();
            tvAddress.setText(address);
        } else tvAddress.setVisibility(View.GONE);

        if(StringUtils.isNotEmpty(destination.getShortRoadAddressWithDetail())) {
            roadAddress = destination.getShortRoadAddressWithDetail();
            tvRoadAddress.setText(roadAddress);
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else llRoadAddressRoot.setVisibility(View.GONE);

        // Distance and fee text come formatted from the quote itself.
        tvDeliveryDistance.setText(condition.getQuote().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getQuote().getDisplayFee(context));
    }

    /**
     * Builds the spinner from the quote's delay list; with an empty list no adapter is set and
     * clickSubmit later refuses the submit.
     */
    private void initDelayTime() {
        List delayTimes = condition.getQuote().getDelayTimes();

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

            // Example in modify mode: offered [10, 20, 30] and order delay 25 gives [10, 20, 30,
            // 25] after the add above, so indexOf, using MinuteItem.equals, selects position 3; a
            // new call selects position 0.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
        // In modify mode the delay cannot be changed, and a note row says so; this runs even when
        // the list was empty.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
