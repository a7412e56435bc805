/*
 * Drives a delivery-agent call form for one platform, either requesting a new delivery for an
 * order or modifying an existing request. newInstance stores the order, condition, optional
 * existing request and platform as fields, and init later reads them to pick the mode, fill the
 * status, fee, distance and address views, and derive an error message. A non-empty error disables
 * submission and shows the message; otherwise a pickup-delay spinner and an optional price field
 * are prepared. Submit and cancel are handed to the deliveryAgentCall from the base class, with
 * submit carrying the chosen delay and field delivery price.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.modoocall.ModoocallCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModoocallFragment extends BaseDeliveryFragment {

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
     * Taken from getContext in init; every string and color lookup below depends on it, so none of
     * them may run before init.
     */
    private Context context;
    private Logger logger = LoggerFactory.getLogger(ModoocallFragment.class);

    private OrderInfo orderInfo;
    private Post post;

    private OrderInfoRequest orderInfoRequest;
    private ModoocallCondition condition;
    /**
     * Set only in initCondition, when an existing request was passed in; it locks the spinner and
     * changes which entry is preselected.
     */
    private boolean isModify = false;


    private DeliveryAgent.Platform platform;

    /**
     * Empty means the call may proceed. It is assigned only in initCondition and never reset here,
     * so once set it blocks clickSubmit for the life of this instance.
     */
    private String errorMessage = "";

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(ModoocallCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * Values are stored as plain fields rather than fragment arguments. Pass null for
     * orderInfoRequest to start a new call; in both modes orderInfo must be non-null, because
     * initCondition reads its payment info.
     */
    public static ModoocallFragment newInstance(OrderInfo orderInfo,
                                              ModoocallCondition condition,
                                              OrderInfoRequest orderInfoRequest,
                                              DeliveryAgent.Platform platform) {
        ModoocallFragment fragment = new ModoocallFragment();
        fragment.setOrderInfo(orderInfo);
        fragment.setCondition(condition);
        fragment.setOrderInfoRequest(orderInfoRequest);
        fragment.setPlatform(platform);
        return fragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_modoocall;
    }

    @Override
    protected void init() {
        context = getContext();
        // 조건 설정
        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {

        // Errors are checked first, then the spinner. When the shop offers no delay times, no
        // adapter is set, the selected position stays -1, and the second message is shown.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        } else if(spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDeliveryPrice = etFieldDelvPrice.getText().toString();
        // 입력값이 없으면 0
        if(fieldDeliveryPrice.isEmpty()) fieldDeliveryPrice = "0";

        DeliveryAcceptRequest request = new DeliveryAcceptRequest();
        // The cast holds because initDelayTime fills the adapter only with MinuteItem values,
        // including any appended current delay.
        request.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        // The text parsed is whatever the box holds, including the price initCondition prefilled,
        // even when the price row is hidden.
        request.setFieldDelvPrice(Integer.parseInt(fieldDeliveryPrice));
        deliveryAgentCall.submit(request);
    }

    /**
     * Order matters: post must be set before the GPS check reads it, and the error must be decided
     * and written back to condition before initConditionInfo reads condition.getError to choose
     * the status label.
     */
    private void initCondition() {
        // Assumes App has a delivery agent registered for this platform.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // 수정/신규 구분
        if (orderInfoRequest != null) {
            isModify = true;
            // In modify mode the address comes from the existing request's destination rather than
            // from the order's receiptor.
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // api error
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        // 넘어온 정보 중에 gps 정보가 없으면
        } else if (post.hasGpsCoordinate() == false) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Writing the message back into condition lets initConditionInfo, and anyone else
            // holding this condition, see the same failure.
            condition.setError(errorMessage);
        // 넘어온 정보로 생성 불가
        } else if (condition.isOpen() == false) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // 정보표시
        initConditionInfo();

        // error 처리
        if (errorMessage != null && !errorMessage.isEmpty()) {
            // Disabling the button and hiding the inputs is cosmetic; clickSubmit still checks
            // errorMessage on its own.
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            // 배달시각 생성
            initDelayTime();
            // 요청금액 처리
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            // The price is filled even when the preference keeps its row hidden (default false),
            // so a submit then sends the order's existing field delivery price unchanged.
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    /**
     * The status label is request_never whenever condition carries an error, otherwise the shop's
     * admin status text.
     */
    private void initConditionInfo() {
        String deliveryState = "";
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            deliveryState = context.getString(R.string.request_never);
        } else {
            deliveryState = condition.getShopInfo().getAdminStatus();
        }

        tvDeliveryAgentState.setText(deliveryState);

        // 라이더 상태 색상 표시
        if(deliveryState.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(
                    ContextCompat.getColor(context, R.color.delivery_good_color));
        } else if(deliveryState.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(
                    ContextCompat.getColor(context, R.color.delivery_delay_color));
        } else if(deliveryState.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(
                    ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else if(deliveryState.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(
                    ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        } else {
            tvDeliveryAgentState.setTextColor(
                    ContextCompat.getColor(context, R.color.colorBlack));
        }

        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));

        // old address
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }
        // road address
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }

    /**
     * Runs only when there is no error. With an empty list no adapter is set, which leaves the
     * spinner position at -1 for clickSubmit to reject.
     */
    private void initDelayTime() {
        List<MinuteItem> times = condition.getShopInfo().getDelayTimes();
        if (times.size() > 0) {
            // The list is copied because ArrayAdapter.add writes to its backing list; the copy
            // keeps the shop info's list unchanged and guarantees the list can grow.
            ArrayAdapter<MinuteItem> aa = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, new ArrayList<>(times));
            aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spPickupTime.setAdapter(aa);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }
                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // In modify mode the order's current delay is selected by MinuteItem equality, and is
            // appended when it is not offered; a new call starts at the first entry.
            int selection = 0;
            if (isModify) {
                MinuteItem current = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
                selection = times.indexOf(current);
                // Example: times [10, 20, 30] and a current delay of 25 give -1, so 25 is appended
                // and selection becomes 3. Looking it up in times is valid because the copy has
                // the same indices until that append.
                if (selection < 0) {
                    aa.add(current);
                    selection = aa.getCount() - 1;
                }
            }
            spPickupTime.setSelection(selection);
        }
        // In modify mode the delay cannot be changed, so the preselected current value is what
        // clickSubmit sends.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }
}
