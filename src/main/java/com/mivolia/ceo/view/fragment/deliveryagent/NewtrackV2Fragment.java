/*
 * Builds the body of a delivery-agent dialog for one order and turns the chosen pickup delay and
 * field delivery price into a DeliveryAcceptRequest. newInstance stores the order, the agent's
 * condition, an optional existing order request and the platform, and init later reads them.
 * initCondition picks new-request or modify mode, picks the address, derives an error message,
 * lets initConditionInfo render status, fees and address, and then shows either the error row or
 * the delay spinner and price field. The error message and modify flag are set during init and
 * read again on submit and during spinner setup. Submit and cancel are handed to the inherited
 * deliveryAgentCall.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.newtrackV2.NewtrackV2Condition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment that expects its four inputs to be set before init runs; the public no-argument
 * constructor leaves them all null.
 */
public class NewtrackV2Fragment  extends BaseDeliveryFragment {

    /**
     * Child Dialog Start POINT
     */
    @BindView(R.id.ll_root) LinearLayout llRoot;
    @BindView(R.id.dlg_tv_delivery_agent_info) TextView tvDeliveryAgentInfo;
    @BindView(R.id.dlg_tv_delivery_agent_state) TextView tvDeliveryAgentState;
    @BindView(R.id.dlg_tv_deposit) TextView tvDeposit;
    @BindView(R.id.dlg_tv_address) TextView tvAddress;
    @BindView(R.id.dlg_ll_road_address_root) LinearLayout llRoadAddressRoot;
    @BindView(R.id.dlg_tv_road_address) TextView tvRoadAddress;
    @BindView(R.id.dlg_tv_delivery_distance) TextView tvDeliveryDistance;
    @BindView(R.id.dlg_tv_delivery_price) TextView tvDeliveryPrice;
    /**
     * Hidden together with trFieldDelvPrice whenever an error blocks the request.
     */
    @BindView(R.id.dlg_tr_delay_time) TableRow trDelayTime;
    @BindView(R.id.dlg_sp_pickup_time) AppCompatSpinner spPickupTime;
    @BindView(R.id.dlg_tv_pickup_time_modify) TextView tvPickupTimeModify;
    @BindView(R.id.dlg_tr_field_delv_price) TableRow trFieldDelvPrice;
    @BindView(R.id.dlg_et_field_delv_price) AppCompatEditText etFieldDelvPrice;
    @BindView(R.id.dlg_tr_error) TableRow trError;
    @BindView(R.id.dlg_tv_error) TextView tvError;
    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit;
    /**
     * Child Dialog End POINT
     */

    private DeliveryAgent.Platform platform;
    /**
     * Read for the field delivery price prefill and, in modify mode, for the current delay minute.
     */
    private OrderInfo orderInfo;
    private NewtrackV2Condition condition;
    /**
     * A non-null value switches the whole dialog into modify mode.
     */
    private OrderInfoRequest orderInfoRequest;
    /**
     * Cached in init so string and color lookups in later calls don't need getContext again.
     */
    private Context context;

    private Logger logger = LoggerFactory.getLogger(NewtrackV2Fragment.class);

    /**
     * Set only in initCondition; it decides the submit label, the delay preselection and whether
     * the spinner can be changed.
     */
    private boolean isModify = false;
    /**
     * An empty string means the request may go ahead; any text blocks submit and replaces the
     * input rows with the error row.
     */
    private String errorMessage = "";
    /**
     * The destination shown and checked for GPS: the request's destination when modifying,
     * otherwise the receiptor's address.
     */
    private Post post;

    public NewtrackV2Fragment(){ }

    public void setOrderInfo(OrderInfo orderInfo){
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(NewtrackV2Condition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform){ this.platform = platform; }

    /**
     * Static factory that sets all four inputs in one call, so init finds them in place.
     */
    public static NewtrackV2Fragment newInstance(
            OrderInfo orderInfo, NewtrackV2Condition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform){
        NewtrackV2Fragment fragment = new NewtrackV2Fragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v){
        logger.info("Button Event : " + v.getTag());
        // Closing goes through the inherited deliveryAgentCall; this fragment keeps no dialog
        // reference of its own.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v){
        // Rechecked here even though initCondition disables the submit view when an error exists.
        if(errorMessage != null && !errorMessage.isEmpty()){
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // The position is -1 when nothing is selected, for example when the condition offered no
        // delay times and the spinner never got an adapter.
        if(spPickupTime.getSelectedItemPosition() < 0){
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + v.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();
        // An empty field counts as zero, so "" becomes 0 and "1500" becomes 1500 in the request.
        fieldDelvPrice = fieldDelvPrice.isEmpty() ? "0" : fieldDelvPrice;

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The cast holds because initDelayTime fills the spinner only with MinuteItem values.
        request.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        request.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));
        deliveryAgentCall.submit(request);
    }

    @Override
    protected void init() {
        context = getContext();
        // Must run after context is cached, because every step below resolves strings and colors
        // through it.
        initCondition();
    }

    private void initCondition(){
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // The existing request's destination takes priority, so a modify shows the address already
        // sent rather than the receiptor's.
        if(this.orderInfoRequest != null){
            isModify = true;
            post = this.orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = this.orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Only one error is kept, in this order: the condition's own error, then a missing GPS
        // coordinate, then a closed agent. The last two are written back into the condition, so
        // initConditionInfo, which runs next, sees them and shows the request_never status.
        if(condition.getError() != null && !condition.getError().isEmpty()){
            errorMessage = condition.getError();
        } else if(!post.hasGpsCoordinate()){
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if(!condition.isOpen()){
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        initConditionInfo();

        if(errorMessage != null && !errorMessage.isEmpty()){
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            initDelayTime();
            // The field price row appears only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true; it defaults to hidden.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // Prefilled from the order's payment info, so a submit without edits sends the stored
            // field price.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo(){
        String deliveryState = "";

        // Any error in the condition overrides the admin status text with request_never.
        if(condition.getError() != null && !condition.getError().isEmpty()){
            deliveryState = context.getString(R.string.request_never);
        } else {
            deliveryState = condition.getAdminStatus();
        }

        tvDeliveryAgentState.setText(deliveryState);

        // The color is chosen by comparing the shown text with string resources. request_never
        // shares the very-delay color, and any other status, or an empty one, stays black.
        if(deliveryState.equals(context.getString(R.string.delivery_status_good))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if(deliveryState.equals(context.getString(R.string.delivery_status_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if(deliveryState.equals(context.getString(R.string.delivery_status_very_delay))){
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if(deliveryState.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getDisplayDeposit(context));

        // The legacy address line is hidden instead of shown blank; the road address below hides
        // its whole row the same way.
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())){
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())){
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        tvDeliveryDistance.setText(condition.getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getDisplayFee(context));
    }

    private void initDelayTime(){
        List<MinuteItem> minuteItems = condition.getDelayTimes();

        // With no delay times the spinner gets no adapter and stays empty, and clickSubmit then
        // refuses because no position is selected.
        if(minuteItems.size() > 0){
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !minuteItems.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                minuteItems.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, minuteItems);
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

            // indexOf finds the order's delay through MinuteItem equality. For example, offered
            // delays 10, 20, 30 with an order delay of 25 become 10, 20, 30, 25, and index 3 is
            // selected.
            if(isModify)
                spPickupTime.setSelection(minuteItems.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute())));
            else
                spPickupTime.setSelection(0);
        }

        // In modify mode the spinner is locked on the order's current delay, and the modify hint
        // is shown in its place.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutResID() {
        // Layout inflated by the base fragment; it has to contain every id bound above.
        return R.layout.fragment_newtrack_v2;
    }
}
