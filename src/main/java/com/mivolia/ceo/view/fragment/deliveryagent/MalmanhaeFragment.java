/*
 * Shows whether an order can be handed to one delivery agent platform, and sends the pickup delay
 * and field delivery price the user picks. newInstance stores the order, the agent's condition, an
 * optional modify request and the platform. init then calls initCondition, which settles on an
 * error message, fills the agent and address rows through initConditionInfo, and fills the delay
 * spinner through initDelayTime only when there is no error. The errorMessage and isModify fields
 * set there steer later clicks: clickSubmit refuses to send while an error is set, and a modify
 * keeps the spinner locked. Both cancel and submit are passed to deliveryAgentCall from the base
 * class.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.malmanhae.MalmanhaeCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MalmanhaeFragment extends BaseDeliveryFragment {

    @BindView(R.id.ll_root)                              LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info)           TextView     tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state)          TextView     tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit)                       TextView     tvDeposit;
    @BindView(R.id.dlg_tv_address)                       TextView     tvAddress;
    @BindView(R.id.dlg_ll_road_address_root)             LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address)                  TextView     tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance)             TextView     tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price)                TextView     tvDeliveryPrice;
    @BindView(R.id.dlg_tr_delay_time)                    TableRow     trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time)                   AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify)            TextView         tvPickupTimeModify;
    @BindView(R.id.dlg_tr_field_delv_price)              TableRow         trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price)              AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error)                         TableRow         trError;
    @BindView(R.id.dlg_tv_error)                         TextView         tvError;
    @BindView(R.id.dlg_tv_delivery_submit)               TextView         tvDeliverySubmit;

    /**
     * Read even in modify mode: the prefilled field price and the order's current delay both come
     * from this order.
     */
    private OrderInfo             orderInfo;
    /**
     * Non-null marks a modify; its destination then replaces the receiptor's address as the post
     * that is shown and checked.
     */
    private OrderInfoRequest      orderInfoRequest;
    /**
     * Errors found during initCondition are written back into this object with setError, so that
     * initConditionInfo, which reads only condition.getError, reports them.
     */
    private MalmanhaeCondition    condition;
    private DeliveryAgent.Platform platform;
    /**
     * Chosen in initCondition, so it stays null until init has run.
     */
    private Post                  post;

    /* normal variables */
    private Logger  logger  = LoggerFactory.getLogger(MalmanhaeFragment.class);

    private Context context;

    private boolean isModify     = false;
    /**
     * An empty message means the order may be requested; any other text disables submit, hides the
     * delay and price rows, and makes clickSubmit show an alert instead of sending.
     */
    private String  errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(MalmanhaeCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * init reads condition and platform unconditionally, and reads orderInfo whenever there is no
     * modify request or no error, so these values must be supplied before the fragment is
     * initialised.
     */
    public static MalmanhaeFragment newInstance(OrderInfo orderInfo,
                                                MalmanhaeCondition condition,
                                                OrderInfoRequest orderInfoRequest,
                                                DeliveryAgent.Platform platform) {
        MalmanhaeFragment fragment = new MalmanhaeFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_malmanhae;
    }

    @Override
    protected void init() {
        // Kept in a field because the click handlers later use it for string lookups and alerts.
        context = getContext();

        initCondition();
    }


    @OnClick({R.id.dlg_tv_cancel})
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        deliveryAgentCall.close();
    }

    @OnClick({R.id.dlg_tv_delivery_submit})
    public void clickSubmit(View view) {
        // Uses the same non-empty test as initCondition and backs up the disabled submit view.
        if(errorMessage!=null&&!errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is -1 when nothing is selected, for example when initDelayTime found no
        // delay times and so set no adapter.
        if (spPickupTime.getSelectedItemPosition()<0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();

        // An empty price field is sent as 0, so clearing the field submits fieldDelvPrice 0
        // together with the chosen delay.
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        // In modify mode this is always the order's own delay, because the spinner was set to it
        // and then locked.
        int min = ((MinuteItem) spPickupTime.getSelectedItem()).getMin();
        int price = Integer.parseInt(fieldDelvPrice);

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        request.setDelayTime(min);
        request.setFieldDelvPrice(price);

        deliveryAgentCall.submit(request);
    }

    private void initCondition() {
        // The agent is looked up by the platform given to newInstance.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // 주문 수정일때
        if(orderInfoRequest!=null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);

        // 주문 셋업일때
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // 1. 조건에 에러가 있을때
        if(condition.getError()!=null&&!condition.getError().isEmpty()) {
            errorMessage = condition.getError();

        // 2. 주소가 gps 좌표가 없을때
        } else if(!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Written back into condition so that initConditionInfo shows the never-request status
            // instead of the shop's admin status.
            condition.setError(errorMessage);

        // 3. 조건이 되어도 운영시간이 아닐때(open)
        } else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must come after the error checks above, because it decides between error status and
        // admin status from condition.getError.
        initConditionInfo();

        if(errorMessage!=null&&!errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            trFieldDelvPrice
                    .setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false)?View.VISIBLE:View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        String status;

        // Any error outranks the shop's admin status; an empty admin status is then shown as good.
        if(condition.getError()!=null&&!condition.getError().isEmpty()) {
            status = context.getString(R.string.request_never);
        } else {
            status = condition.getShopInfo().getAdminStatus();
        }

        if(StringUtils.isEmpty(status)) {
            status = context.getString(R.string.delivery_status_good);
        }

        tvDeliveryAgentState.setText(status);

        // The colour is picked by comparing the shown text with string resources. Never-request
        // shares the very-delay colour, and any status that matches none of them is black.
        if(status.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if(status.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if(status.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if(status.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Each address line is hidden rather than left blank when the post has no text for it.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail()))
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        else
            tvAddress.setVisibility(View.GONE);

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else
            llRoadAddressRoot.setVisibility(View.GONE);

        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    private void initDelayTime() {
        List delays = condition.getShopInfo().getDelayTimes();

        // With no delay times the spinner gets no adapter and keeps no selection, which
        // clickSubmit rejects.
        if(delays.size()>0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delays.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // The added item goes at the end of the list taken from the shop info.
                delays.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter =
                    new ArrayAdapter(context, R.layout.spinner_item_small_black, delays);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // In modify mode the order's current delay is found with MinuteItem.equals.
            spPickupTime.setSelection(isModify?
                    delays.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Locking the spinner means a modify always resubmits the order's current delay;
        // tvPickupTimeModify is shown only in that case.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify?View.VISIBLE:View.GONE);
    }
}
