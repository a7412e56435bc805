/*
 * Shows a delivery agent's terms for one order and builds the request that books or changes that
 * delivery. newInstance stores the order, the agent's condition, an optional pending request and
 * the platform, and init then fills the views from them. initCondition picks the destination and
 * the mode, settles on at most one error message, and then shows either that error or the
 * pickup-delay spinner and field price. clickSubmit copies the chosen delay and price into a
 * DeliveryAcceptRequest and hands it to deliveryAgentCall, while clickCancel closes that call.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.siktaksori.SiktaksoriCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SiktaksoriFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(SiktaksoriFragment.class);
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

    private DeliveryAgent.Platform platform;
    private OrderInfo orderInfo;
    /**
     * Non-null only when an existing delivery is being changed; initCondition uses this to switch
     * into modify mode.
     */
    private OrderInfoRequest orderInfoRequest;
    /**
     * The caller's object is used directly: initCondition may write its own error into it, so
     * later reads such as initConditionInfo see a single error.
     */
    private SiktaksoriCondition condition;
    private Post post;
    private Context context;

    /**
     * Set once in initCondition; it locks the pickup spinner and makes it select the order's
     * current delay.
     */
    private boolean isModify = false;
    /**
     * Empty means the order may be submitted; any text blocks submission and is shown in the error
     * row.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(SiktaksoriCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Values go in through setters; orderInfoRequest may be null for a new request, but
     * initCondition dereferences orderInfo, condition and platform, so those must be set.
     */
    public static SiktaksoriFragment newInstance(
            OrderInfo orderInfo, SiktaksoriCondition condition
            , OrderInfoRequest orderInfoRequest
            , DeliveryAgent.Platform platform) {
        SiktaksoriFragment f = new SiktaksoriFragment();
        f.setOrderInfo(orderInfo);
        f.setCondition(condition);
        f.setOrderInfoRequest(orderInfoRequest);
        f.setPlatform(platform);
        return f;
    }

    @Override
    protected void init() {
        // Cached because the init helpers and the click handlers all need it for strings, colours
        // and alerts.
        context = getContext();
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // Checked before the pickup time, so an agent that cannot take the order always shows the
        // refusal alert, even though the submit button is also disabled in that case.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }
        // The position is -1 when no delay options were offered, because initDelayTime then never
        // sets an adapter.
        if(spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }
        logger.info("Button Event : " + v.getTag());

        String fieldDelvPriceText = etFieldDelvPrice.getText().toString();
        // An empty price field is sent as 0. When the preference hides the field, the value
        // preloaded from the order is still sent.
        if(fieldDelvPriceText.isEmpty()) {
            fieldDelvPriceText = "0";
        }

        DeliveryAcceptRequest r = new DeliveryAcceptRequest();
        // The cast holds because the spinner's adapter only ever holds MinuteItem values.
        r.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        r.setFieldDelvPrice(Integer.parseInt(fieldDelvPriceText));

        deliveryAgentCall.submit(r);
    }

    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));
        // 변경 시 수정이면 도착지 직접 가져옴
        if(orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Only the first problem found is kept: an error already on the condition wins, then a
        // missing GPS position, then a closed agent. Writing the new message back with setError is
        // what makes initConditionInfo show the refusal state.
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if(!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled, because it chooses the status text and colour from
        // condition.getError().
        initConditionInfo();

        if(errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field price row appears only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true, and it defaults to false.
            trFieldDelvPrice.setVisibility((PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false)) ? View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info in both modes; appending "" turns the number
            // into text.
            etFieldDelvPrice.setText(orderInfo.getPaymentInfo().getFieldDelvPrice() + "");
        }
    }

    private void initConditionInfo() {
        // Status text and colour follow the same test: any non-empty error shows the refusal text
        // in the delay colour, otherwise the good-status text and colour.
        String deliveryAgentState = (condition.getError() != null && !condition.getError().isEmpty()) ? context.getString(R.string.request_never) : context.getString(R.string.delivery_status_good);
        tvDeliveryAgentState.setText(deliveryAgentState);
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));
        // An empty legacy address hides only its text view, while the road address shows or hides
        // its whole container.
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
        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    // 픽업시간선택
    private void initDelayTime() {
        // 출발지연
        List<MinuteItem> minutes = condition.getShopInfo().getDelayTimes();
        // With no options the spinner gets no adapter, and the position check in clickSubmit stops
        // submission.
        if(minutes.size() > 0) {
            // In modify mode the order's current delay is kept selectable even when it is not offered.
            if(isModify && !minutes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // The list is copied before inserting so the list held by the shop info is not
                // changed. For example, offered 10, 20 and 30 with a current delay of 15 gives 15,
                // 10, 20, 30 and selects index 0. A current delay of 20 leaves the list as is and
                // selects index 1, which relies on MinuteItem's equals matching those values.
                minutes = new ArrayList<>(minutes);
                minutes.add(0, new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            final ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minutes);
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
            // In modify mode the current delay is guaranteed to be in the list by the step above;
            // a new request starts at the first option.
            spPickupTime.setSelection((isModify) ? minutes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
        // Runs even when there are no options, so a modify screen always shows the locked spinner
        // and its note.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility((isModify) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResID() {
        // The layout whose ids are bound to the fields above.
        return R.layout.fragment_siktaksori;
    }
}
