/*
 * Shows a delivery-agent request dialog for one order and turns the user's choices into a
 * DeliveryAcceptRequest passed to the inherited deliveryAgentCall. Callers build it with
 * newInstance, which stores the order, the agent's condition, an optional existing request and the
 * platform. init stores the context and runs initCondition, which picks the destination address
 * and decides one error message. That message is shared state: it switches the layout between an
 * error row and the input rows, and clickSubmit reads it again before sending. When there is no
 * error, initDelayTime fills the pickup-time spinner that clickSubmit later reads.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.barogoV2.BarogoV2Condition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BarogoV2Fragment extends BaseDeliveryFragment {

    @BindView(R.id.dlg_tv_delivery_agent_info)
    TextView tvDeliveryAgentInfo;

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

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

    private Logger logger = LoggerFactory.getLogger(BarogoV2Fragment.class);

    private OrderInfo orderInfo;

    private OrderInfoRequest orderInfoRequest;

    private BarogoV2Condition condition;

    private DeliveryAgent.Platform platform;

    /**
     * True only when an existing request was passed in; it locks the pickup-time spinner and shows
     * the modify note.
     */
    private boolean isModify = false;

    /**
     * Empty means the request may be sent; any non-empty text disables submit and hides the delay
     * and price rows.
     */
    private String errorMessage = "";

    private Post post;


    public BarogoV2Fragment() {
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(BarogoV2Condition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * The four values are kept in plain fields, not in fragment arguments, and initCondition reads
     * all of them without null checks except orderInfoRequest.
     */
    public static BarogoV2Fragment newInstance(OrderInfo orderInfo, BarogoV2Condition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        BarogoV2Fragment f = new BarogoV2Fragment();
        f.setOrderInfo(orderInfo);
        f.setCondition(condition);
        f.setOrderInfoRequest(orderInfoRequest);
        f.setPlatform(platform);
        return f;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_barogo_v2;
    }

    @Override
    protected void init() {
        // Every later method reads this context, so it is captured before initCondition runs.
        this.context = this.getContext();

        this.initCondition();
    }




    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());

        this.deliveryAgentCall.close();
    }


    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {
        // The error check comes first; an empty spinner reports position -1 and triggers the
        // pickup-time prompt instead.
        if (this.errorMessage != null && !this.errorMessage.isEmpty()) {
            CustomAlert.singleClick(this.context, this.context.getString(R.string.delivery_agent_request_never_msg));
            return;
        } else  if (this.spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(this.context,this.context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + v.getTag());

        // An empty field is sent as 0. When the preference hides the price row, the edit text
        // still holds the order's stored price set in initCondition, so that value is sent.
        String fieldDelvPrice = this.etFieldDelvPrice.getText().toString();
        if (fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryRequest = new DeliveryAcceptRequest();
        // The selected item is assumed to be a MinuteItem from the adapter built in initDelayTime;
        // its minute count becomes the delay time.
        deliveryRequest.setDelayTime(((MinuteItem) this.spPickupTime.getSelectedItem()).getMin());
        deliveryRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        this.deliveryAgentCall.submit(deliveryRequest);
    }

    private void initCondition() {
        // The agent's info text comes from the app-wide agent registered for this platform.
        this.tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(this.platform).getDeliveryAgent().getDeliveryAgentInfo(this.context));

        // A non-null existing request means the call is being modified, so its destination is
        // used; a new call uses the order receiptor's address.
        if(this.orderInfoRequest != null) {
            this.isModify = true;
            this.post = this.orderInfoRequest.getDestination();
            this.tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            this.post = this.orderInfo.getReceiptor().getPost();
            this.tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }



        // Error precedence is the condition's own error, then a missing GPS coordinate, then a
        // closed agent. Derived errors are written back into the condition so initConditionInfo,
        // which only reads condition.getError, shows the request-never state; for example, a
        // destination without coordinates gets the GPS message and a request-never label in the
        // very-delay color.
        if(this.condition.getError() != null && !this.condition.getError().isEmpty()) {
            this.errorMessage = condition.getError();
        } else if(!this.post.hasGpsCoordinate()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            this.condition.setError(this.errorMessage);
        } else if(!this.condition.isOpen()) {
            this.errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            this.condition.setError(this.errorMessage);
        }

        // Must run after the error decision above, because it reads the error that was just
        // written into the condition.
        this.initConditionInfo();

        // On error initDelayTime is skipped, so the spinner gets no adapter and the price field
        // keeps its layout value.
        if(this.errorMessage != null && !this.errorMessage.isEmpty()) {
            this.tvDeliverySubmit.setEnabled(false);

            this.trDelayTime.setVisibility(View.GONE);
            this.trFieldDelvPrice.setVisibility(View.GONE);

            this.trError.setVisibility(View.VISIBLE);
            this.tvError.setText(this.errorMessage);
        } else {
            this.initDelayTime();

            // The field price row appears only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true, defaulting to hidden.
            this.trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(this.context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            this.etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    private void initConditionInfo() {
        // Any non-empty condition error replaces the admin status text with the request-never
        // string.
        String adminStatus = !(this.condition.getError() == null || this.condition.getError().isEmpty()) ? context.getString(R.string.request_never) : this.condition.getAdminStatus();

        this.tvDeliveryAgentState.setText(adminStatus);
        // The color is chosen by comparing the shown text with localized strings: good, delay and
        // very delay get their own colors, request-never shares the very-delay color, and any
        // other text is black.
        if (adminStatus.equals(this.context.getString(R.string.delivery_status_good))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_good_color));
        } else if (adminStatus.equals(this.context.getString(R.string.delivery_status_delay))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_delay_color));
        } else if (adminStatus.equals(this.context.getString(R.string.delivery_status_very_delay))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_very_delay_color));
        } else if (adminStatus.equals(this.context.getString(R.string.request_never))) {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.delivery_very_delay_color));
        } else {
            this.tvDeliveryAgentState.setTextColor(ContextCompat.getColor(this.context, R.color.colorBlack));
        }

        this.tvDeposit.setText(this.condition.getDisplayDeposit(context));

        // An empty legacy address hides only its text view, while an empty road address hides its
        // whole row.
        if (StringUtils.isNotEmpty(this.post.getShortLegacyAddressWithDetail())) {
            this.tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            this.tvAddress.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(this.post.getShortRoadAddressWithDetail())) {
            this.tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            this.llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            this.llRoadAddressRoot.setVisibility(View.GONE);
        }

        this.tvDeliveryDistance.setText(this.condition.getDisplayDistance(context));
        this.tvDeliveryPrice.setText(this.condition.getDisplayFee(context));
    }

    /**
     * Fills the spinner from the condition's delay list; an empty list sets no adapter, leaving
     * the selection at -1.
     */
    private void initDelayTime() {
        List<MinuteItem> minuteList = this.condition.getDelayTimes();

        if(minuteList.size() > 0) {
            ArrayAdapter<MinuteItem> spinnerAdapter = new ArrayAdapter(this.context, R.layout.spinner_item_small_black, minuteList);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spPickupTime.setAdapter(spinnerAdapter);
            this.spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // New requests start on the first delay option.
            int position = 0;

            if (this.isModify){
                // When the current delay minute has no matching item in the list, it is appended
                // so the fixed pickup time can still be selected and sent.
                MinuteItem currentItem = new MinuteItem(this.orderInfo.getDelivery().getDelayMinute());
                // indexOf matches by MinuteItem.equals; for example, a current delay of 25 against
                // a list of 10, 20 and 30 is not found, so it is appended and position becomes 3.
                position = minuteList.indexOf(currentItem);
                if (position < 0) {
                    spinnerAdapter.add(currentItem);
                    position = spinnerAdapter.getCount() - 1;
                }
            }

            this.spPickupTime.setSelection(position);
        }

        // In modify mode the spinner is locked on the current delay, so that value is what
        // clickSubmit sends.
        this.spPickupTime.setEnabled(!this.isModify);
        this.tvPickupTimeModify.setVisibility(this.isModify ? View.VISIBLE : View.GONE);
    }
}
