/*
 * Shows a delivery-call panel for one order and lets the user request or modify a zcall delivery.
 * It fills store status, deposit, destination address and distance from a ZcallCondition, and
 * works out whether calling is refused. When calling is allowed, it offers a pickup-delay spinner
 * whose selections fetch a fee quote from DeliveryApi. Callers build it through newInstance, so
 * orderInfo, condition, orderInfoRequest and platform are set before init runs initCondition; that
 * step picks the destination and payment price, sets errorMessage, and then shows either the error
 * row or the spinner. Submit packs the chosen delay, the store's initial delay in minutes and the
 * field fee into a DeliveryAcceptRequest for deliveryAgentCall, and pending fee lookups held in
 * disposables are cleared in onDestroyView.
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

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.network.DeliveryApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallCondition;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallFeeInfo;
import com.mivolia.ceo.network.domain.thirdparty.delivery.zcall.ZcallFeeInfoRequest;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.PrefsUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * zcall 배달대행 호출 Fragment
 */
public class ZcallFragment extends BaseDeliveryFragment {

    private Logger logger = LoggerFactory.getLogger(ZcallFragment.class);

    private Context context;

    private DeliveryApi deliveryApi;

    private DeliveryAgent.Platform platform;
    private OrderInfo orderInfo;
    private OrderInfoRequest orderInfoRequest;
    private ZcallCondition condition;

    /**
     * Set only when orderInfoRequest is non-null; in that case the spinner is preselected from the
     * order's current delay minute and locked.
     */
    private boolean isModify = false;   //  배달 접수 된 상태에서 호출 - 픽업시간 수정 불가

    /**
     * post and paymentPrice come from orderInfoRequest when present, otherwise from orderInfo;
     * both feed every fee request in getFeeInfo.
     */
    private Post post;
    private int paymentPrice;

    /**
     * Non-empty text means the call is refused: initCondition fills it, and clickSubmit stops with
     * an alert while it holds anything.
     */
    private String errorMessage = "";

    /**
     * Holds the fee-lookup subscriptions so onDestroyView can drop them before the views are
     * unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @BindView(R.id.ll_root)  LinearLayout llRoot;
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

    public ZcallFragment() {
        // Each instance builds its own API client against the configured server URL.
        deliveryApi = new DeliveryApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
    public void setOrderInfoRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }
    public void setCondition(ZcallCondition condition) {
        this.condition = condition;
    }
    public void setPlatform(DeliveryAgent.Platform platform) { this.platform = platform; }

    // 배달대행사 호출 Condition 배달대행사 인스턴스 생성
    public static ZcallFragment newInstance(OrderInfo orderInfo, ZcallCondition condition, OrderInfoRequest orderInfoRequest, DeliveryAgent.Platform platform) {
        // All four setters run before the fragment is shown, because init and initCondition read
        // every one of these fields.
        ZcallFragment f = new ZcallFragment();
        f.setOrderInfo(orderInfo);
        f.setCondition(condition);
        f.setOrderInfoRequest(orderInfoRequest);
        f.setPlatform(platform);
        return f;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_zcall;
    }

    @Override
    protected void init() {
        // Cached here so that later callbacks, such as spinner selections and fee responses, can
        // format strings and colors.
        this.context = getContext();

        initCondition();
    }

    @OnClick(R.id.dlg_tv_cancel)
    public void clickCancel(View v) {
        logger.info("Button Event : " + v.getTag());
        deliveryAgentCall.close();
    }

    @OnClick(R.id.dlg_tv_delivery_submit)
    public void clickSubmit(View v) {

        // The checks run in order: a refused call first, then a missing pickup choice; position -1
        // means no item is selected.
        if (errorMessage != null && !errorMessage.isEmpty()) {
            CustomAlert.singleClick(context, context.getString(R.string.delivery_agent_request_never_msg));
            return;
        }

        if (spPickupTime.getSelectedItemPosition() < 0) {
            CustomAlert.singleClick(context, context.getString(R.string.select_pickuptime_msg));
            return;
        }

        logger.info("Button Event : " + v.getTag());

        // A blank field fee is sent as 0 so that parseInt receives a number.
        String feeText = etFieldDelvPrice.getText().toString();
        if (feeText.isEmpty()) {
            feeText = "0";
        }

        DeliveryAcceptRequest deliveryAcceptRequest = new DeliveryAcceptRequest();
        deliveryAcceptRequest.setDelayTime(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
        // The store delay is held in seconds and sent as whole minutes by integer division, so
        // 1800 becomes 30 and 90 becomes 1.
        deliveryAcceptRequest.setDelayInitTime(condition.getShopInfo().getOrderDelaySeconds() / 60);
        deliveryAcceptRequest.setFieldDelvPrice(Integer.parseInt(feeText));
        deliveryAgentCall.submit(deliveryAcceptRequest);
    }

    // 배달대행 Condition 초기화
    private void initCondition() {

        tvDeliveryAgentInfo.setText(App.getApp().findDeliveryAgent(platform).getDeliveryAgent().getDeliveryAgentInfo(context));

        // Modify path: the existing request supplies the destination and price, and the submit
        // label changes to the modify text.
        if (orderInfoRequest != null) {
            isModify = true;
            post = orderInfoRequest.getDestination();
            paymentPrice = orderInfoRequest.getPaymentInfo().getPaymentPrice();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_modify);
        } else {
            post = orderInfo.getReceiptor().getPost();
            paymentPrice = orderInfo.getPaymentInfo().getPaymentPrice();
            tvDeliverySubmit.setText(R.string.delivery_agent_call_request);
        }

        // Precedence is the server-supplied condition error, then a destination without GPS, then
        // a closed store. The last two are written back into condition so that initConditionInfo,
        // which reads condition.getError(), shows the refused status and color.
        if (condition.getError() != null && !condition.getError().isEmpty()) {
            errorMessage = condition.getError();
        } else if (!post.hasGpsCoordinate()) {
            errorMessage = context.getString(R.string.delivery_agent_call_gps_null_msg);
            condition.setError(errorMessage);
        } else if (!condition.isOpen()) {
            errorMessage = context.getString(R.string.delivery_agent_call_impossible_msg);
            condition.setError(errorMessage);
        }

        // Must run after the error is settled above, since the status text and color depend on
        // condition's error.
        initConditionInfo();

        if (errorMessage != null && !errorMessage.isEmpty()) {
            tvDeliverySubmit.setEnabled(false);
            trDelayTime.setVisibility(View.GONE);
            trFieldDelvPrice.setVisibility(View.GONE);
            trError.setVisibility(View.VISIBLE);
            tvError.setText(errorMessage);
        } else {
            // The spinner, and with it any fee lookup, is set up only when no error exists, so a
            // refused call never queries fees.
            initDelayTime();

            // The field-fee row is visible only when the FIELD_DELV_PRICE_ACTIVE preference is
            // true, and it is hidden by default; the field is pre-filled from orderInfo in either
            // case and is sent on submit.
            trFieldDelvPrice.setVisibility(PrefsUtils.getBoolean(context, "FIELD_DELV_PRICE_ACTIVE", false) ? View.VISIBLE : View.GONE);
            etFieldDelvPrice.setText(String.valueOf(orderInfo.getPaymentInfo().getFieldDelvPrice()));
        }
    }

    // 매장 정보 설정
    private void initConditionInfo() {

        // Status text and color are both chosen by whether condition carries a non-empty error.
        String status;
        if (condition.getError() == null || condition.getError().isEmpty()) {
            status = context.getString(R.string.delivery_status_good);
        } else {
            status = context.getString(R.string.request_never);
        }
        tvDeliveryAgentState.setText(status);

        if (condition.getError() == null || condition.getError().isEmpty()) {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_good_color));
        } else {
            tvDeliveryAgentState.setTextColor(ContextCompat.getColor(context, R.color.delivery_very_delay_color));
        }

        // 보증금
        String deposit = condition.getShopInfo().getDisplayDeposit(context);
        tvDeposit.setText(deposit);

        // 레거시 주소 및 상세 주소 표시
        if (StringUtils.isNotEmpty(post.getShortLegacyAddressWithDetail())) {
            tvAddress.setText(post.getShortLegacyAddressWithDetail());
        } else {
            tvAddress.setVisibility(View.GONE);
        }

        // 도로명 주소 및 상세 주소 표시
        if (StringUtils.isNotEmpty(post.getShortRoadAddressWithDetail())) {
            tvRoadAddress.setText(post.getShortRoadAddressWithDetail());
            llRoadAddressRoot.setVisibility(View.VISIBLE);
        } else {
            llRoadAddressRoot.setVisibility(View.GONE);
        }

        // 배달시 거리 표시
        String distance = condition.getDisplayDistance(context);
        tvDeliveryDistance.setText(distance);
    }

    // 픽업 시간 초기화
    private void initDelayTime() {
        List<MinuteItem> delayTimes = condition.getShopInfo().getDelayTimes();
        // With an empty list no adapter is set and nothing is selected, so clickSubmit's position
        // check blocks the request.
        if (delayTimes.size() > 0) {
            ArrayAdapter<MinuteItem> minuteAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_small_black, delayTimes);
            minuteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spPickupTime.setAdapter(minuteAdapter);
            // A selection hands that item's minutes to getFeeInfo, so the shown price tracks the
            // chosen pickup delay.
            spPickupTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    logger.info("Spinner Item Selected Event : " + spPickupTime.getSelectedItem().toString());
                    getFeeInfo(((MinuteItem)spPickupTime.getSelectedItem()).getMin());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // For a new call, the first delay is preselected. In modify mode, the item equal to
            // the order's current delay minute is found through MinuteItem equality in indexOf.
            int position = 0;
            if (isModify) {
                MinuteItem item = new MinuteItem(orderInfo.getDelivery().getDelayMinute());
                position = delayTimes.indexOf(item);
            } else {
                position = 0;
            }

            spPickupTime.setSelection(position);
        }

        // In modify mode the pickup time cannot be changed, and the note explaining this is shown.
        spPickupTime.setEnabled(!isModify);
        tvPickupTimeModify.setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    // 배달대행 요금 조회
    private void getFeeInfo(int min) {

        // Coordinates stay 0 when the stored text is missing or unparsable, because the parse
        // exception is swallowed.
        double lat = 0;
        double lng = 0;

        try {
            lat = Double.parseDouble(post.getGpsLat());
        } catch (Exception e) {}

        try {
            lng = Double.parseDouble(post.getGpsLng());
        } catch (Exception e) {}

        ZcallFeeInfoRequest zcallFeeInfoRequest = new ZcallFeeInfoRequest();
        zcallFeeInfoRequest.setAmount(paymentPrice);
        zcallFeeInfoRequest.setDeliveryLat(lat);
        zcallFeeInfoRequest.setDeliveryLng(lng);
        zcallFeeInfoRequest.setDistance(condition.getDistance());
        zcallFeeInfoRequest.setDelayTime(min);

        // The progress shown here is dismissed in both the success and the error callbacks.
        deliveryAgentCall.showProgress();

        // The request runs on the io scheduler and the result arrives on the main thread, where
        // the price view is updated.
        disposables.add(deliveryApi.zcallFeeInfo(orderInfo.getStoreId().getSeq(), platform, zcallFeeInfoRequest)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(apiResponse -> {
                deliveryAgentCall.dismissProgress();

                if (apiResponse != null && apiResponse.isSuccess()) {
                    ZcallFeeInfo zcallFeeInfo = apiResponse.getResponse();
                    // An error inside a successful response blanks the price instead of showing a
                    // partial figure.
                    if (zcallFeeInfo.getError() != null && !zcallFeeInfo.getError().isEmpty()) {
                        tvDeliveryPrice.setText(R.string.empty);
                    } else {
                        // The shown price is deliveryFee plus countFee, each truncated to int. For
                        // example, 3000.0 and 500.0 give 3500, formatted as won.
                        int deliveryFee = (int)zcallFeeInfo.getDeliveryFee();
                        int countFee = (int)zcallFeeInfo.getCountFee();
                        String price = NumberFormat.getWon(context, deliveryFee + countFee);
                        tvDeliveryPrice.setText(price);
                    }
                } else {
                    // A null or unsuccessful response blanks the price and is handed to onApiFail.
                    tvDeliveryPrice.setText(R.string.empty);
                    deliveryAgentCall.onApiFail(apiResponse);
                }
        }, throwable -> {
            deliveryAgentCall.dismissProgress();

            deliveryAgentCall.onApiFail(throwable);
            tvDeliveryPrice.setText(R.string.empty);
        }));

    }

    @Override
    public void onDestroyView() {
        // clear disposes pending fee lookups so that their callbacks cannot touch views after
        // unbinding, while the container stays usable.
        disposables.clear();
        super.onDestroyView();
    }
}
