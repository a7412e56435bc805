/*
 * Shows a delivery-agent request dialog for one order. It fills labels from a VroongCondition,
 * decides whether a request may be sent, and on submit builds a DeliveryAcceptRequest from the
 * chosen pickup delay and field delivery price for the inherited deliveryAgentCall. newInstance
 * stores the order, condition, optional modify request and platform before any view exists. init
 * then runs initCondition, which picks the destination and mode, settles on one error message,
 * fills labels through initConditionInfo and sets up the delay spinner only when there is no
 * error. errorMessage and isModify are the state that those later steps and clickSubmit read.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.vroong.VroongCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VroongFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(VroongFragment.class);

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

    /**
     * Cached in init before any helper runs, because every label, string lookup and alert below
     * uses it.
     */
    private Context context;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private VroongCondition condition;
    private DeliveryAgent.Platform platform;

    /**
     * Destination shown in the address labels and checked for GPS coordinates. It comes from the
     * modify request when there is one, otherwise from the order's receiptor.
     */
    private Post post;
    private boolean isModify = false;
    /**
     * An empty string means no error. Any non-empty value disables submission and hides the delay
     * and price rows.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(VroongCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {this.platform = platform;}

    /**
     * A non-null orderInfoRequest switches the fragment into modify mode in initCondition. Passing
     * null makes it a new request for the order's receiptor address.
     */
    public static VroongFragment newInstance(OrderInfo orderInfo, VroongCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        VroongFragment vroongFragment = new VroongFragment();
        vroongFragment.setOrderInfo(orderInfo);
        vroongFragment.setCondition(condition);
        vroongFragment.setOrderInfoRequest(orderInfoRequest);
        vroongFragment.setPlatform(platform);
        return vroongFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_vroong;
    }

    @Override
    protected void init() {
        // Must come before initCondition, since that method and its helpers read context
        // throughout.
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        // Closing is left to the inherited deliveryAgentCall, and this fragment keeps no state of
        // its own to reset.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // This is a second guard: initCondition already disables the submit view when an error is
        // set, and this still alerts if a click arrives.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is -1 when the spinner has no items, which happens when the shop offers no
        // delay times and initDelayTime sets no adapter.
        if(this.spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field counts as zero. Any other text must parse as a whole number, or parseInt
        // throws NumberFormatException.
        if(fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The selected item is cast to MinuteItem because the adapter is built from the shop's
        // MinuteItem list.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {
        // The header text comes from the app-wide delivery agent registered for the platform
        // passed to newInstance.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // Modify mode also changes the submit label and later locks the delay spinner to the
        // order's saved delay.
        if(orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Only one message is kept, checked in this order: the server's own error, a destination
        // without GPS coordinates, then a shop that is not open.
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if(!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);

            // Writing the local error back into condition matters, because initConditionInfo reads
            // condition.getError() rather than errorMessage to choose the state text and colour.
            condition.setError(errorMessage);
        } else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);

            condition.setError(errorMessage);
        }

        // Runs after the error is settled and before the error branch below, so the labels always
        // reflect the final error state.
        initConditionInfo();

        if(errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();

            // The price row is hidden unless the preference is set. The field is still filled
            // below, so a hidden row still submits the order's existing field delivery price.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf((orderInfo.getPaymentInfo().getFieldDelvPrice())));
        }
    }

    /**
     * Fills the read-only labels. The state reads "request never" in the delay colour whenever
     * condition carries an error, and "good" otherwise.
     */
    private void initConditionInfo() {
        String state;
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            state = context.getString(R.string.request_never);
        } else {
            state = context.getString(R.string.delivery_status_good);
        }
        tvDeliveryAgentState.setText(state);

        if(condition.getError() != null && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Each address line is hidden when its text is empty, so a post that has only a road
        // address shows just that row.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        tvDeliveryDistance.setText(condition.getFeeInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getFeeInfo().getDisplayFee(context));
    }

    private void initDelayTime() {
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();
        // With an empty list no adapter is set, which leaves the spinner empty, and clickSubmit
        // then refuses to continue.
        if(delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // For example, offered delays [10, 20, 30] and a saved delay of 25 become [10, 20,
                // 30, 25], and the selection below then lands on index 3.
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);

            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // In modify mode this selects the entry whose minute equals the order's saved delay
            // minute, which relies on MinuteItem equality.
            spPickupTime.setSelection((isModify)? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // In modify mode the spinner only displays the saved delay, and the visible hint row
        // explains why it cannot be changed.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility((isModify)? View.VISIBLE : View.GONE);
    }
}
