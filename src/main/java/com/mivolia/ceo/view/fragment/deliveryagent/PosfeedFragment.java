/*
 * Shows the form for calling a delivery agent for an order, or for changing a call already made,
 * and turns the user's choices into a DeliveryAcceptRequest. newInstance stores the order, the
 * PosfeedCondition, an optional existing request and the platform; init() then reads all of them
 * through initCondition, so they must be set first. initCondition picks the address, works out one
 * error message, fills the info rows through initConditionInfo, and either shows the error row or
 * fills the pickup-time spinner. A non-null request switches to modify mode, which locks the
 * pickup time. clickSubmit sends the request through deliveryAgentCall, and clickCancel closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.posfeed.PosfeedCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PosfeedFragment extends BaseDeliveryFragment {
    private Context                 context;

    @BindView (R.id.ll_root)
    LinearLayout llRoot;

    @BindView (R.id.dlg_tv_delivery_agent_info)
    TextView tvDeliveryAgentInfo;
    @BindView (R.id.dlg_tv_delivery_agent_state)
    TextView tvDeliveryAgentState;
    @BindView (R.id.dlg_tv_deposit)
    TextView tvDeposit;

    @BindView (R.id.dlg_tv_address)
    TextView tvAddress;
    @BindView (R.id.dlg_ll_road_address_root)
    LinearLayout llRoadAddressRoot;
    @BindView (R.id.dlg_tv_road_address)
    TextView tvRoadAddress;

    @BindView (R.id.dlg_tv_delivery_distance)
    TextView tvDeliveryDistance;
    @BindView (R.id.dlg_tv_delivery_price)
    TextView tvDeliveryPrice;

    @BindView (R.id.dlg_tr_delay_time)
    TableRow trDelayTime;
    @BindView (R.id.dlg_sp_pickup_time)
    AppCompatSpinner spPickupTime;
    @BindView (R.id.dlg_tv_pickup_time_modify)
    TextView tvPickupTimeModify;

    @BindView (R.id.dlg_tr_field_delv_price)
    TableRow trFieldDelvPrice;
    @BindView (R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice;

    @BindView (R.id.dlg_tr_error)
    TableRow trError;
    @BindView (R.id.dlg_tv_error)
    TextView tvError;

    @BindView (R.id.dlg_tv_delivery_submit)
    TextView tvDeliverySubmit;

    private Logger                  logger      = LoggerFactory.getLogger(PosfeedFragment.class);

    private OrderInfo               orderInfo;
    private OrderInfoRequest        orderInfoRequest;
    private PosfeedCondition        condition;
    private DeliveryAgent.Platform  platform;

    /**
     * Address that is shown and checked for GPS: the existing request's destination in modify
     * mode, otherwise the receiptor's post.
     */
    private Post post;
    /**
     * True when an OrderInfoRequest was given; it drives the button label, the spinner choice and
     * the spinner lock.
     */
    private boolean isModify    = false;
    /**
     * Empty means the call may go ahead; it is set at most once in initCondition and read again by
     * clickSubmit.
     */
    private String  errorMessage= "";

    public PosfeedFragment() {}
    protected int getLayoutResID() {
        return R.layout.fragment_posfeed;
    }
    public void setOrderInfo(OrderInfo orderInfo) { this.orderInfo  = orderInfo; }
    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) { this.orderInfoRequest = orderInfoRequest; }
    public void setCondition(PosfeedCondition condition) { this.condition = condition; }
    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Values are held in plain fields through the setters, and nothing reads them until init()
     * runs.
     */
    public static PosfeedFragment newInstance(OrderInfo orderInfo, PosfeedCondition posfeedCondition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        PosfeedFragment fragment = new PosfeedFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(posfeedCondition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);

        return fragment;
    }

    protected void init() {
        // Captured before initCondition because every helper reads strings, colors and prefs
        // through this context.
        this.context        = getContext();

        initCondition();
    }

    @OnClick (R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        // Closes without building a request.
        deliveryAgentCall.close();
    }

    @OnClick (R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // The error check runs first, so a blocked call never reaches the spinner check or the
        // request.
        if (this.errorMessage != null && !this.errorMessage.isEmpty()) {
            CustomAlert.singleClick(this.context, this.context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is negative when the spinner holds no selection, such as when initDelayTime
        // received an empty delay list and set no adapter.
        if (this.spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(this.context, this.context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = this.etFieldDelvPrice.getText().toString();
        // A blank field is sent as 0, so parseInt always gets digits when the field is left empty.
        if (fieldDelvPrice.isEmpty()) { fieldDelvPrice = "0"; }

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The cast holds because initDelayTime fills the adapter with MinuteItem objects only.
        request.setDelayTime(((MinuteItem) this.spPickupTime.getSelectedItem()).getMin());
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(request);
    }

    private void initCondition() {
        // The agent's description comes from the app-wide agent that matches this platform.
        this.tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(this.platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if (this.orderInfoRequest != null) {
            this.isModify = true;
            this.post = this.orderInfoRequest.getDestination();

            this.tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            this.post = this.orderInfo.getReceiptor().getPost();

            this.tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Precedence is the condition's own error, then a missing GPS coordinate, then a closed
        // condition. The derived messages are written back into the condition because
        // initConditionInfo, called next, reads condition.getError() to choose the status text.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            this.errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(this.errorMessage);
        } else if (!condition.isOpen()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(this.errorMessage);
        }

        initConditionInfo();

        // With an error, the delay and price rows are hidden and submit is disabled, so only the
        // error text is left to act on.
        if (this.errorMessage != null && !this.errorMessage.isEmpty()) {
            this.tvDeliverySubmit.setEnabled(false);
            this.trDelayTime.setVisibility(View.GONE);
            this.trFieldDelvPrice.setVisibility(View.GONE);
            this.trError.setVisibility(View.VISIBLE);
            this.tvError.setText(this.errorMessage);
        } else {
            initDelayTime();

            // The price row shows only when the FIELD_DELV_PRICE_ACTIVE pref is on, which defaults
            // to off. The field is filled with the order's price either way, so a hidden row still
            // submits that value.
            this.trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(this.context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            this.etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * Fills the read-only rows: status text and color, deposit, the two address forms, distance
     * and fee. All of these except the status always come from the shop info.
     */
    private void initConditionInfo() {
        String adminStatus = "";

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            // Any error forces the status to the request_never text, which the chain below paints
            // in the very-delay color.
            adminStatus = this.context.getString(R.string.request_never);
        } else {
            adminStatus = condition.getShopInfo().getAdminStatus();
        }

        this.tvDeliveryAgentState.setText(adminStatus);
        // Colors are chosen by comparing against the localized status strings, so a status outside
        // the four known texts falls through to black.
        if (adminStatus.equals(this.context.getString(R.string.delivery_status_good))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_good_color));
        } else if (adminStatus.equals(this.context.getString(R.string.delivery_status_delay))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_delay_color));
        } else if (adminStatus.equals(this.context.getString(R.string.delivery_status_very_delay))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_very_delay_color));
        } else if (adminStatus.equals(this.context.getString(R.string.request_never))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_very_delay_color));
        } else {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.colorBlack));
        }
        this.tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(this.context));

        // An empty legacy address hides only its TextView, while an empty road address hides the
        // whole road-address row.
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            this.tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            this.tvAddress.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            this.tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            this.llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            this.llRoadAddressRoot.setVisibility(View.GONE);
        }

        this.tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(this.context));
        this.tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(this.context));
    }

    /**
     * Fills and selects the pickup-delay spinner. With an empty list the spinner gets no adapter,
     * and clickSubmit then asks for a pickup time.
     */
    private void initDelayTime() {
        List<MinuteItem> items = condition.getShopInfo().getDelayTimes();

        if (items.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !items.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // The appended item goes to the end, after the offered delays.
                items.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, items);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spPickupTime.setAdapter(dataAdapter);
            this.spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Modify mode selects the order's own delay by equality. For example, offered delays
            // 10, 20 and 30 with an order delay of 25 give 25 appended at index 3, which is
            // selected; a new call selects index 0.
            this.spPickupTime.setSelection(isModify ? items.indexOf(new MinuteItem(this.orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // In modify mode the spinner is locked on the order's delay and a notice row is shown, so
        // a modify resubmits that delay.
        this.spPickupTime.setEnabled(!isModify);
        this.tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
