/*
 * Shows the delivery-request dialog for one order on one delivery platform. It uses a supplied
 * condition object to decide whether a request can be sent and to fill the status, deposit,
 * address, distance and fee views. The static factory stores the order, the condition, an optional
 * modify request and the platform. init then runs initCondition, which picks the destination post,
 * settles an error message, fills the info views through initConditionInfo, and then either shows
 * the error row or builds the pickup-time spinner through initDelayTime. The submit handler
 * rechecks the error message and the spinner selection, then hands a DeliveryAcceptRequest to
 * deliveryAgentCall; cancel only closes it.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.spidor.SpidorV2Condition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SpidorV2Fragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(SpidorV2Fragment.class);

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

    private Context context;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private SpidorV2Condition condition;
    private Post post;
    private DeliveryAgent.Platform platform;
    /**
     * Set only when an orderInfoRequest was supplied; it changes the submit label, preselects the
     * order's own delay and locks the spinner.
     */
    private boolean isModify = false;
    /**
     * Empty means a request may be sent; any non-empty value disables submit, shows the error row,
     * and is checked again in clickSubmit.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(SpidorV2Condition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * A null orderInfoRequest opens the dialog for a new request; a non-null one puts it in modify
     * mode, where the destination comes from that request instead of the order.
     */
    public static SpidorV2Fragment newInstance(OrderInfo orderInfo, SpidorV2Condition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        SpidorV2Fragment spidorV2Fragment = new SpidorV2Fragment();
        spidorV2Fragment.setOrderInfo(orderInfo);
        spidorV2Fragment.setCondition(condition);
        spidorV2Fragment.setOrderInfoRequest(orderInfoRequest);
        spidorV2Fragment.setPlatform(platform);
        return spidorV2Fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_spidor_v2;
    }

    @Override
    protected void init() {
        // Must be set before initCondition, because every string, color and preference lookup
        // below goes through it.
        context = getContext();
        initCondition();
    }

    /**
     * Logs the view's tag and closes through deliveryAgentCall, which is declared outside this
     * class; nothing is sent.
     */
    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        deliveryAgentCall.close();
    }

    /**
     * Refuses while an error message exists or while the spinner has no selected position, as
     * happens when initDelayTime bound no adapter because the shop offered no delay times.
     */
    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        if(errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        } else if(spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }
        logger.info("Button Event : " + view.getTag());
        // A blank price box is sent as 0, so blank input gives 0 while "3000" gives 3000.
        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        if(fieldDelvPrice.isEmpty())
            fieldDelvPrice = "0";

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        // The spinner items are the MinuteItem objects bound in initDelayTime, so the selected
        // item casts to MinuteItem and its minutes become the delay time.
        deliveryAcceptRequest.setDelayTime(((MinuteItem) spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    /**
     * The error is chosen in priority order: an error already on the condition wins, then a
     * destination without GPS coordinates, then a closed shop. The last two are also written back
     * onto the condition, so initConditionInfo reads them and shows the never-request status.
     */
    private void initCondition() {
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));
        if(orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            // For a new request the destination is the post of the order's receiptor.
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }
        // Has to run after the error is settled, since initConditionInfo reads
        // condition.getError() to choose the status text.
        initConditionInfo();
        // On error, the delay and field-price rows are hidden and the error row shows the message.
        // Otherwise the spinner is built, the field-price row follows the FIELD_DELV_PRICE_ACTIVE
        // preference (hidden when unset), and the box is prefilled with the order's stored field
        // price.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * Status text is matched against string resources to pick a color: good, delay and very delay
     * each get their own color, the never-request status reuses the very-delay color, and any
     * other text is black.
     */
    private void initConditionInfo() {
        String delvStatus;
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            delvStatus = context.getString(R.string.request_never);
        } else {
            delvStatus = condition.getShopInfo().getAdminStatus();
        }
        tvDeliveryAgentState.setText(delvStatus);
        if(delvStatus.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if(delvStatus.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if(delvStatus.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if(delvStatus.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }
        // Deposit, distance and fee are read from the shop info even when an error was set, so the
        // condition must carry shop info in that case too.
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // An empty legacy address hides only its text view, while an empty road address hides its
        // whole row.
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

    /**
     * Fills the spinner from the shop's offered delay times and, in modify mode, locks it on the
     * delay the order already has.
     */
    private void initDelayTime() {
        List<MinuteItem> minuteList = condition.getShopInfo().getDelayTimes();
        // With no offered delay times no adapter is bound, which leaves the spinner without a
        // selection and makes clickSubmit refuse.
        if(minuteList.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !minuteList.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                // Appends to the list object returned by the shop info; contains here and indexOf
                // below compare items with MinuteItem.equals.
                minuteList.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(
                    new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    }
            );
            // New requests start on the first offered delay, and a modify selects the order's own
            // delay. For example, offered delays of 10, 20 and 30 with an order delay of 25 that
            // equals none of them give the list 10, 20, 30, 25 and select index 3.
            spPickupTime.setSelection(isModify ? minuteList.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())) : 0);
        }
        // Runs even when the list was empty; in modify mode the pickup time can't be changed, and
        // the modify note says so.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
