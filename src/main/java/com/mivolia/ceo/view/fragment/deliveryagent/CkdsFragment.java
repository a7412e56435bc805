/*
 * Shows a delivery-agent request or modify form for one order and turns the user's choices into a
 * DeliveryAcceptRequest. newInstance stores the order, the agent condition, an optional existing
 * request and the platform. init then runs initCondition, which picks modify mode and the
 * destination address and settles a single error message. It then fills the views through
 * initConditionInfo and, only when there is no error, initDelayTime. clickSubmit hands the chosen
 * delay and field delivery price to the inherited deliveryAgentCall, while clickCancel closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.ckds.CkdsCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CkdsFragment extends BaseDeliveryFragment {
    private Logger logger = LoggerFactory.getLogger(CkdsFragment.class);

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
    @BindView(R.id.dlg_et_field_delv_price)
    AppCompatEditText etFieldDelvPrice;

    @BindView(R.id.dlg_tr_error) TableRow trError;
    @BindView(R.id.dlg_tv_error) TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;

    private Context context;

    private OrderInfo orderInfo;
    /**
     * A non-null value puts the form in modify mode, and initCondition then takes the destination
     * from it instead of from the order's receiptor.
     */
    private OrderInfoRequest orderInfoRequest;
    private CkdsCondition condition;
    private DeliveryAgent.Platform platform;

    /**
     * Chosen once in initCondition and read by initConditionInfo for the address lines and by the
     * GPS check.
     */
    private Post post;

    public CkdsFragment() {
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(CkdsCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * The inputs are stored through setters and read only later in init, so they must be set
     * before the fragment is shown; a null orderInfoRequest means a new request rather than a
     * modify.
     */
    public static CkdsFragment newInstance(OrderInfo orderInfo, CkdsCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        CkdsFragment fragment = new CkdsFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_ckds;
    }

    // modify에 대한 결정, 주소 결정
    private boolean isModify = false;
    /**
     * Empty means the request may go ahead. Any text blocks clickSubmit and swaps the pickup and
     * price rows for the error row.
     */
    private String errorMessage = "";


    @Override
    protected void init() {
        // Cached here because the click handlers and helpers all use it for strings, colours and
        // alerts.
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
        // 배달 요청 불가 시 request 버튼 클릭하면
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // When no delay times are offered the spinner never gets an adapter, so its position stays
        // negative and the user is asked to pick a time.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        // The box is read even when its row is hidden. initCondition prefills it with the order's
        // field delivery price, so that value is sent unless edited, and an empty box is sent as
        // 0.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The cast holds because the spinner's adapter is built only from MinuteItem entries in
        // initDelayTime.
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    private void initCondition() {
        // agent : CKDS
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Errors are ranked: the condition's own error wins, then a missing GPS coordinate, then a
        // closed agent. The last two are written back into condition because initConditionInfo
        // reads condition.getError() to pick the state label and colour, so this block must run
        // before that call.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        initConditionInfo();

        // Error mode disables submit and hides the delay and price rows. initDelayTime is skipped,
        // so the spinner stays without an adapter.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);

            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            // Must follow the isModify assignment above, since the default selection and the
            // spinner lock depend on it.
            initDelayTime();
            // 자율배차 과금 입력 행 표시 여부
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);

            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        // deliveryAgentState
        String deliveryAgentState;
        // Any error text, including one written into condition just before by initCondition, gives
        // the never-available label in the delay colour; otherwise the good label and colour are
        // used.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            deliveryAgentState = context.getString(R.string.request_never);
        } else {
            deliveryAgentState = context.getString(R.string.delivery_status_good);
        }
        tvDeliveryAgentState.setText(deliveryAgentState);

        if (condition.getError() != null && !condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        }

        // deposit
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // legacy address
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            // The legacy line is hidden rather than shown empty when the post has no short legacy
            // address; the road line below hides its whole container in the same case.
            tvAddress.setVisibility(View.GONE);
        }

        // road address , detail address
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        //distance
        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));

        //fee
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    private void initDelayTime() {
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();

        // An empty list leaves the spinner without an adapter, which clickSubmit later catches;
        // the enable state at the end still applies.
        if (delayTimes.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !delayTimes.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                delayTimes.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // 기본 선택
            int selectedPosition = isModify ?
                    delayTimes.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) :
                    0;
            // In modify mode the order's delay is in the list after the add above, so indexOf
            // finds it. For example, offered 10, 20 and 30 with an order delay of 40 gives the
            // list 10, 20, 30, 40 and position 3. A new request starts at the first entry.
            spPickupTime.setSelection(selectedPosition);
        }

        // spPickupTime 수정 가능 여부
        spPickupTime.setEnabled(!isModify);
        // A modify locks the pickup time to the order's value and shows tvPickupTimeModify beside
        // it; a new request leaves the spinner editable.
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
