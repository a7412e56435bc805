/*
 * Shows a delivery agent's current condition for one order and lets the user send a new delivery
 * request or change an existing one. The four setters, called through newInstance, must run before
 * init, because initCondition reads the platform, condition, order and optional request.
 * Submitting is blocked by errorMessage, which initCondition derives in a fixed order: the
 * condition's own error, then a delivery address without GPS coordinates, then a closed condition.
 * With no error, initDelayTime fills the pickup-time spinner; a delivery fee typed by the user may
 * also be shown. clickSubmit packs the chosen minutes and that fee into a DeliveryAcceptRequest
 * and passes it to the inherited deliveryAgentCall, which clickCancel closes.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.baedalyo.BaedalyoCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The layout comes from getLayoutResID and the annotated fields are filled by the generated view
 * binding before init runs, since init writes to those views straight away.
 */
public class BaedalyoFragment extends BaseDeliveryFragment {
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

    private Logger logger = LoggerFactory.getLogger(BaedalyoFragment.class);
    private Context context;

    /**
     * Set to true only when an OrderInfoRequest was supplied. It switches the submit label,
     * preselects the order's current delay and locks the pickup spinner.
     */
    private boolean isModify = false;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private BaedalyoCondition condition;
    private Post post;
    private DeliveryAgent.Platform platform;
    /**
     * An empty string means the request may be sent. Both clickSubmit and initCondition treat null
     * and empty alike, so either value counts as no error.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(BaedalyoCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfo is needed even in modify mode: initDelayTime reads its delay minute and
     * initCondition reads its field delivery price.
     */
    public static BaedalyoFragment newInstance(final OrderInfo orderInfo, final BaedalyoCondition condition, final OrderInfoRequest orderInfoRequest, final DeliveryAgent.Platform platform) {
        BaedalyoFragment baedalyoFragment = new BaedalyoFragment();
        baedalyoFragment.setOrderInfo(orderInfo);
        baedalyoFragment.setCondition(condition);
        baedalyoFragment.setOrderInfoRequest(orderInfoRequest);
        baedalyoFragment.setPlatform(platform);

        return baedalyoFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_baedalyo;
    }

    @Override
    protected void init() {
        // Every later step reads this context for strings, colours and preferences, so it must be
        // set before initCondition.
        context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        // deliveryAgentCall is inherited from the base class; cancelling only asks it to close and
        // sends nothing.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // The submit view is also disabled whenever an error exists, so this check only guards
        // clicks that still get through.
        if (this.errorMessage != null && !this.errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // When the shop offers no delay times, the spinner never gets an adapter and reports
        // position -1, so the user sees the select-pickup-time alert.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        // An empty fee field becomes 0, so an empty field sends 0 and "1500" sends 1500.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }
        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));
        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {
        // The agent description comes from the App-level registry, looked up by the platform given
        // to newInstance.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A present request marks a modify. Its destination replaces the receiptor's address, so
        // the GPS check and the address rows use the address being changed to.
        if (this.orderInfoRequest != null) {
            this.isModify = true;
            this.post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            this.post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Only the first matching cause is kept, and the condition's own error wins. The GPS and
        // closed cases also write their message back into the condition, so initConditionInfo,
        // which reads only condition.getError(), shows the same failure state.
        if (this.condition.getError() != null && !this.condition.getError().isEmpty()) {
            this.errorMessage = condition.getError();
        } else if (!this.post.hasGpsCoordinate()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(this.errorMessage);
        } else if (!condition.isOpen()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(this.errorMessage);
        }

        // This must come after the error checks above, or a GPS or closed failure would still show
        // the good status.
        initConditionInfo();

        // In the error case the delay and fee rows are hidden and the spinner is never filled.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();

            // The preference only controls whether the row is visible. The field is still filled
            // from the order, so its value is sent on submit either way.
            boolean isFieldDelvPrice = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            trFieldDelvPrice.setVisibility(isFieldDelvPrice ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        // The state text and colour depend only on whether the condition has an error. Any cause
        // found in initCondition has been copied into it by this point.
        String text = (condition.getError() != null && !condition.getError().isEmpty()) ? context.getString(R.string.request_never) : context.getString(R.string.delivery_status_good);
        tvDeliveryAgentState.setText(text);
        if (condition.getError() != null && !condition.getError().isEmpty())
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        else
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // Each address form is shown only when it has text. The legacy line hides its own
        // TextView, while the road line hides its whole container.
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
        // contains and indexOf below depend on MinuteItem equality, and the order's minute may be
        // appended to this list.
        List<MinuteItem> delayTimeList = condition.getShopInfo().getDelayTimes();

        if (delayTimeList.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimeList.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                delayTimeList.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<MinuteItem>(context, R.layout.spinner_item_small_black, delayTimeList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Example: when modifying an order with a 30-minute delay while the shop offers [10,
            // 20], the list becomes [10, 20, 30] and index 2 is selected. A new request always
            // starts on the first entry.
            spPickupTime.setSelection(isModify ? delayTimeList.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // In modify mode the spinner is locked and a notice shown, even when the list was empty
        // and no adapter was set.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
