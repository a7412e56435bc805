/*
 * Shows one order's Htong delivery request or change page and passes the chosen pickup delay and
 * field delivery price to the inherited deliveryAgentCall. newInstance stores the order, the
 * HtongCondition, an optional OrderInfoRequest and the platform. The init override then runs
 * initCondition, which picks modify or first-request mode, settles on at most one error message
 * and fills the status and address rows. Only when there is no error does it build the delay
 * spinner and price row. The isModify and errorMessage fields set there are read again by
 * initDelayTime and clickSubmit, so initCondition has to run before either.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.htong.HtongCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HtongFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(HtongFragment.class);

    private Context context;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private Post post;
    private HtongCondition condition;
    private DeliveryAgent.Platform platform;

    /**
     * True only when an OrderInfoRequest was given; it switches the submit label and the address
     * source, and locks the delay spinner to the order's current delay.
     */
    private boolean isModify = false;
    /**
     * Empty means the request may go ahead; any text blocks submit and replaces the delay and
     * price rows with the error row.
     */
    private String errorMessage = "";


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


    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(HtongCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * orderInfoRequest may be null, which selects first-request mode in initCondition.
     */
    public static HtongFragment newInstance(OrderInfo orderInfo, HtongCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        HtongFragment instance = new HtongFragment();
        instance.setOrderInfo(orderInfo);
        instance.setCondition(condition);
        instance.setOrderInfoRequest(orderInfoRequest);
        instance.setPlatform(platform);

        return instance;
    }


    @Override
    protected int getLayoutResID() {

        return R.layout.fragment_htong;
    }

    @Override
    protected void init() {
        // Cached for the alerts and string lookups in clickSubmit and the init helpers.
        this.context = getContext();

        initCondition();
    }


    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // A non-empty errorMessage from initCondition refuses the request here as well as through
        // the disabled submit view.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is negative when the spinner never got an adapter (no delay times offered,
        // or an error stopped initDelayTime), so nothing is sent without a pickup delay.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String field_delv_price_string = etFieldDelvPrice.getText().toString();

        // An empty price field is sent as 0, e.g. a cleared field leads to setFieldDelvPrice(0).
        if (field_delv_price_string.isEmpty()) {
            field_delv_price_string = "0";
        }

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The selected item is one of the MinuteItem values given to the adapter in initDelayTime.
        request.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        request.setFieldDelvPrice(Integer.parseInt(field_delv_price_string));

        deliveryAgentCall.submit(request);
    }


    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // With a request present the order is being changed, so the destination comes from that
        // request; otherwise it comes from the receiptor's stored address.
        if (orderInfoRequest != null) {
            // 수정
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            // 최초 등록 or 핀

            // 주소 정보 초기화
            post = orderInfo.getReceiptor().getPost();

            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Errors are checked in priority order: one already on the condition, then a destination
        // without GPS coordinates, then a closed shop, and only the first applies. The last two
        // are written back into the condition so initConditionInfo shows the request_never state
        // for them as well.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            this.errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Runs whatever the outcome, so status, deposit, address, distance and fee are filled even
        // when the request is blocked.
        initConditionInfo();

        // On error the delay spinner is never built, which leaves its selection negative and keeps
        // clickSubmit from sending.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);

            trError.setVisibility(View.VISIBLE);

            tvError.setText(errorMessage);
            return;
        }

        initDelayTime();

        // The row appears only when the FIELD_DELV_PRICE_ACTIVE preference is true (default
        // false). The order's current field price is still filled in, so a hidden row submits that
        // value.
        trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
        etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
    }

    private void initConditionInfo() {

        String state = "";

        // The state text also picks its colour, so any error, including those set by
        // initCondition, shows request_never in the very-delay colour.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            state = context.getString(R.string.request_never);
        } else {
            state = condition.getShopInfo().getAdminStatus();
        }

        tvDeliveryAgentState.setText(state);

        // Compares against the localized status strings; an admin status that matches none of them
        // is shown in black.
        if (state.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if (state.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if (state.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if (state.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));


        // Each address line is shown only when non-empty; an empty legacy line hides just its text
        // view, while an empty road line hides its whole row.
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

        // In modify mode the order's current delay is kept selectable even if the shop no longer
        // offers it, so the locked spinner shows and submits that delay.
        if (isModify && delayTimes.size() > 0) {
            // Example: the shop offers 10, 20 and 30 and the order has 40, so a copy gets 40
            // appended and the spinner lists 10, 20, 30, 40. The list returned by getShopInfo
            // stays untouched, and matching relies on MinuteItem equality.
            MinuteItem currentDelay = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
            if (!delayTimes.contains(currentDelay)) {
                delayTimes = new ArrayList<>(delayTimes);
                delayTimes.add(currentDelay);
            }
        }

        // With no delay times the spinner gets no adapter, so its selection stays negative and
        // submit is refused.
        if (delayTimes.size() > 0) {
            ArrayAdapter<MinuteItem> dataAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(dataAdapter);
            // The listener only logs; the chosen value is read back from the spinner at submit
            // time.
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });

            // In modify mode the current delay is in the list by this point, so indexOf finds it;
            // a new request starts at the first entry.
            spPickupTime.setSelection(isModify ? delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }

        // Disabled in modify mode, with the note row shown, so the delay cannot be changed while
        // editing.
        spPickupTime.setEnabled(!isModify);

        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

}
