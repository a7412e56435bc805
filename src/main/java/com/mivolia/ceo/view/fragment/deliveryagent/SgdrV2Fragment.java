/*
 * Shows the request or modify screen for one order with one delivery agent and turns the user's
 * choices into a DeliveryAcceptRequest. newInstance stores the order, the agent's condition, an
 * optional modify request and the platform. init then runs initCondition, which uses all of these,
 * so they must be set first. initCondition picks the address and submit label and derives an error
 * message from the condition. It then fills the shared display through initConditionInfo and
 * either shows the error or fills the pickup-time spinner through initDelayTime. clickSubmit reads
 * the spinner and the field price input, and it passes the request to deliveryAgentCall, as
 * clickCancel does with close.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.sgdrv2.SgdrV2Condition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SgdrV2Fragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(SgdrV2Fragment.class);

    @BindView(R.id.ll_root)                 LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info)      TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state)     TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_address)          TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root)        LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address)          TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance)        TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price)           TextView tvDeliveryPrice;

    @BindView(R.id.dlg_tr_delay_time)         TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)        AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify)        TextView tvPickupTimeModify;

    @BindView(R.id.dlg_tr_field_delv_price)   TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)   AppCompatEditText etFieldDelvPrice;

    @BindView(R.id.dlg_tr_error)          TableRow trError;
    @BindView(R.id.dlg_tv_error)             TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit)    TextView tvDeliverySubmit;

    /**
     * Set to true only when an orderInfoRequest was supplied. It makes the spinner preselect the
     * order's current delay and then locks it.
     */
    private boolean isModify = false;
    /**
     * A non-empty value marks the request as impossible. It disables the submit view, and
     * clickSubmit checks it again. It stays empty when the condition raises no error.
     */
    private String errorMessage = "";

    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private DeliveryAgent.Platform platform;
    private SgdrV2Condition condition;

    private Context context;
    private Post post;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }
    public void setCondition(SgdrV2Condition sgdrCondition) {
        this.condition = sgdrCondition;
    }
    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfoRequest may be null. Null means a new request, and a non-null value means a change
     * to an existing delivery.
     */
    public static SgdrV2Fragment newInstance(OrderInfo orderInfo, SgdrV2Condition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        SgdrV2Fragment f = new SgdrV2Fragment();

        f.setOrderInfo(orderInfo);
        f.setCondition(condition);
        f.setOrderInfoRequest(orderInfoRequest);
        f.setPlatform(platform);

        return f;
    }

    protected int getLayoutResID() {
        return R.layout.fragment_sgdr_v2;
    }

    /**
     * The context is stored before initCondition because that method and its helpers use it for
     * strings, colours and preferences.
     */
    protected void init() {

        this.context = getContext();

        this.initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {

        logger.info("Button Event : " + view.getTag());

        // Closes through deliveryAgentCall without building or submitting a request.
        deliveryAgentCall.close();
    }
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {

        // Shows a fixed refusal message rather than the stored error text, which is already
        // visible in the error row.
        if (errorMessage != null && errorMessage.isEmpty() == false) {

            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is negative when the spinner has no selectable item, for example when the
        // condition offered no delay times and initDelayTime set no adapter.
        if (spPickupTime.getSelectedItemPosition() < 0) {

            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty input becomes "0" so parseInt receives a number. For example, "" gives 0 and
        // "3000" gives 3000.
        fieldDelvPrice = fieldDelvPrice.isEmpty() ? "0" : fieldDelvPrice;

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The cast holds because initDelayTime fills the spinner with an ArrayAdapter of
        // MinuteItem.
        request.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(request);
    }

    private void initCondition() {

        // setting delivery agent basic information.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A modify takes the destination from the request. A new call takes the receiptor's post.
        // The chosen post drives the GPS check and the address display.
        if (orderInfoRequest != null) {

            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {

            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // The condition's own error wins, then a missing GPS coordinate, then a closed agent. The
        // last two are written back into the condition before initConditionInfo runs, because that
        // method reads condition.getError() to show the "request never" status.
        if (condition.getError() != null && condition.getError().isEmpty() == false) {

            errorMessage = condition.getError();
        } else if (post.hasGpsCoordinate() == false) {

            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (condition.isOpen() == false) {

            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // setting delivery agent condition info.
        initConditionInfo();

        // In the error case, submit is disabled and the delay and field price rows are hidden, so
        // only the error row offers information.
        if (errorMessage != null && errorMessage.isEmpty() == false) {

            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {

            // setting delivery delay time
            initDelayTime();

            // The field price row is shown only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true, which defaults to false. The input is prefilled from the payment info either
            // way, so a hidden row still submits that value.
            boolean fieldDelvPriceConfigActive = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            trFieldDelvPrice.setVisibility(fieldDelvPriceConfigActive ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {

        // display delivery agent state.
        String status = condition.getError() != null && condition.getError().isEmpty() == false ? context.getString(R.string.request_never) : condition.getAdminStatus();

        tvDeliveryAgentState.setText(status);

        // Colour is chosen by comparing the status text with string resources. request_never
        // shares the very-delay colour, and any unmatched status is black.
        if (status.equals(context.getString(R.string.delivery_status_good))) {

            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (status.equals(context.getString(R.string.delivery_status_delay))) {

            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (status.equals(context.getString(R.string.delivery_status_very_delay))) {

            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (status.equals(context.getString(R.string.request_never))) {

            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {

            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        // display receiptor address
        // site address
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {

            tvAddress.setText(String.valueOf(post.getShortLegacyAddressWithDetail()));
        } else {

            tvAddress.setVisibility(View.GONE);
        }
        // road address
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {

            tvRoadAddress.setText(String.valueOf(post.getShortRoadAddressWithDetail()));
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {

            llRoadAddressRoot.setVisibility(View.GONE);
        }

        // display delivery agent distance and fee
        tvDeliveryDistance.setText(condition.getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

    private void initDelayTime() {

        // Pickup times come from the condition. The modify branch below may add to this same list
        // object before it backs the adapter.
        final List<MinuteItem> minuteItemList = condition.getDelayTimes();
        // With an empty list no adapter is set, so the selection position stays negative and
        // clickSubmit refuses. The enable and label lines at the end still run.
        if (minuteItemList.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !minuteItemList.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                minuteItemList.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }

            // displays list of conditional departure times.
            ArrayAdapter<MinuteItem> delayTimeAdapter = new ArrayAdapter<MinuteItem>(context, R.layout.spinner_item_small_black, minuteItemList);
            delayTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(delayTimeAdapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // A new request starts at the first offered time. For a modify the order's delay is
            // looked up, and contains and indexOf both match through MinuteItem.equals. For
            // example, if the offered times are 10, 20 and 30 and the order's delay is 25, the
            // list becomes 10, 20, 30, 25 and the index is 3.
            int index = 0;
            if (isModify) {

                index = minuteItemList.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            spPickupTime.setSelection(index);
        }

        // In a modify the spinner stays fixed on the order's delay, and the note view explains
        // that the time cannot change.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

}
