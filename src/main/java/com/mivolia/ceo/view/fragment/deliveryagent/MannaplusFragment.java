/*
 * Shows a delivery request or modify form for one order against a Mannaplus condition, and passes
 * the chosen pickup delay and field delivery price to the inherited deliveryAgentCall. newInstance
 * must inject the order, condition, optional existing request and platform before the base class
 * calls init, which runs initCondition. initCondition picks the destination post and the first
 * error it finds. initConditionInfo then fills the status, deposit, address, distance and fee
 * rows. After that, either the error row is shown, or initDelayTime runs and the price field is
 * set up. clickSubmit reads the errorMessage and spinner state left by this setup, so it relies on
 * init having run.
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
import com.mivolia.ceo.network.domain.thirdparty.delivery.mannaplus.MannaplusCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MannaplusFragment extends BaseDeliveryFragment {

    @BindView(R.id.ll_root) LinearLayout llRoot; //Root

    @BindView(R.id.dlg_tv_delivery_agent_info) TextView tvDeliveryAgentInfo; //배달대행사 정보
    @BindView(R.id.dlg_tv_delivery_agent_state) TextView tvDeliveryAgentState; //배달지연상태
    @BindView(R.id.dlg_tv_deposit) TextView tvDeposit; //충전금액
    @BindView(R.id.dlg_tv_address) TextView tvAddress; //배송지주소
    @BindView(R.id.dlg_ll_road_address_root) LinearLayout llRoadAddressRoot; //도로명주소 루트
    @BindView(R.id.dlg_tv_road_address) TextView tvRoadAddress; //도로명주소
    @BindView(R.id.dlg_tv_delivery_distance) TextView tvDeliveryDistance; //배송거리
    @BindView(R.id.dlg_tv_delivery_price) TextView tvDeliveryPrice; //배송비
    @BindView(R.id.dlg_tr_delay_time) TableRow trDelayTime; //픽업시간
    @BindView(R.id.dlg_sp_pickup_time) AppCompatSpinner spPickupTime; //픽업시간
    @BindView(R.id.dlg_tv_pickup_time_modify) TextView tvPickupTimeModify; //픽업시간 수정

    @BindView(R.id.dlg_tr_field_delv_price) TableRow trFieldDelvPrice; //현장배송금액
    @BindView(R.id.dlg_et_field_delv_price) AppCompatEditText etFieldDelvPrice; //현장배송금액

    @BindView(R.id.dlg_tr_error) TableRow trError; //에러
    @BindView(R.id.dlg_tv_error) TextView tvError;

    @BindView(R.id.dlg_tv_delivery_submit) TextView tvDeliverySubmit; //배달신청,수정

    private Logger logger = LoggerFactory.getLogger(MannaplusFragment.class);

    /**
     * True when an existing OrderInfoRequest was passed in; it fixes the spinner to the order's
     * current delay and changes the submit label.
     */
    private boolean isModify = false; //수정모드

    /**
     * Empty means the request may go ahead; any non-empty text, from the condition or a local
     * check, hides the input rows and makes clickSubmit refuse.
     */
    private String errorMessage = ""; //에러메세지

    private Context context;

    private OrderInfo orderInfo;

    private OrderInfoRequest orderInfoRequest;

    private MannaplusCondition condition;

    /**
     * Destination that is shown and checked for GPS coordinates: the request's destination when
     * modifying, otherwise the post of the order's receiptor.
     */
    private Post post;

    private DeliveryAgent.Platform platform;

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    public void setCondition(MannaplusCondition condition) {
        this.condition = condition;
    }

    public void setPlatform(DeliveryAgent.Platform platform) {
        this.platform = platform;
    }

    /**
     * init reads all four values, and condition, orderInfo and platform are used there without
     * null checks, while a null orderInfoRequest means a new request rather than a modify.
     */
    public static MannaplusFragment newInstance(OrderInfo orderInfo,
                                                  MannaplusCondition condition,
                                                  OrderInfoRequest orderInfoRequest,
                                                  DeliveryAgent.Platform platform) {
        MannaplusFragment mannaplusFragment = new MannaplusFragment();
        mannaplusFragment.setOrderInfo(orderInfo);
        mannaplusFragment.setCondition(condition);
        mannaplusFragment.setOrderInfoRequest(orderInfoRequest);
        mannaplusFragment.setPlatform(platform);

        return mannaplusFragment;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_mannaplus;
    }

    @Override
    protected void init() {
        // Stored once because the alerts, string lookups and colour lookups below all use this
        // context.
        context = getContext();

        initCondition();
    }


    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());

        // Closing is left to the inherited deliveryAgentCall; nothing is submitted on this path.
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View view) {
        // errorMessage was fixed by initCondition, so a blocked condition is reported here even
        // though the submit button was also disabled there.
        if(errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        // When initDelayTime found no delay times the spinner has no adapter and reports -1, so an
        // empty delay list stops submission here.
        if(spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + view.getTag());

        String fieldDelvPrice = etFieldDelvPrice.getText().toString();

        // The field starts with the order's own price, so it is empty only if the user cleared it,
        // and that case is sent as 0; when the preference hides the row, the order's value set in
        // initCondition is still parsed and sent.
        if(fieldDelvPrice.isEmpty()) {
            fieldDelvPrice = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();

        // The cast holds because the only adapter ever set on this spinner is the ArrayAdapter of
        // MinuteItem built in initDelayTime.
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(fieldDelvPrice));

        deliveryAgentCall.submit(deliveryAcceptRequest);
    }


    // Init

    private void initCondition() {
        // Agent info comes from the App's registered agent for this platform and is shown whatever
        // the condition says.
        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // 배달신청, 수정
        if(orderInfoRequest != null) {
            // A non-null request means an existing delivery is being modified, so its destination
            // is used instead of the receiptor's post.
            isModify = true;
            post = orderInfoRequest.getDestination();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Condition Error
        if(condition.getError() != null && !condition.getError().isEmpty()) {
            // Checks run in priority order and only the first failure is kept: the condition's own
            // error, then missing GPS coordinates on post, then a closed shop; post must be
            // assigned above before the second check can run.
            errorMessage = condition.getError();
        }
        // Location 좌표 null 체크
        else if(!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            // Writing the message back into the condition makes initConditionInfo treat it as a
            // condition error, so the status shows request_never in the very-delay colour instead
            // of the shop's admin status.
            condition.setError(errorMessage);
        }
        // 배달가능 체크
        else if(!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Runs before the branch below so the status, deposit, address, distance and fee rows are
        // filled in both the error case and the normal case.
        initConditionInfo();

        if(errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false); //신청 버튼 비활성화

            trDelayTime.setVisibility(View.GONE); //픽업시간 선택 필드 숨김
            trFieldDelvPrice.setVisibility(View.GONE); //현장 배송금액 필드 숨김

            trError.setVisibility(View.VISIBLE); //설정한 에러메세지 보임
            tvError.setText(errorMessage);

        } else {
            initDelayTime();

            // 현장배송금액설정 사용 필드 활성화 설정
            boolean active = PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false);
            // The FIELD_DELV_PRICE_ACTIVE preference, false when unset, only controls visibility;
            // the price text below is filled either way.
            trFieldDelvPrice.setVisibility(active ? View.VISIBLE : View.GONE);

            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }


    /**
     * Fills the read-only rows from the condition's shop info and from post;
     * condition.getShopInfo() must be present even on the error path, since deposit, distance and
     * fee are read unconditionally.
     */
    private void initConditionInfo() {
        // 배달지연 현황
        String deliveryAgentState;

        if(condition.getError() != null && !condition.getError().isEmpty()) {
            deliveryAgentState = context.getString(R.string.request_never);
        } else {
            deliveryAgentState = condition.getShopInfo().getAdminStatus();
        }

        tvDeliveryAgentState.setText(deliveryAgentState);

        // The colour is chosen by comparing the shown text with the localized status strings, so
        // an admin status matching none of them falls back to black; request_never shares the
        // very-delay colour.
        if(deliveryAgentState.equals(context.getString(R.string.delivery_status_good))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));

        } else if(deliveryAgentState.equals(context.getString(R.string.delivery_status_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_delay_color));

        } else if(deliveryAgentState.equals(context.getString(R.string.delivery_status_very_delay))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));

        } else if(deliveryAgentState.equals(context.getString(R.string.request_never))) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));

        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        }


        // 충전금액
        tvDeposit.setText(condition.getShopInfo().getDisplayDeposit(context));


        // 배송지주소
        if(StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            // Only the legacy address view itself is hidden here, while an empty road address
            // hides its whole llRoadAddressRoot row.
            tvAddress.setVisibility(View.GONE);
        }

        if(StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }



        // 배송거리
        tvDeliveryDistance.setText(condition.getShopInfo().getDisplayDistance(context));

        // 배송비
        tvDeliveryPrice.setText(condition.getShopInfo().getDisplayFee(context));
    }


    /**
     * Builds the pickup delay spinner from the shop's delay times; with an empty list nothing is
     * bound, which clickSubmit later rejects. Example in modify mode: offered delays 10, 20 and 30
     * with an order delay of 25 give 10, 20, 30, 25 and select index 3, while a new request
     * selects index 0, here 10.
     */
    private void initDelayTime() {
        List<MinuteItem> items = condition.getShopInfo().getDelayTimes();

        //픽업시간 목록
        if (items.size() > 0) {
            // A modify keeps the order's own delay selectable even when it is no longer offered.
            if (isModify && !items.contains(new MinuteItem(orderInfo.getDelivery().getDelayMinute()))) {
                items.add(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }
            ArrayAdapter<MinuteItem> adapter = new ArrayAdapter<MinuteItem>
                    (context, R.layout.spinner_item_small_black, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spPickupTime.setAdapter(adapter);
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only logs; clickSubmit reads the selection directly from the spinner.
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A new request defaults to the first offered delay.
            int initIndex = 0;

            if(isModify) {
                // indexOf depends on MinuteItem.equals matching the order's delay minute.
                initIndex = items.indexOf(new MinuteItem(orderInfo.getDelivery().getDelayMinute()));
            }

            spPickupTime.setSelection(initIndex);
        }

        // Runs even when the list is empty, so modify mode always shows the explanatory text next
        // to a disabled spinner.
        spPickupTime.setEnabled(!isModify); //수정모드에서는 픽업시간 선택을 비활성화한다.
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE); //수정모드에서만 보인다.
    }
}
