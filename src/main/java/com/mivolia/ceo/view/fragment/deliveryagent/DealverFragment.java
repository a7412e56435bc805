/*
 * Shows one delivery agent's conditions for an order in a dialog-style screen and collects a
 * pickup delay and an optional field delivery price before a request goes out. The caller hands in
 * the order, the agent's condition, an optional existing request and the platform through
 * newInstance, and init() then fills every view from them. initCondition settles one error message
 * first, and that message decides whether the delay and price inputs are shown or the submit
 * button is disabled. Submit builds a DeliveryAcceptRequest from the spinner and the price field
 * and passes it to the base class's deliveryAgentCall, which cancel closes.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.dealver.DealverCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DealverFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(DealverFragment.class);

    private Context context;

    private OrderInfo orderInfo;
    /**
     * Non-null means an existing agent request is being modified; initCondition turns this into
     * isModify and takes the destination address from it.
     */
    private OrderInfoRequest orderInfoRequest;
    private DealverCondition condition;
    private DeliveryAgent.Platform platform;

    /**
     * Address the request is for: the existing request's destination when modifying, otherwise the
     * order receiver's post.
     */
    private Post post;
    private boolean isModify = false;

    /**
     * Empty means the agent can be called; any text blocks submission and replaces the input rows
     * with this message.
     */
    private String errorMessage = "";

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

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(DealverCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * The four values are stored through setters rather than a Bundle, so they must be supplied
     * here before the fragment's init() runs, since initCondition reads all of them.
     */
    public static DealverFragment newInstance(OrderInfo orderInfo, DealverCondition condition,
                                              OrderInfoRequest orderInfoRequest,
                                              DeliveryAgent.Platform platform) {
        DealverFragment fragment = new DealverFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_dealver;
    }

    @Override
    protected void init() {
        // Kept for the string, color and preference lookups that the later steps make.
        context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        // Ends the flow through the base class's deliveryAgentCall without building a request.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // Second guard besides the disabled button: any error found in initCondition stops the
        // submit here.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        // When the shop offers no delay times, initDelayTime sets no adapter, the spinner reports
        // position -1 and the user is asked to pick a time instead.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + v.getTag());
        String fieldDelivPrice = etFieldDelvPrice.getText().toString();
        // An empty price field counts as 0, so parseInt gets "0" rather than an empty string.
        if (fieldDelivPrice.isEmpty()) {
            fieldDelivPrice = "0";
        }
        DeliveryAcceptRequest deliveryAccept = new DeliveryAcceptRequest();
        // The cast holds because the only adapter this spinner gets is the ArrayAdapter of
        // MinuteItem built in initDelayTime.
        deliveryAccept.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAccept.setFieldDelvPrice(Integer.parseInt(fieldDelivPrice));
        deliveryAgentCall.submit(deliveryAccept);
    }

    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // The button label tells the three cases apart: modify an existing request, retry a failed
        // call, or make a first request.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            if (orderInfo.canDeliveryAgentCallRetry()) {
                tvDeliverySubmit.setText(R.string.delivery_agent_call_retry);
            } else {
                tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
            }
        }

        // Errors take precedence in this order: the condition's own error, then a destination
        // without GPS coordinates, then an agent that is not open; only the first that applies is
        // kept.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else {
            if (!post.hasGpsCoordinate()) {
                errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
                // Writing the message back into the condition is what makes initConditionInfo
                // below show the request_never state for these local errors too.
                condition.setError(errorMessage);
            } else {
                if (!condition.isOpen()) {
                    errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
                    condition.setError(errorMessage);
                }
            }
        }

        // Must run after the error is settled, because initConditionInfo reads
        // condition.getError() to choose the state text.
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();

            // The field delivery price row is shown only when the FIELD_DELV_PRICE_ACTIVE
            // preference is true; it defaults to hidden.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // The field is always prefilled from the order's payment info, even while its row is
            // hidden, so a hidden field still submits the order's current value.
            etFieldDelvPrice.setText(String.valueOf((orderInfo.getPaymentInfo().getFieldDelvPrice())));
        }
    }

    /**
     * Fills the state, deposit, address, distance and fee views, and colors the state text by
     * comparing it with the localized status strings.
     */
    private void initConditionInfo() {
        String adminState;
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            adminState = context.getString(R.string.request_never);
        } else {
            adminState = condition.getShopInfo().getAdminStatus();
        }

        tvDeliveryAgentState.setText(adminState);
        if (adminState.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (adminState.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (adminState.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (adminState.equals(context.getString(R.string.request_never))) {
            // A blocked request uses the same color as a very delayed agent; any state that
            // matches none of the known strings is shown in black.
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Each address form is hidden when empty: the legacy address hides its own text view, the
        // road address hides its whole row.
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
        // In modify mode the order's own delay may be appended to this list, so the spinner can
        // show the delay already on the order.
        List<MinuteItem> minuteItems = condition.getShopInfo().getDelayTimes();

        if (minuteItems.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !minuteItems.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                minuteItems.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> minuteAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteItems);
            minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spPickupTime.setAdapter(minuteAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // For a new request the first offered delay is preselected; in modify mode indexOf
            // finds the order's delay, which the step above added whenever contains() did not find
            // it.
            int pickupTimeIndex = 0;
            if (isModify) {
                pickupTimeIndex = minuteItems.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            spPickupTime.setSelection(pickupTimeIndex);
        }

        // A modify shows the current delay but locks the spinner, with tvPickupTimeModify shown as
        // the note beside it.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
