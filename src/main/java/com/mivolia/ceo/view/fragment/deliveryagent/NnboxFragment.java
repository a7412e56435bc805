/*
 * Shows one delivery agent's quote for an order and lets the user request a pickup, or change an
 * existing one. newInstance stores the order, the condition, an optional existing request and the
 * platform. init then runs initCondition, which picks the destination address, decides on an error
 * message and fills the info rows through initConditionInfo. Only when no error is set does it
 * fill the pickup-time spinner through initDelayTime. The errorMessage field is shared state: a
 * non-empty value disables the submit view, hides the input rows and makes clickSubmit refuse.
 * Otherwise clickSubmit builds a DeliveryAcceptRequest from the chosen minutes and the field price
 * and passes it to deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.nnbox.NnboxCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NnboxFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(NnboxFragment.class);

    private Context context;
    private OrderInfo orderInfo;
    /**
     * When non-null, this puts the fragment in modify mode and its destination replaces the
     * order's receiptor post.
     */
    private OrderInfoRequest orderInfoRequest;
    /**
     * initCondition may write an error back into this object, so initConditionInfo's later reads
     * of getError see the same error.
     */
    private NnboxCondition condition;
    private DeliveryAgent.Platform platform;

    private Post post;
    /**
     * Set only in initCondition, when orderInfoRequest is non-null. It preselects the order's
     * existing delay and locks the spinner.
     */
    private boolean isModify = false;
    /**
     * Empty means the call may go ahead. Once initCondition sets it, the rows are switched to the
     * error state and clickSubmit refuses.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(NnboxCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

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
     * The setters run before the fragment's view exists. init reads all four values and calls
     * methods on condition on every path, so they must be set through here before the fragment is
     * shown.
     */
    public static NnboxFragment newInstance(OrderInfo orderInfo,
                                            NnboxCondition condition,
                                            OrderInfoRequest orderInfoRequest,
                                            DeliveryAgent.Platform platform) {
        NnboxFragment f = new NnboxFragment();
        f.setOrderInfo(orderInfo);
        f.setCondition(condition);
        f.setOrderInfoRequest(orderInfoRequest);
        f.setPlatform(platform);
        return f;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_nnbox;
    }

    @Override
    protected void init() {
        // Cached because every helper and click handler reads this field. getContext returns null
        // while the fragment is not attached.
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
        // A second guard besides the disabled submit view: any non-empty errorMessage stops the
        // request here.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // When initDelayTime found no delay times, the spinner has no adapter and reports -1.
        // Without this check, getSelectedItem below would return null.
        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field counts as 0 so parseInt gets a number. Any other non-numeric text, or a
        // value beyond int range, makes parseInt throw NumberFormatException.
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The cast holds because the adapter set in initDelayTime holds only MinuteItem values.
        request.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(request);
    }

    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // A passed request means an existing call is being changed, so its destination is shown
        // and the button label switches to the modify text.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Errors are checked in order and only the first found is kept: an error already on the
        // condition, then a missing GPS coordinate, then a closed agent. The latter two are
        // written back into condition, so initConditionInfo shows the request_never status for
        // them as well.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after post is chosen and the error is decided, since it reads both.
        initConditionInfo();

        // With an error, only the message row is shown. initDelayTime never runs, so the spinner
        // keeps no adapter.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field price row shows only when the FIELD_DELV_PRICE_ACTIVE preference is true,
            // and it defaults to false. The edit text is filled from the order's payment info even
            // when its row is hidden, so clickSubmit sends that value either way.
            trFieldDelvPrice.setVisibility( PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE );
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        String status;

        // Any condition error replaces the admin status with the request_never text, which the
        // colour chain below paints like the very-delayed state.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            status = context.getString(R.string.request_never);
        } else {
            status = condition.getAdminStatus();
        }

        tvDeliveryAgentState.setText(status);

        // The colour is chosen by comparing the shown text with localized strings, so the admin
        // status must match one of them exactly to get a colour; any other text is black. A null
        // admin status would throw on equals here.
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

        tvDeposit.setText(condition.getDisplayDeposit(context));

        // A missing legacy address hides only its text view, while a missing road address hides
        // its whole container.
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

        tvDeliveryDistance.setText(condition.getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

    private void initDelayTime() {
        // An empty list leaves the spinner without an adapter, which clickSubmit catches through
        // the negative position.
        List<MinuteItem> delayTimes = condition.getDelayTimes();

        if (delayTimes.size() > 0) {
            // The list is copied because ArrayAdapter works on the list it is given, so
            // adapter.add below must not change the condition's own list.
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(
                    context, R.layout.spinner_item_small_black, new ArrayList<>(delayTimes));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            // The listener only logs the choice; the selected item is read directly in
            // clickSubmit.
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) { }
            });

            // Outside modify mode the first offered time is selected.
            int pos = 0;
            if (isModify) {
                // getPosition matches through MinuteItem.equals against an item built from the delay
                // already on the order. A delay not among the offered times is added to the list.
                MinuteItem current = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
                // Example: with offered times of 10, 20 and 30 and an order delay of 25,
                // getPosition gives -1, so 25 is appended and pos becomes 3.
                pos = adapter.getPosition(current);
                if (pos < 0) {
                    adapter.add(current);
                    pos = adapter.getPosition(current);
                }
            }

            spPickupTime.setSelection(pos);
        }

        // This runs even when no times were offered. In modify mode the spinner stays locked on
        // the order's delay and the pickup-time-modify view is shown.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
