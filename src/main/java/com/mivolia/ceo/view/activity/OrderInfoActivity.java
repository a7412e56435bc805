/*
 * Shows one store order in detail and runs the actions a store can take on it: cancel the order,
 * mark it delivered or prep complete, open it for modification, print a receipt, and request or
 * cancel a third-party delivery agent. init takes the store and order sequence numbers from the
 * intent, loads the order through OrderInfoApi and hands it to settingOrderInfo, which renders
 * every section and decides which action buttons show. An ORDER_INFO_REFRESH event on RxBus for
 * the same order reloads it and patches the result with the event's values. Server actions change
 * the held orderInfo in place on success and render it again instead of reloading. Requesting an
 * agent takes two round trips: goDeliveryCall picks a platform and fetches its conditions into a
 * DeliveryAgentCall dialog, whose submit comes back through onDeliveryAgentCallSubmit to send the
 * accept or retry request.
 */
package com.mivolia.ceo.view.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.OrderInfoItemAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.common.Constants;
import com.mivolia.ceo.firebase.MessageType;
import com.mivolia.ceo.listener.DeliveryAgentCallListener;
import com.mivolia.ceo.manager.PrinterManager;
import com.mivolia.ceo.network.DeliveryApi;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderState;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.delivery.Delivery;
import com.mivolia.ceo.network.domain.order.delivery.DeliveryState;
import com.mivolia.ceo.network.domain.order.delivery.Rider;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.ConditionRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.response.ApiError;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.network.domain.store.StoreAddress;
import com.mivolia.ceo.network.domain.store.StoreDeliveryAgent;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace.MarketplaceCondition;
import com.mivolia.ceo.util.ConnectivityStatus;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;
import com.mivolia.ceo.view.fragment.deliveryagent.BaedaeFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BaedalyoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BarogoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.BarogoV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.CkdsFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DaligoFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DdokFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DealverFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DeliveraFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.DfFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.HappydeliveryFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.HtongFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.InsungFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.InterdeliveryFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.IudreamFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.LeadcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MalmanhaeFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MannaplusFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MarketplaceFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.MoacallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ModoocallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.NewtrackV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.NnboxFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.OnnaplusFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.PosfeedFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.PpalliwaFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.RoadvoyFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SgdrV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SiktaksoriFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.SpidorV2Fragment;
import com.mivolia.ceo.view.fragment.deliveryagent.VroongFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.WindcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ZcallFragment;
import com.mivolia.ceo.view.fragment.deliveryagent.ZendeliFragment;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the DeliveryAgentCallListener for the dialog opened by showDeliveryCall, which passes
 * this activity to DeliveryAgentCall.newInstance; the dialog's submit and cancel callbacks both
 * clear isDeliveryPopupShowing so the call button responds again.
 */
public class OrderInfoActivity extends BaseActivity implements DeliveryAgentCallListener {

    private Logger logger = LoggerFactory.getLogger(OrderInfoActivity.class);

    /**
     * Masked form of a phone number; clickPhone compares against the same literal and turns a
     * masked number into an empty one before calling or copying.
     */
    private final static String PSEUDONYM = "***-***";

    @BindView(R.id.tv_title)                  TextView        tvTitle;
    @BindView(R.id.rl_root)                   RelativeLayout  rlRoot;

    @BindView(R.id.recycler)                  RecyclerView    recyclerView;

    @BindView(R.id.tv_store_name)             TextView        tvStoreName;
    @BindView(R.id.tv_order_number)           TextView        tvOrderNumber;
    @BindView(R.id.tv_order_type)             TextView        tvOrderType;
    @BindView(R.id.tv_order_path)             TextView        tvOrderPath;
    @BindView(R.id.tv_order_state)            TextView        tvOrderState;
    @BindView(R.id.tv_order_time)             TextView        tvOrderTime;
    @BindView(R.id.tv_order_complete_time)    TextView        tvOrderCompleteTime;
    @BindView(R.id.tv_order_cancel_time)      TextView        tvOrderCancelTime;
    @BindView(R.id.tv_order_reject_time)      TextView        tvOrderRejectTime;
    @BindView(R.id.tv_order_reject)           TextView        tvOrderRejectReason;
    @BindView(R.id.tr_order_complete_time)    TableRow        trOrderCompleteTime;
    @BindView(R.id.tr_order_cancel_time)      TableRow        trOrderCancelTime;
    @BindView(R.id.tr_order_reject_time)      TableRow        trOrderRejectTime;
    @BindView(R.id.tr_reject_reason)          TableRow        trOrderRejectReason;

    /**
     * Delivery agent section; llDeliveryAgent wraps all of it and is hidden when the order has no
     * delivery or its delivery is in the none state, so the rows below are filled only for an
     * order handed to an agent.
     */
    @BindView(R.id.ll_delivery_agent)         LinearLayout    llDeliveryAgent;
    @BindView(R.id.tv_delivery_agent_branch_name)
                                              TextView        tvDeliveryAgentBranchName;
    @BindView(R.id.tv_delivery_agent_branch_contact)
                                              TextView        tvDeliveryAgentBranchContact;
    @BindView(R.id.tv_delivery_agent_branch_contact_copy)
                                              TextView        tvDeliveryAgentBranchContactCopy;
    @BindView(R.id.tv_delivery_agent_state)   TextView        tvDeliveryAgentState;
    @BindView(R.id.tv_delivery_agent_request_pickup_time)
                                              TextView        tvDeliveryAgentRequestPickupTime;
    @BindView(R.id.tv_delivery_agent_complete_time)
                                              TextView        tvDeliveryAgentCompleteTime;
    @BindView(R.id.tv_delivery_agent_cancel_time)
                                              TextView        tvDeliveryAgentCancelTime;
    @BindView(R.id.tv_delivery_agent_rider_name)
                                              TextView        tvDeliveryAgentRiderName;
    @BindView(R.id.tv_delivery_agent_rider_cellphone)
                                              TextView        tvDeliveryAgentRiderCellphone;
    @BindView(R.id.tv_delivery_agent_rider_cellphone_copy)
                                              TextView        tvDeliveryAgentRiderCellphoneCopy;
    @BindView(R.id.tv_delivery_agent_alloc_time)
                                              TextView        tvDeliveryAgentAllocTime;
    @BindView(R.id.tv_delivery_agent_pickup_time)
                                              TextView        tvDeliveryAgentPickupTime;
    @BindView(R.id.tv_delivery_agent_price_desc)
                                              TextView        tvDeliveryAgentPriceDesc;
    @BindView(R.id.tv_delivery_agent_price)   TextView        tvDeliveryAgentPrice;
    @BindView(R.id.tv_delivery_agent_distance)TextView        tvDeliveryAgentDistance;
    @BindView(R.id.tv_delivery_agent_card_info)
                                              TextView        tvDeliveryAgentCardInfo;

    @BindView(R.id.tr_delivery_agent_branch_contact)
                                              TableRow        trDeliveryAgentBranchContact;
    @BindView(R.id.tr_delivery_agent_complete_time)
                                              TableRow        trDeliveryAgentCompleteTime;
    @BindView(R.id.tr_delivery_agent_cancel_time)
                                              TableRow        trDeliveryAgentCancelTime;
    @BindView(R.id.tr_delivery_agent_alloc_time)
                                              TableRow        trDeliveryAgentAllocTime;
    @BindView(R.id.tr_delivery_agent_pickup_time)
                                              TableRow        trDeliveryAgentPickupTime;
    @BindView(R.id.tr_delivery_agent_card_info)
                                              TableRow        trDeliveryAgentCardInfo;

    /**
     * Customer section. Phone and address text views are clickable and underlined, and each has a
     * matching copy view. Address rows appear only for delivery orders, the takeout time only for
     * takeout orders, and the table info row for every other order type.
     */
    @BindView(R.id.tv_user_phone)             TextView        tvUserPhone;
    @BindView(R.id.tv_user_phone_copy)        TextView        tvUserPhoneCopy;
    @BindView(R.id.tr_jibun_address)          TableRow        trJibunAddress;
    @BindView(R.id.tv_jibun_address)          TextView        tvJibunAddress;
    @BindView(R.id.tv_jibun_address_copy)     TextView        tvJibunAddressCopy;
    @BindView(R.id.tr_road_address)           TableRow        trRoadAddress;
    @BindView(R.id.tv_road_address)           TextView        tvRoadAddress;
    @BindView(R.id.tv_road_address_copy)      TextView        tvRoadAddressCopy;
    @BindView(R.id.tr_takeout_time)           TableRow        trTakeoutTime;
    @BindView(R.id.tv_takeout_time)           TextView        tvTakeoutTime;
    @BindView(R.id.tr_hall_table_info)        TableRow        trHallTableInfo;
    @BindView(R.id.tv_hall_table_info)        TextView        tvHallTableInfo;
    @BindView(R.id.tr_delivery_distance)      TableRow        trDeliveryDistance;
    @BindView(R.id.tv_delivery_distance)      TextView        tvDeliveryDistance;

    @BindView(R.id.tv_request_memo)           TextView        tvRequestMemo;
    @BindView(R.id.tv_memo)                   TextView        tvMemo;
    /**
     * Price section. The extra delivery price block and the discount block, with its three
     * per-kind rows, are hidden when their amounts are zero.
     */
    @BindView(R.id.ll_extra_delivery_price)   LinearLayout    llExtraDeliveryPrice;
    @BindView(R.id.tv_delivery_extra_price)   TextView        tvDeliveryExtraPrice;
    @BindView(R.id.ll_discount)               LinearLayout    llDiscount;
    @BindView(R.id.tr_immediate_discount)     TableRow        trImmediateDiscount;
    @BindView(R.id.tr_takeout_discount)       TableRow        trTakeoutDiscount;
    @BindView(R.id.tr_hall_discount)          TableRow        trHallDiscount;
    @BindView(R.id.tv_immediate_price)        TextView        tvImmediatePrice;
    @BindView(R.id.tv_takeout_price)          TextView        tvTakeoutPrice;
    @BindView(R.id.tv_hall_price)             TextView        tvHallPrice;
    @BindView(R.id.tv_payment_type)           TextView        tvPaymentType;
    @BindView(R.id.tv_order_price)            TextView        tvOrderPrice;
    @BindView(R.id.tv_discount_price)         TextView        tvDiscountPrice;
    @BindView(R.id.tv_total_payment_price)    TextView        tvPaymentPrice;

    /**
     * Action buttons. settingOrderInfo shows each one only when the order's matching can* check
     * passes and the order was registered less than 24 hours ago; the receipt button depends only
     * on isPrinter.
     */
    @BindView(R.id.tv_order_cancel)           TextView        tvOrderCancel;
    @BindView(R.id.tv_delivery_call)          TextView        tvDeliveryCall;
    @BindView(R.id.tv_delivery_cancel)        TextView        tvDeliveryCancel;
    @BindView(R.id.tv_delivery_complete)      TextView        tvDeliveryComplete;
    @BindView(R.id.tv_order_modify)           TextView        tvOrderModify;
    @BindView(R.id.tv_order_prep_complete)    TextView        tvOrderPrepComplete;
    @BindView(R.id.tv_order_receipt)          TextView        tvOrderReceipt;

    /**
     * Store delivery agent entry for the platform in use. goDeliveryCall sets it when opening the
     * agent dialog and settingOrderInfo sets it from the order's delivery platform; the branch
     * contact click and copy handlers read it without a null check.
     */
    private StoreDeliveryAgent                storeDeliveryAgent;

    private OrderInfoItemAdapter              adapter;

    /**
     * Both clients are created when the activity object is constructed, each from
     * RetrofitCreator.provideRetrofit with BuildConfig.SERVER_URL.
     */
    private OrderInfoApi                      orderInfoApi          = new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    private DeliveryApi                       deliveryApi           = new DeliveryApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));

    /**
     * Taken from the intent in init; zero in either closes the screen before any request. orderSeq
     * also filters RxBus refresh events, and both are sent with every order and delivery request.
     */
    private Long                              storeSeq;
    private Long                              orderSeq;
    /**
     * Store found in the signed-in user's store list from the order's own store id;
     * settingOrderInfo uses its address for the delivery distance.
     */
    private Store                             store;
    /**
     * Order currently on screen. Action callbacks and reviseOrderInfo change it in place, then
     * settingOrderInfo renders it again; goDeliveryCall, goOrderModify and the phone and address
     * handlers dereference it, so they rely on a load having finished.
     */
    private OrderInfo                         orderInfo;
    /**
     * deliveryAgent and platform describe the agent flow in progress. goDeliveryCall and
     * onDeliveryAgentCallSubmit set both, cancelDelivery sets platform from the order's delivery,
     * and every condition, accept and cancel request sends platform.
     */
    private DeliveryAgent                     deliveryAgent;
    private DeliveryAgent.Platform            platform;

    /**
     * Mirrors the progress indicator through showProgress and dismissProgress, and doubles as the
     * guard that makes the confirm-style buttons ignore taps while a request or a confirm dialog
     * is pending.
     */
    private boolean                           loading               = false;
    /**
     * False from the moment the agent dialog submits until the accept or retry response arrives;
     * while it is false cancelOrder opens no confirm dialog.
     */
    private boolean                           isCancelEdit          = true;
    /**
     * Set when goDeliveryCall starts opening the agent dialog, so further taps on the call button
     * return early; the failure paths of the fetch and dispatch requests and both dialog callbacks
     * set it back to false.
     */
    private boolean                           isDeliveryPopupShowing= false;

    /**
     * Read once, when the activity object is created; init connects PrinterManager's printer
     * service only when it is true.
     */
    private boolean                           isPrinter             = Build.DEVICE.equals("V1s-G");// V1s-G 기기에서만 영수증 출력 버튼 표시

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_info;
    }

    /**
     * Sets up the item list, validates the intent, starts the first load and subscribes to refresh
     * events. An activity already finishing, or no signed-in auth, closes the screen before any
     * view is touched.
     */
    @Override
    protected void init() {
        if (isFinishing() || App.getApp().getAuth() == null) {
            finish();
            return;
        }

        // Nested scrolling is turned off on the item list so that it does not scroll on its own
        // inside the surrounding layout; the adapter is cleared and refilled on every render.
        adapter = new OrderInfoItemAdapter(this);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        Intent intent = getIntent();

        if (intent != null) {
            // getLongExtra returns 0 for a missing extra, so the zero check below catches an
            // intent without either sequence number.
            storeSeq   = intent.getLongExtra("STORE_SEQ" , 0);
            orderSeq   = intent.getLongExtra("ORDER_SEQ" , 0);

            if (0 == storeSeq || 0 == orderSeq) {
                finish();
                return;
            }

            // The store must also be known to App; otherwise the screen closes without loading.
            if (App.getApp().getStore(storeSeq) == null) {
                finish();
                return;
            }

            searchOrderInfo(storeSeq, orderSeq);
        }

        // Each event carries a string map; its "seq" entry is parsed and compared with orderSeq,
        // so an event with seq "123" reloads only the screen showing order 123. The whole map is
        // passed on as updateValues for reviseOrderInfo. Events arriving while finishing or after
        // sign-out are dropped.
        RxBus.subscribe("ORDER_INFO_REFRESH", this, (obj) -> {
            if (isFinishing() || App.getApp().getAuth() == null) {
                return;
            }
            //broadcast
            if (orderSeq.equals(Long.valueOf(((Map<String, String>) obj).get("seq")))) {
                searchOrderInfo(storeSeq, orderSeq, ((Map<String, String>) obj));
            }
        });

        if(isPrinter){
            PrinterManager.getInstance().connectPrinterService(this);
            tvOrderReceipt.setVisibility(View.VISIBLE);
        } else {
            tvOrderReceipt.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps the base progress display to keep loading in step with it; dismissProgress below
     * clears it the same way.
     */
    @Override
    public void showProgress() {
        super.showProgress();
        loading = true;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        loading = false;
    }

    /**
     * Called by the agent dialog on submit with the chosen platform. It clears the popup flag,
     * marks a dispatch as in flight through isCancelEdit, and records platform and its
     * DeliveryAgent from App before sending.
     */
    @Override
    public void onDeliveryAgentCallSubmit(DeliveryAcceptRequest request, DeliveryAgent.Platform platform) {
        isDeliveryPopupShowing = false;
        isCancelEdit           = false;
        this.platform          = platform;
        this.deliveryAgent     = App.getApp().findDeliveryAgent(platform).getDeliveryAgent();
        // An order whose agent call may be retried goes to the retry endpoint; any other goes to
        // the first accept endpoint, which also records the platform on the local delivery on
        // success.
        if(this.orderInfo.canDeliveryAgentCallRetry()) {
            deliveryAcceptRetry(request);
        }else{
            deliveryAccept(request);
        }
    }

    @Override
    public void onDeliveryAgentCallCancel() {
        isDeliveryPopupShowing = false;
    }

    /**
     * Closes the screen with no confirmation; the tap is logged with the view's tag.
     */
    @OnClick(R.id.ib_close) void closeActivity(View view) {
        logger.info("Button Event : " + view.getTag());
        finish();
    }

    /**
     * Asks for confirmation before cancelling. loading is set before the dialog so a second tap
     * cannot open another; the negative button clears it, while the positive path clears it
     * through the dismissProgress inside cancel.
     */
    @OnClick(R.id.tv_order_cancel) public void cancelOrder(View view) {
        if (loading) return;
        logger.info("Button Event : " + view.getTag());

        loading = true;

        if (isCancelEdit) {
            CustomAlert.doubleClick(this, getString(R.string.cancel_order_msg), (dialog, which) -> {
                logger.info("CustomAlert Positive Button Event");
                cancel(orderSeq, storeSeq);
            }, (dialog, which) -> {
                logger.info("CustomAlert Negative Button Event");
                DialogDismisser.dismiss(dialog);
                loading = false;
            });
        }
    }

    /**
     * Same confirm pattern as cancelOrder: loading blocks repeat taps until the dialog's negative
     * button or the complete request's dismissProgress clears it.
     */
    @OnClick(R.id.tv_delivery_complete) public void completeDelivery(View view) {
        if (loading) return;
        logger.info("Button Event : " + view.getTag());

        loading = true;
        CustomAlert.doubleClick(this, getString(R.string.complete_delivery_msg), (dialog, which) -> {
            logger.info("CustomAlert Positive Button Event");
            complete(orderSeq, storeSeq);
        }, (dialog, which) -> {
            logger.info("CustomAlert Negative Button Event");
            DialogDismisser.dismiss(dialog);
            loading = false;
        });
    }

    /**
     * Opens the agent dialog in two steps: choose which store delivery agent to use, then fetch
     * that platform's conditions; the matching fetch method opens the dialog only when the server
     * answers successfully.
     */
    @OnClick(R.id.tv_delivery_call) public void goDeliveryCall(View view) {
        logger.info("Button Event : " + view.getTag());

        // Returns early when a dialog is already opening or open, or when the store has no
        // delivery agent at all.
        if (isDeliveryPopupShowing || !App.getApp().hasDeliveryAgent() ) {
            return;
        }
        isDeliveryPopupShowing = true;

        boolean canDeliveryAgentCallRetry       = this.orderInfo.canDeliveryAgentCallRetry();
        DeliveryAgent.Platform platformOfError  = DeliveryAgent.Platform.NONE;
        String platformStrOfError               = this.orderInfo.getPlatformOfError();
        PaymentInfo paymentInfo                 = orderInfo.getPaymentInfo();
        //배차 팝업 창 열 때 마다 연결된애들 처리
        if(canDeliveryAgentCallRetry){
            // A retry keeps the platform already recorded on the order's delivery.
            this.storeDeliveryAgent = App.getApp().findDeliveryAgent(this.orderInfo.getDelivery().getPlatform());
        }else {
            // Otherwise a platform saved by a failed first accept (see onApiFailDeliveryAccept)
            // takes precedence, so the dialog reopens for that platform; with none saved, App's
            // main delivery platform is used. Platform.valueOf requires the saved string to be an
            // exact constant name.
            if (StringUtils.isNotEmpty(platformStrOfError)) platformOfError = DeliveryAgent.Platform.valueOf(platformStrOfError);
            if (platformOfError == DeliveryAgent.Platform.NONE) this.storeDeliveryAgent = App.getApp().findMainDeliveryPlatform();
            else this.storeDeliveryAgent = App.getApp().findDeliveryAgent(platformOfError);
        }
        // No matching store agent: an alert is shown and its button clears the popup flag.
        if (null == this.storeDeliveryAgent) {
            App.getApp().showAlert(this, R.string.delivery_agent_info_not_exist_call_msg, (dialog, which) -> {
                isDeliveryPopupShowing = false;
            });
        } else {
            //Api로 처리할 배달대행사 목록[Start]
            this.deliveryAgent = this.storeDeliveryAgent.getDeliveryAgent();
            platform           = deliveryAgent.getPlatform();
            // Base request with the order, a true flag and the receiptor's post; several branches
            // below add payment or pricing fields before the fetch.
            ConditionRequest conditionRequest =  new ConditionRequest(orderSeq, true, orderInfo.getReceiptor().getPost());

            // Platforms are routed by group; the platforms in one group share a fetch method and
            // fragment, and the fragment learns which of them is in use through this.platform.
            if (platform == DeliveryAgent.Platform.POSFEED) {
                getConditionPosfeed(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.DF) {
                // Only this platform also sends the payment type along with the payment price.
                conditionRequest.setPaymentType(paymentInfo.getPayType());
                conditionRequest.setPaymentPrice(paymentInfo.getPaymentPrice());
                getConditionDf(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.MARKETPLACE) {
                // Conditions are fetched only for an order that has prep completed set and no
                // update check; otherwise the fragment opens directly with a message-only
                // condition and no server call.
                if(orderInfo.getPrepCompleted() != null && orderInfo.getUpdateCheck() == null) {
                    conditionRequest.setTag(this.orderInfo.getTag());
                    getConditionMarketplace(conditionRequest);
                }else{
                    // The second message replaces the first whenever an update check is present,
                    // even when prep completion is also missing.
                    String createMsg = getString(R.string.delivery_agent_call_marketplace_error_msg);
                    if(orderInfo.getUpdateCheck() != null ) createMsg = getString(R.string.delivery_agent_call_marketplace_error_msg2);
                    MarketplaceCondition marketplaceCondition = new MarketplaceCondition(createMsg);
                    showDeliveryCall(MarketplaceFragment.newInstance(orderInfo, marketplaceCondition, null, platform));
                }
            } else if (platform == DeliveryAgent.Platform.INSUNG) {
                // Adds the receiptor's third-party delivery price for the location to the request.
                conditionRequest.setThirdpartyDeliveryPriceOfLocation(this.orderInfo.getReceiptor().getThirdpartyDeliveryPriceOfLocation());
                getConditionInsung(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.BAROGO) {
                getConditionBarogo(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.DALIGO
                    || platform == DeliveryAgent.Platform.JEONBAELYEON
                    || platform == DeliveryAgent.Platform.DALIGO_RENEWAL
                    || platform == DeliveryAgent.Platform.SUPER_HERO) {     //daligoApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionDaligo(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.PPALLIWA
                    || platform == DeliveryAgent.Platform.JANGGUN) {        //ppalliwaApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionPpalliwa(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.MOACALL
                    || platform == DeliveryAgent.Platform.WADDA
                    || platform == DeliveryAgent.Platform.TOMATO) { //moacallApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                // This group, like two groups further down, adds only the payment price.
                conditionRequest.setPaymentPrice(paymentInfo.getPaymentPrice());
                getConditionMoacall(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.ZCALL
                    || platform == DeliveryAgent.Platform.DHP
                    || platform == DeliveryAgent.Platform.TAZAHANARO ) { //zcallApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionZcall(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.VROONG) {
                getConditionVroong(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.ROADVOY) {
                getConditionRoadvoy(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.DELIVERA
                    || platform == DeliveryAgent.Platform.WOORISAI) {
                conditionRequest.setPaymentPrice(paymentInfo.getPaymentPrice());               //deliveraApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionDelivera(conditionRequest);
            } else if ( platform == DeliveryAgent.Platform.CKDS
                    ||  platform == DeliveryAgent.Platform.ISOK
                    ||  platform == DeliveryAgent.Platform.DSP
                    ||  platform == DeliveryAgent.Platform.VETERAN
                    ||  platform == DeliveryAgent.Platform.FOODING
                    ||  platform == DeliveryAgent.Platform.MTOUCH
                    ||  platform == DeliveryAgent.Platform.HANARO
                    ||  platform == DeliveryAgent.Platform.LOD
            ) { // cdks, isok  대략적으로 비슷함
                // Eight platforms share this one fetch method and fragment.
                getConditionCkds(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.BAEDALYO
                    || platform == DeliveryAgent.Platform.BAEDALHERO) {
                conditionRequest.setPaymentPrice(paymentInfo.getPaymentPrice());
                getConditionBaedalyo(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.INTERDELIVERY) {
                getConditionInterdelivery(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.LEADCALL
                    || platform == DeliveryAgent.Platform.DUBAKICALL
                    || platform == DeliveryAgent.Platform.CALL25) { //leadCall 을 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionLeadcall(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.HAPPYDELIVERY
                    || platform == DeliveryAgent.Platform.SPIDOR
                    || platform == DeliveryAgent.Platform.BAENA9
                    || platform == DeliveryAgent.Platform.ZABARA
                    || platform == DeliveryAgent.Platform.NEWTRACK
                    || platform == DeliveryAgent.Platform.GOGORA
            ) { //happydeliveryApi 를 그대로사용하며 프래그먼트에서 문구만 고정을 시키기에 같이 옴
                getConditionHappydelivery(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.IUDREAM
                    || platform == DeliveryAgent.Platform.GOHAGO) {
                getConditionIudream(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.MODOOCALL) {
                getConditionModoocall(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.SIKTAKSORI
                    || platform == DeliveryAgent.Platform.MRCALL) {
                getConditionSiktaksori(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.DEALVER) {
                getConditionDealver(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.BAEDAE
                    || platform == DeliveryAgent.Platform.FACTONE) {
                getConditionBaedae(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.ZENDELI) {
                getConditionZendeli(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.DDOK) {
                getConditionDdok(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.MALMANHAE) {
                getConditionMalmanhae(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.SPIDOR_V2
                    || platform == DeliveryAgent.Platform.HERODELIVERY) {
                getConditionSpidorV2(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.MANNAPLUS) {
                getConditionMannaplus(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.HTONG) {
                getConditionHtong(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.BAROGO_V2) {
                // Only this platform sends the total price as well as the payment price.
                conditionRequest.setTotalPrice(orderInfo.getPaymentInfo().getTotalPrice());
                conditionRequest.setPaymentPrice(orderInfo.getPaymentInfo().getPaymentPrice());
                getConditionBarogoV2(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.NNBOX) {
                getConditionNnbox(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.NEWTRACK_V2) {
                getConditionNewtrackV2(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.WINDCALL) {
                getConditionWindcall(conditionRequest);
            }else if (platform == DeliveryAgent.Platform.ONNAPLUS) {
                getConditionOnnaplus(conditionRequest);
            } else if (platform == DeliveryAgent.Platform.SGDR_V2) {
                // A platform that matches none of these branches sends no request and opens no
                // dialog.
                getConditionSgdrV2(conditionRequest);
            }
            //Api로 처리할 배달대행사 목록[End]
        }
    }

    /**
     * Cancels the agent delivery for the platform recorded on the order's delivery, which also
     * becomes the platform the cancel request sends.
     */
    @OnClick(R.id.tv_delivery_cancel) public void cancelDelivery(View view) {
        if (loading) return;
        logger.info("Button Event : " + view.getTag());

        loading = true;
        this.platform = this.orderInfo.getDelivery().getPlatform();
        if (platform == DeliveryAgent.Platform.BAROGO
        || platform == DeliveryAgent.Platform.DEALVER
        || platform == DeliveryAgent.Platform.MOACALL
        || platform == DeliveryAgent.Platform.WADDA
        || platform == DeliveryAgent.Platform.TOMATO) {
            // For the five platforms in this first check the cancel request goes out at once,
            // without a confirm dialog.
            deliveryCancel();
        } else if ((platform == DeliveryAgent.Platform.MARKETPLACE || platform == DeliveryAgent.Platform.BAEDAE || platform == DeliveryAgent.Platform.FACTONE)
        && (this.orderInfo.getDelivery().isAlloc() || this.orderInfo.getDelivery().isPickup())){
            // For these three platforms a delivery already allocated or picked up cannot be
            // cancelled here; the alert names the current agent state and loading is released.
            CustomAlert.singleClick(this, String.format(getString(R.string.delivery_agent_call_cancel_not_available_msg), getString(this.orderInfo.getDeliveryAgentStateText())));
            loading = false;
        }else {
            // Every other case asks for confirmation first; the negative button releases loading,
            // the positive one hands over to deliveryCancel.
            CustomAlert.doubleClick(this, getString(R.string.delivery_cancel), getString(R.string.delivery_agent_call_cancel_confirm_msg), (dialog, which) -> {
                logger.info("CustomAlert Positive Button Event");
                DialogDismisser.dismiss(dialog);
                deliveryCancel();
            }, (dialog, which) -> {
                logger.info("CustomAlert Negative Button Event");
                DialogDismisser.dismiss(dialog);
                loading = false;
            });
        }
    }

    /**
     * Prints the order currently on screen; taps before the first load are ignored. The button
     * itself is only visible when isPrinter is true.
     */
    @OnClick(R.id.tv_order_receipt) public void goOrderReceipt(View view) {
        if(this.orderInfo == null) return;
        logger.info("Button Event : " + view.getTag());

        PrinterManager.getInstance().printOrderInfo(OrderInfoActivity.this, this.orderInfo);
    }

    /**
     * Same confirm pattern as cancelOrder, ending in the prep-complete request.
     */
    @OnClick(R.id.tv_order_prep_complete) public void goOrderPrepComplete(View view) {
        if (loading) return;
        logger.info("Button Event : " + view.getTag());
        loading = true;
        CustomAlert.doubleClick(this, getString(R.string.prep_complete_delivery_msg), (dialog, which) -> {
            logger.info("CustomAlert Positive Button Event");
            prepComplete(orderSeq, storeSeq);
        }, (dialog, which) -> {
            logger.info("CustomAlert Negative Button Event");
            DialogDismisser.dismiss(dialog);
            loading = false;
        });
    }

    /**
     * Opens the order in OrderAcceptActivity in modify mode. The order is handed over through App,
     * and IS_WITH_DELIVERY tells that screen whether the agent delivery is still open.
     */
    @OnClick(R.id.tv_order_modify) public void goOrderModify(View view) {
        logger.info("Button Event : " + view.getTag());

        App.getApp().setOrderInfo(this.orderInfo);

        Delivery delivery          = this.orderInfo.getDelivery();
        boolean isWithDelivery     = false;
        boolean hasDeliveryAgent   = App.getApp().hasDeliveryAgent();

        // The flag is worked out only when the store has delivery agents and the delivery is
        // neither none nor complete; otherwise it stays false and the modify screen opens anyway.
        if (hasDeliveryAgent && !delivery.isNone() && !delivery.isComplete()) {
            // First rule, one platform: accepted or allocated counts as with delivery; picked up
            // or cancelled blocks modification with an alert naming the state.
            if (delivery.getPlatform() == DeliveryAgent.Platform.BAROGO) {
                if (delivery.isAccept() || delivery.isAlloc()) {
                    isWithDelivery = true;
                } else if (delivery.isPickup() || delivery.isCancel()) {
                    CustomAlert.singleClick(this, String.format(getString(R.string.delivery_agent_call_modify_not_available_msg), getString(this.orderInfo.getDeliveryAgentStateText())));
                    return;
                }
            } else if (delivery.getPlatform() == DeliveryAgent.Platform.DALIGO
                    || delivery.getPlatform() == DeliveryAgent.Platform.JEONBAELYEON
                    || delivery.getPlatform() == DeliveryAgent.Platform.DALIGO_RENEWAL
                    || delivery.getPlatform() == DeliveryAgent.Platform.SUPER_HERO
                    || delivery.getPlatform() == DeliveryAgent.Platform.IUDREAM
                    || delivery.getPlatform() == DeliveryAgent.Platform.GOHAGO
                    || delivery.getPlatform() == DeliveryAgent.Platform.ZENDELI
                    || delivery.getPlatform() == DeliveryAgent.Platform.ONNAPLUS
                    ) {
                // Second rule, shared by eight platforms: accepted or allocated counts; picked up
                // blocks; a cancelled delivery falls through with the flag false.
                if (delivery.isAccept() || delivery.isAlloc()) {
                    isWithDelivery = true;
                } else if (delivery.isPickup()) {
                    CustomAlert.singleClick(this, String.format(getString(R.string.delivery_agent_call_modify_not_available_msg), getString(this.orderInfo.getDeliveryAgentStateText())));
                    return;
                }
            } else if (delivery.getPlatform() == DeliveryAgent.Platform.BAEDAE
                    || delivery.getPlatform() == DeliveryAgent.Platform.FACTONE) {
                // Third rule: only accepted counts; allocated or picked up blocks.
                if (delivery.isAccept()){
                    isWithDelivery = true;
                } else if (delivery.isAlloc() || delivery.isPickup()) {
                    CustomAlert.singleClick(this, String.format(getString(R.string.delivery_agent_call_modify_not_available_msg), getString(this.orderInfo.getDeliveryAgentStateText())));
                    return;
                }
            } else {
                // Any other platform counts as with delivery while accepted, allocated or picked
                // up, and modification is not blocked.
                if (delivery.isAccept() || delivery.isAlloc() || delivery.isPickup()) {
                    isWithDelivery = true;
                }
            }
        }

        Intent intent = new Intent(this, OrderAcceptActivity.class);
        intent.putExtra("MODIFY"           , true);
        intent.putExtra("IS_WITH_DELIVERY" , isWithDelivery);
        startActivity(intent);
    }

    /**
     * Both address views open the same three-item menu: index 0 shows the address on the in-app
     * map screen, 1 opens a car route from the store to the customer in an external map app, 2
     * copies the tapped address.
     */
    @OnClick({R.id.tv_jibun_address, R.id.tv_road_address})
    public void clickAddress(View view) {
        logger.info("Button Event : " + view.getTag());

        App.getApp().showItemDialog(this, getResources().getStringArray(R.array.address_click_items), (dialog, which) -> {
            logger.info("ItemDialog Event : " + which);

            dialog.dismiss();

            Post post = orderInfo.getReceiptor().getPost();

            if(which == 0) {
                // The in-app map needs the customer's GPS coordinate.
                if (!post.hasGpsCoordinate()) {
                    CustomAlert.singleClick(this, getString(R.string.gps_null_msg));
                    return;
                }

                startActivity(new Intent(this, DaumMapActivity.class)
                        .putExtra("RECEIPTOR_ADDRESS", post.getShortAvailableAddress())
                        .putExtra("ADDRESS", post.getShortLegacyAddressWithDetail())
                        .putExtra("NEW_ADDRESS", post.getShortRoadAddressWithDetail()));
            } else if (which == 1) {
                // The route starts at the store from the intent, not at the order's own store id,
                // and needs both ends to have GPS.
                StoreAddress storePost = this.getStore(this.storeSeq).getAddress();

                if (!storePost.hasGpsCoordinate() || !post.hasGpsCoordinate()) {
                    CustomAlert.singleClick(this, getString(R.string.gps_null_rount_msg));
                    return;
                }

                try {
                    Intent intent = new Intent();

                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Example: store at 37.5,127.0 and customer at 37.6,127.1 give sp=37.5,127.0
                    // and ep=37.6,127.1, with by=CAR asking for a driving route.
                    intent.setData(Uri.parse("kakaomap://route?sp="
                            + storePost.getGpsLat() + "," + storePost.getGpsLng()
                            + "&ep="
                            + post.getGpsLat() + "," + post.getGpsLng()
                            + "&by=CAR"));

                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.daum.android.map")));
                }
            } else if (which == 2) {
                // Copies the legacy or road form depending on which view opened the menu.
                if (view.getId() == R.id.tv_jibun_address) {
                    copyAddress(post.getShortLegacyAddressWithDetail());
                } else if (view.getId() == R.id.tv_road_address) {
                    copyAddress(post.getShortRoadAddressWithDetail());
                }
            }
        });
    }

    /**
     * Copy views copy straight away, without a menu.
     */
    @OnClick({R.id.tv_jibun_address_copy, R.id.tv_road_address_copy})
    public void clickCopyAddress(View view) {
        logger.info("Button Event : " + view.getTag());

        if (view.getId() == R.id.tv_jibun_address_copy) {
            copyAddress(orderInfo.getReceiptor().getPost().getShortLegacyAddressWithDetail());
        } else if (view.getId() == R.id.tv_road_address_copy) {
            copyAddress(orderInfo.getReceiptor().getPost().getShortRoadAddressWithDetail());
        }
    }

    /**
     * Clipboard label and content are both the address text. A SecurityException from the
     * clipboard is logged with the user and shown as an alert instead of the success toast.
     */
    private void copyAddress(String address) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(address, address);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.address_copy_succeed, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            logger.error("copyAddress failed" + App.getApp().getUesrForLog(), e);
            showAlert(R.string.address_copy_security_error_message);
        }
    }

    /**
     * Three phone views share a two-item menu: index 0 places a call, 1 copies the number. The
     * number is chosen from the view that opened the menu.
     */
    @OnClick({R.id.tv_user_phone, R.id.tv_delivery_agent_rider_cellphone, R.id.tv_delivery_agent_branch_contact})
    public void clickPhone(View view) {
        logger.info("Button Event : " + view.getTag());

        App.getApp().showItemDialog(this, getResources().getStringArray(R.array.call_click_items), (dialog, which) -> {
            logger.info("ItemDialog Event : " + which);

            dialog.dismiss();

            String phone = StringUtils.EMPTY;

            // A masked customer or rider number becomes an empty string, so calling it builds a
            // bare "tel:" URI and copying it copies nothing.
            if (view.getId() == R.id.tv_user_phone) {
                String cellphone = orderInfo.getReceiptor().getCellphone().getDashFormatCellphone();
                phone = "***-***".equals(cellphone) ? StringUtils.EMPTY : cellphone;
            } else if(view.getId() == R.id.tv_delivery_agent_rider_cellphone) {
                String cellPhone = orderInfo.getDelivery().getRider().getCellphone().getDashFormatCellphone();
                phone = "***-***".equals(cellPhone) ? StringUtils.EMPTY : cellPhone;
            } else if(view.getId() == R.id.tv_delivery_agent_branch_contact) {
                // The branch contact reads storeDeliveryAgent, which settingOrderInfo sets for any
                // order with a delivery.
                phone = this.storeDeliveryAgent.getDeliveryAgent().getTelephone().formattedTelephone();
            }

            if (which == 0) {
                // The call starts only when CALL_PHONE is already granted; no permission request
                // is made and nothing happens otherwise.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                }
            } else if (which == 1) {
                copyPhone(phone);
            }
        });
    }

    /**
     * Unlike clickPhone, masked numbers are copied as shown.
     */
    @OnClick({R.id.tv_user_phone_copy, R.id.tv_delivery_agent_rider_cellphone_copy, R.id.tv_delivery_agent_branch_contact_copy})
    public void clickCopyPhone(View view) {
        logger.info("Button Event : " + view.getTag());

        if (view.getId() == R.id.tv_user_phone_copy) {
            copyPhone(orderInfo.getReceiptor().getCellphone().getDashFormatCellphone());
        } else if(view.getId() == R.id.tv_delivery_agent_rider_cellphone_copy) {
            copyPhone(orderInfo.getDelivery().getRider().getCellphone().getDashFormatCellphone());
        } else if(view.getId() == R.id.tv_delivery_agent_branch_contact_copy){
            copyPhone(this.storeDeliveryAgent.getDeliveryAgent().getTelephone().formattedTelephone());
        }
    }

    /**
     * Same clipboard handling as copyAddress, with the phone messages.
     */
    private void copyPhone(String phone) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(phone, phone);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, R.string.phone_number_copy_succeed, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            logger.error("copyPhone failed" + App.getApp().getUesrForLog(), e);
            showAlert(R.string.phone_number_copy_security_error_message);
        }
    }

    /**
     * Public shorthand for App's alert bound to this activity.
     */
    public void showAlert(int stringId) {
        App.getApp().showAlert(this, stringId);
    }

    /**
     * The dialog receives this activity as its listener, the store sequence and the order; the
     * platform fragment holding the fetched conditions is attached before show.
     */
    private void showDeliveryCall(BaseDeliveryFragment deliveryFragment) {
        DeliveryAgentCall deliveryAgentCall = DeliveryAgentCall.newInstance(this, storeSeq , orderInfo, null);
        deliveryAgentCall.setDeliveryFragment(deliveryFragment);
        deliveryAgentCall.show(getSupportFragmentManager(), "delivery_agent_call");
    }

    /**
     * First load, with no refresh values to apply.
     */
    private void searchOrderInfo(Long storeSeq, Long orderSeq) {
        searchOrderInfo(storeSeq, orderSeq, null);
    }

    /**
     * Fetches the order on the io scheduler and handles the result on the main thread. Any
     * failure, an unsuccessful result or an error, shows the API failure alert whose button closes
     * the screen, since there is nothing to show without an order.
     */
    private void searchOrderInfo(Long storeSeq, Long orderSeq, @Nullable Map<String, String> updateValues) {
        showProgress();

        orderInfoApi.findOne(storeSeq, orderSeq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                OrderInfo orderInfo = result.getResponse();

                // Refresh values are applied only to a non-null order; a null order still reaches
                // settingOrderInfo, which shows the failure alert.
                if(orderInfo != null && updateValues != null) {
                    orderInfo = reviseOrderInfo(orderInfo, updateValues);
                }

                onSearchOrderInfoResult(orderInfo);
            } else {
                onApiFail(result, (dialog, which) -> {
                    finish();
                });
            }
        }, (e) -> {
            dismissProgress();
            onApiFail(e, (dialog, which) -> {
                finish();
            });
        });
    }

    /**
     * Patches the fetched order with a push event's values where the fetched copy lags behind the
     * event. Each case changes state only when the order or delivery is not already in the target
     * state, so a fetch that has caught up is left as is. The same object is returned.
     */
    private OrderInfo reviseOrderInfo(OrderInfo orderInfo, Map<String, String> updateValues) {
        /** 요약정보와 본정보간에 간극이 생길때에 대한 보정로직 */
        String orderState      = updateValues.get("state");

        // Rider values arrive URL-encoded; a blank value becomes an empty string.
        String riderName       = parseString(updateValues.get("riderName"));
        String riderCellphone  = parseString(updateValues.get("riderPhone"));

        // A missing or non-"true" value parses as false.
        boolean isPrepComplete = Boolean.parseBoolean(updateValues.get("isPrepCompleted"));

        Delivery delivery = orderInfo.getDelivery();

        // The "type" entry is parsed as an integer and mapped to a MessageType; types without a
        // case leave the order unchanged.
        switch (MessageType.of(Integer.valueOf(updateValues.get("type")))) {
            case ORDER_STATE_CHANGE:
                // Example: state "CANCEL" while the fetched order is not cancelled sets CANCEL and
                // the event's cancelDate. States other than CANCEL and COMPLETE change nothing.
                if (orderState.equals(OrderState.CANCEL.name()) && !orderInfo.isCancel()) {
                    logger.warn("가짜 주문취소 정보 삽입");
                    orderInfo.setState(OrderState.CANCEL);
                    orderInfo.setCancelTime(updateValues.get("cancelDate"));
                } else if (orderState.equals(OrderState.COMPLETE.name()) && !orderInfo.isComplete()) {
                    logger.warn("가짜 배달완료 정보 삽입");
                    orderInfo.setState(OrderState.COMPLETE);
                    orderInfo.setCompleteTime(updateValues.get("completeDate"));

                    // A completion made by the agent's rider also completes the delivery, with the
                    // same completion date.
                    if(Boolean.parseBoolean(updateValues.get("byDeliveryAgentRider"))) {
                        logger.warn("가짜 대행완료 정보 삽입");
                        delivery.setState(DeliveryState.COMPLETE);
                        delivery.setCompTime(updateValues.get("completeDate"));
                    }
                }

                break;
            // Rider cancellation marks only the delivery cancelled; the order state is untouched.
            case RIDER_INVOKE_CANCELED:
                if (!delivery.isCancel()) {
                    logger.warn("가짜 대행취소 정보 삽입");
                    delivery.setState(DeliveryState.CANCEL);
                    delivery.setCancelTime(updateValues.get("cancelDate"));
                }
                break;
            // Allocation and pickup both replace the rider with the decoded name and phone from
            // the event.
            case RIDER_ALLOCATE:
                if (!delivery.isAlloc()) {
                    logger.warn("가짜 배차 정보 삽입");
                    delivery.setState(DeliveryState.ALLOC);
                    delivery.setAllocTime(updateValues.get("allocDate"));
                    delivery.setRider(new Rider(riderName, riderCellphone));
                }
                break;
            case RIDER_PICKUP:
                if (!delivery.isPickup()) {
                    logger.warn("가짜 픽업 정보 삽입");
                    delivery.setState(DeliveryState.PICKUP);
                    delivery.setPickTime(updateValues.get("pickupDate"));
                    delivery.setRider(new Rider(riderName, riderCellphone));
                }
                break;
            // Prep completion is only ever switched on here, never off.
            case ORDER_SF_MODIFY:
                if(isPrepComplete && !orderInfo.isPrepCompleted()) {
                    orderInfo.setPrepCompleted(true);
                }

                break;
            // Applies only to a live delivery on the one platform checked here, and only when the
            // event carries a pickup expected time.
            case DELIVERY_MODIFY:
                if(!delivery.isNone() && delivery.getPlatform() == DeliveryAgent.Platform.BAROGO_V2){
                    String pickupExpectedAt = updateValues.get("pickupExpectedAt");
                    if(pickupExpectedAt != null) {
                        logger.warn("가짜 바로고V2 픽업시간 정보 삽입");
                        delivery.setPickupExpectedAt(pickupExpectedAt);
                    }
                }
                break;
        }

        return orderInfo;
    }

    /**
     * Returns the UTF-8 URL-decoded value, or empty for blank input or a decoding failure.
     * Example: "a+b%21" decodes to "a b!", since URLDecoder turns + into a space.
     */
    private String parseString(String input) {
        if(StringUtils.isNotBlank(input)) {
            try {
                return URLDecoder.decode(input, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                logger.warn("parseString Error", e);
            }
        }
        return StringUtils.EMPTY;
    }

    /**
     * Entry point for a loaded order; all rendering happens in settingOrderInfo.
     */
    private void onSearchOrderInfoResult(OrderInfo orderInfo) {
        settingOrderInfo(orderInfo);
    }

    /**
     * Hides the whole content so a half-rendered order is not shown behind the alert; the alert's
     * button closes the screen.
     */
    private void onFailedSearchOrderInfo() {
        rlRoot.setVisibility(View.INVISIBLE);
        App.getApp().showAlert(this, R.string.order_info_search_failed_message, (dialog, which) -> {
            finish();
        });
    }

    /**
     * Renders the whole order. It runs after every load and after every local state change. Any
     * exception stops rendering part way, is logged, and shows the failure alert that closes the
     * screen. rlRoot is made visible only by the
     * last line of the try block.
     */
    private void settingOrderInfo(final OrderInfo orderInfo) {
        try {
            /* Order Info */
            if (orderInfo == null) {
                onFailedSearchOrderInfo();
                return;
            }

            // platformOfError is set locally by a failed first accept; a reloaded order without
            // one inherits it from the previous copy, so the next agent dialog still opens for the
            // platform that failed.
            if(StringUtils.isEmpty(orderInfo.getPlatformOfError()) && this.orderInfo != null && StringUtils.isNotEmpty(this.orderInfo.getPlatformOfError())){
                orderInfo.setPlatformOfError(this.orderInfo.getPlatformOfError());
            }

            // The new order is held before the store check, so even a failed render leaves it in
            // place.
            this.orderInfo = orderInfo;
            // The store is looked up from the order's own store id, and a miss fails the render.
            this.store     = this.getStore(orderInfo.getStoreId().getSeq());
            PaymentInfo p  = orderInfo.getPaymentInfo();

            if (store == null) {
                onFailedSearchOrderInfo();
                return;
            }

            // Items are replaced, not merged, on each render.
            adapter.clear();
            adapter.addAll(orderInfo.getItems());
            adapter.refresh();


            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.getRawToDate(orderInfo.getRegtime()));

            // Age is the absolute difference in whole hours, truncated. Example: registered 23 h
            // 59 min ago gives 23 hours, not too old; exactly 24 h gives 24 > 23, too old, and all
            // six action buttons below are hidden. A registration time in the future is measured
            // the same way.
            long diff = Math.abs(System.currentTimeMillis() - calendar.getTime().getTime());
            boolean tooOld = TimeUnit.MILLISECONDS.toHours(diff) > 23;


            // Each action button needs both a recent order and the matching can* check on the
            // order.
            tvOrderPrepComplete.setVisibility(!tooOld && orderInfo.canPrepComplete()? View.VISIBLE : View.GONE);
            tvOrderModify.setVisibility(!tooOld && orderInfo.canEdit()? View.VISIBLE : View.GONE);
            tvOrderCancel.setVisibility(!tooOld && orderInfo.canCancel()? View.VISIBLE : View.GONE);
            tvDeliveryComplete.setVisibility(!tooOld && orderInfo.canComplete() ? View.VISIBLE : View.GONE);
            tvDeliveryCall.setVisibility(!tooOld && orderInfo.canDeliveryAgentCall() ? View.VISIBLE : View.GONE);
            tvDeliveryCancel.setVisibility(!tooOld && orderInfo.canDeliveryAgentCallCancel() ? View.VISIBLE : View.GONE);

            tvOrderNumber.setText(String.valueOf(orderInfo.getOrderNumberFormat()));
            tvStoreName.setText(orderInfo.getStoreName());
            tvOrderType.setText(orderInfo.getOrderTypeText());
            tvOrderType.setBackgroundResource(orderInfo.getOrderTypeBackground());
            tvOrderType.setTextColor(ContextCompat.getColor(this, orderInfo.getOrderTypeTextColor()));
            tvOrderPath.setText(orderInfo.getOrderPathText());
            tvOrderPath.setBackgroundResource(orderInfo.getOrderPathBackground());
            tvOrderPath.setTextColor(ContextCompat.getColor(this, orderInfo.getOrderPathTextColor()));
            tvOrderState.setText(orderInfo.getOrderStateText(this));
            tvOrderState.setBackgroundResource(orderInfo.getOrderStateBackground());

            tvOrderTime.setText(orderInfo.getOrderTime(this));

            // Complete, cancel and reject times each show only for the matching order state;
            // reject also shows its reason row.
            if (orderInfo.isComplete()) {
                trOrderCompleteTime.setVisibility(View.VISIBLE);
                tvOrderCompleteTime.setText(orderInfo.getOrderCompleteTime(this));
            } else {
                trOrderCompleteTime.setVisibility(View.GONE);
            }

            if (orderInfo.isCancel()) {
                trOrderCancelTime.setVisibility(View.VISIBLE);
                tvOrderCancelTime.setText(orderInfo.getOrderCancelTime(this));
            } else {
                trOrderCancelTime.setVisibility(View.GONE);
            }

            if (orderInfo.isReject()) {
                trOrderRejectTime.setVisibility(View.VISIBLE);
                trOrderRejectReason.setVisibility(View.VISIBLE);
                tvOrderRejectTime.setText(orderInfo.getOrderRejectTime(this));
                tvOrderRejectReason.setText(orderInfo.getRejectMessage());
            } else {
                trOrderRejectTime.setVisibility(View.GONE);
                trOrderRejectReason.setVisibility(View.GONE);
            }

            /* Delivery Info */
            Delivery delivery = orderInfo.getDelivery();

            if (delivery != null && !delivery.isNone()) {
                llDeliveryAgent.setVisibility(View.VISIBLE);

                // Also stores the agent in the field so the branch contact handlers can read it.
                // Without a store agent for the platform, the branch label shows the platform name
                // alone instead of platform plus agent name.
                StoreDeliveryAgent storeDeliveryAgent = this.storeDeliveryAgent = App.getApp().findDeliveryAgent(delivery.getPlatform());

                tvDeliveryAgentBranchName.setText((storeDeliveryAgent != null
                        ? String.format(getString(R.string.delivery_platform_format),
                        getString(DeliveryAgent.Platform.message(delivery.getPlatform())),
                        storeDeliveryAgent.getDeliveryAgent().getName())
                        : getString(DeliveryAgent.Platform.message(delivery.getPlatform()))));


                // The branch contact text is filled when an agent exists, but the row is set to
                // GONE in both branches, so it does not appear.
                if (storeDeliveryAgent != null) {
                    SpannableStringBuilder text = new SpannableStringBuilder(storeDeliveryAgent.getDeliveryAgent().getTelephone().formattedTelephone());
                    text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    tvDeliveryAgentBranchContact.setText(text);

                    trDeliveryAgentBranchContact.setVisibility(View.GONE);
                }else{
                    trDeliveryAgentBranchContact.setVisibility(View.GONE);
                }

                tvDeliveryAgentState.setText(orderInfo.getDeliveryAgentStateText());
                tvDeliveryAgentState.setBackgroundResource(orderInfo.getDeliveryAgentStateBackground());

                String completeTime = delivery.getDisplayCompTime(this);
                String cancelTime = delivery.getDisplayCancelTime(this);
                String allocTime = delivery.getDisplayAllocTime(this);
                String pickupTime = delivery.getDisplayPickupTime(this);

                // Complete and cancel times show only when the delivery is in that state and the
                // time text is non-empty.
                if (delivery.isComplete() && !completeTime.isEmpty()) {
                    trDeliveryAgentCompleteTime.setVisibility(View.VISIBLE);
                    tvDeliveryAgentCompleteTime.setText(completeTime);
                } else {
                    trDeliveryAgentCompleteTime.setVisibility(View.GONE);
                }

                if (delivery.isCancel() && !cancelTime.isEmpty()) {
                    trDeliveryAgentCancelTime.setVisibility(View.VISIBLE);
                    tvDeliveryAgentCancelTime.setText(cancelTime);
                } else {
                    trDeliveryAgentCancelTime.setVisibility(View.GONE);
                }

                tvDeliveryAgentRequestPickupTime.setText(delivery.getDisplayFormatPickReqTime(this));

                // defaultString turns a null rider name into an empty string, which shows the
                // empty-rider label and hides the alloc and pickup rows below.
                String riderName = StringUtils.defaultString(delivery.getRider().getName());
                tvDeliveryAgentRiderName.setText(riderName != null && !riderName.isEmpty() ? riderName : getString(R.string.empty_rider));

                // The rider phone and its copy view show only when the number is non-empty and not
                // the eleven-zero value.
                if (!delivery.getRider().getCellphone().isEmpty() && !delivery.getRider().getCellphone().getCn().equals("00000000000")) {
                    tvDeliveryAgentRiderCellphone.setVisibility(View.VISIBLE);
                    tvDeliveryAgentRiderCellphoneCopy.setVisibility(View.VISIBLE);


                    SpannableStringBuilder text = new SpannableStringBuilder(delivery.getRider().getCellphone().getDashFormatCellphone());
                    text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    tvDeliveryAgentRiderCellphone.setText(text);
                } else {
                    tvDeliveryAgentRiderCellphone.setVisibility(View.GONE);
                    tvDeliveryAgentRiderCellphoneCopy.setVisibility(View.GONE);
                }

                // Alloc and pickup times show only for a delivery that is not cancelled, has a
                // rider name and has the time text.
                if (!delivery.isCancel() && !riderName.isEmpty() && !allocTime.isEmpty()) {
                    trDeliveryAgentAllocTime.setVisibility(View.VISIBLE);
                    tvDeliveryAgentAllocTime.setText(allocTime);
                } else {
                    trDeliveryAgentAllocTime.setVisibility(View.GONE);
                }

                if (!delivery.isCancel() && !riderName.isEmpty() && !pickupTime.isEmpty()) {
                    trDeliveryAgentPickupTime.setVisibility(View.VISIBLE);
                    tvDeliveryAgentPickupTime.setText(pickupTime);
                } else {
                    trDeliveryAgentPickupTime.setVisibility(View.GONE);
                }

                tvDeliveryAgentPrice.setText(delivery.getDisplayAmount(this));

                // The price description line hides when the detail text is empty.
                String text = delivery.getDisplayAmountDetail(this);
                if (text.isEmpty()) {
                    tvDeliveryAgentPriceDesc.setVisibility(View.GONE);
                } else {
                    tvDeliveryAgentPriceDesc.setVisibility(View.VISIBLE);
                    tvDeliveryAgentPriceDesc.setText(text);
                }

                tvDeliveryAgentDistance.setText(delivery.getDisplayDistance(this));
                // Card approval info shows only when the delivery reports it visible, using the
                // multi-line form of the text.
                if (delivery.getDisplayCardApprovalVisible()) {
                    trDeliveryAgentCardInfo.setVisibility(View.VISIBLE);
                    tvDeliveryAgentCardInfo.setText(delivery.getDisplayCardApprovalNewLine(this));
                } else {
                    trDeliveryAgentCardInfo.setVisibility(View.GONE);
                }
            } else {
                llDeliveryAgent.setVisibility(View.GONE);
            }

            // The customer phone shows, underlined, only when a number object with non-empty
            // digits exists.
            if (orderInfo.getReceiptor().getCellphone() != null && StringUtils.isNotEmpty(orderInfo.getReceiptor().getCellphone().getCn())) {
                SpannableStringBuilder text = new SpannableStringBuilder(orderInfo.getReceiptor().getCellphone().getDashFormatCellphone());

                text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                tvUserPhone.setText(text);
                tvUserPhone.setVisibility(View.VISIBLE);
                tvUserPhoneCopy.setVisibility(View.VISIBLE);
            } else {
                tvUserPhone.setVisibility(View.GONE);
                tvUserPhoneCopy.setVisibility(View.GONE);
            }

            // Order type decides which of the four receiptor rows show: both address rows for
            // delivery, takeout time for takeout, table info for the rest.
            if (orderInfo.getType() == OrderType.DELIVERY) {
                trJibunAddress.setVisibility(View.VISIBLE);
                trRoadAddress.setVisibility(View.VISIBLE);
                trTakeoutTime.setVisibility(View.GONE);
                trHallTableInfo.setVisibility(View.GONE);

                if(orderInfo.getReceiptor().getPost() != null) {
                    if(StringUtils.isNotEmpty(orderInfo.getReceiptor().getPost().getShortLegacyAddressWithDetail())) {
                        // Spaces are replaced with non-breaking spaces (U+00A0) so the text view
                        // does not break the line at them.
                        SpannableStringBuilder text = new SpannableStringBuilder(orderInfo.getReceiptor().getPost().getShortLegacyAddressWithDetail().replace(" ", "\u00a0"));
                        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        tvJibunAddress.setText(text);
                        tvJibunAddress.setVisibility(View.VISIBLE);
                        tvJibunAddressCopy.setVisibility(View.VISIBLE);
                    } else {
                        tvJibunAddress.setVisibility(View.GONE);
                        tvJibunAddressCopy.setVisibility(View.GONE);
                    }

                    if(StringUtils.isNotEmpty(orderInfo.getReceiptor().getPost().getShortRoadAddressWithDetail())) {
                        SpannableStringBuilder text = new SpannableStringBuilder(orderInfo.getReceiptor().getPost().getShortRoadAddressWithDetail().replace(" ", "\u00a0"));
                        text.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                        tvRoadAddress.setText(text);
                        tvRoadAddress.setVisibility(View.VISIBLE);
                        tvRoadAddressCopy.setVisibility(View.VISIBLE);
                    } else {
                        tvRoadAddress.setVisibility(View.GONE);
                        tvRoadAddressCopy.setVisibility(View.GONE);
                    }
                } else {
                    // A delivery order without a post hides both address rows.
                    trJibunAddress.setVisibility(View.GONE);
                    trRoadAddress.setVisibility(View.GONE);
                }
            } else if (orderInfo.getType() == OrderType.TAKEOUT) {
                trJibunAddress.setVisibility(View.GONE);
                trRoadAddress.setVisibility(View.GONE);
                trTakeoutTime.setVisibility(View.VISIBLE);
                trHallTableInfo.setVisibility(View.GONE);

                tvTakeoutTime.setText(orderInfo.getDisplayFormatTakeoutAfterTime(this));
            } else {
                trJibunAddress.setVisibility(View.GONE);
                trRoadAddress.setVisibility(View.GONE);
                trTakeoutTime.setVisibility(View.GONE);
                trHallTableInfo.setVisibility(View.VISIBLE);

                // Table info comes from the payment info rather than the receiptor.
                tvHallTableInfo.setText(p.getHallTableInfo());
            }

            // The store-to-customer distance shows only for delivery orders not handed to an
            // agent; agent deliveries show the agent's own distance in their section.
            if (orderInfo.getType() == OrderType.DELIVERY && delivery.isNone()) {
                trDeliveryDistance.setVisibility(View.VISIBLE);
                // getDistance's result divided by 1000.0; example: 2350 gives 2.35, shown with the
                // decimal format.
                double km = Post.fromStoreAddress(store.getAddress()).getDistance(orderInfo.getReceiptor().getPost()) / 1000.0;
                // A value of zero or less uses the integer format with the value truncated, so 0.0
                // shows as 0.
                tvDeliveryDistance.setText(km > 0 ? String.format(getString(R.string.delivery_agent_distance_format), km) : String.format(getString(R.string.delivery_agent_distance_int_format), (int) km));
            } else {
                trDeliveryDistance.setVisibility(View.GONE);
            }

            tvRequestMemo.setText(orderInfo.getReceiptor().getMemo());
            String memo = orderInfo.getMemo();

            // A positive field delivery price is put in front of the order memo through the format
            // string; otherwise the memo alone shows.
            String fieldDelvPriceText = memo;
            if(p.getFieldDelvPrice() > 0) {
                fieldDelvPriceText = String.format(getString(R.string.field_delivery_price_format), NumberFormat.getWon(this, p.getFieldDelvPrice()), memo);
            }
            tvMemo.setText(fieldDelvPriceText);

            if (p.getExtraDelvPrice() == 0) {
                llExtraDeliveryPrice.setVisibility(View.GONE);
            } else {
                tvDeliveryExtraPrice.setText(NumberFormat.getWon(this, p.getExtraDelvPrice()));
                llExtraDeliveryPrice.setVisibility(View.VISIBLE);
            }

            //전체할인, 테이크아웃 할인, 홀할인 통합 처리
            int totalDiscount = p.getDiscountPrice() + p.getTakeoutDiscountPrice() + p.getHallDiscountPrice();

            // The three discount kinds are summed into one total. Example: 1000 immediate, 500
            // takeout and 0 hall give 1500; the block shows with the first two rows and the hall
            // row hidden, and 1500 appears as the minus total below. A total of zero hides the
            // block.
            if(totalDiscount == 0) {
                llDiscount.setVisibility(View.GONE);
            } else {
                llDiscount.setVisibility(View.VISIBLE);

                if (p.getDiscountPrice() == 0) {
                    trImmediateDiscount.setVisibility(View.GONE);
                } else {
                    trImmediateDiscount.setVisibility(View.VISIBLE);
                    tvImmediatePrice.setText(NumberFormat.getMinusWon(this, p.getDiscountPrice()));
                }

                if (p.getTakeoutDiscountPrice() == 0) {
                    trTakeoutDiscount.setVisibility(View.GONE);
                } else {
                    trTakeoutDiscount.setVisibility(View.VISIBLE);
                    tvTakeoutPrice.setText(NumberFormat.getMinusWon(this, p.getTakeoutDiscountPrice()));
                }

                if (p.getHallDiscountPrice() == 0) {
                    trHallDiscount.setVisibility(View.GONE);
                } else {
                    trHallDiscount.setVisibility(View.VISIBLE);
                    tvHallPrice.setText(NumberFormat.getMinusWon(this, p.getHallDiscountPrice()));
                }
            }

            // Payment type label takes its text appearance and background from the order.
            tvPaymentType.setText(orderInfo.getDisplayPaymentType(this));
            TextViewCompat.setTextAppearance(tvPaymentType, orderInfo.getPaymentTypeTextColor());
            tvPaymentType.setBackgroundResource(orderInfo.getPaymentTypeBackground());
            tvOrderPrice.setText(NumberFormat.getWon(this, p.getTotalPrice()));
            // The minus total is set even when it is zero and the discount block is hidden.
            tvDiscountPrice.setText(String.valueOf(NumberFormat.getMinusWon(this, totalDiscount)));
            tvPaymentPrice.setText(NumberFormat.getWon(this, p.getPaymentPrice()));

            // Content becomes visible only after every section rendered without an exception.
            rlRoot.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any exception during rendering is logged with the user and treated like a failed
            // load, which closes the screen.
            logger.error("settingOrderInfo failed" + App.getApp().getUesrForLog(), e);
            onFailedSearchOrderInfo();
        }
    }

    /**
     * Linear search of the signed-in user's stores by sequence; returns null when none matches.
     */
    private Store getStore(Long storeSeq) {
        for (Store store : App.getApp().getAuth().getStores()) {
            if (store.getSeq().equals(storeSeq)) {
                return store;
            }
        }

        return null;
    }

    /**
     * Cancels the order on the server. Failures show an alert but keep the screen open;
     * dismissProgress in both paths releases loading.
     */
    private void cancel(Long orderSeq, Long storeSeq) {
        showProgress();
        orderInfoApi.cancel(orderSeq, storeSeq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                onOrderCancelResult();
            } else {
                onApiFail(result);
            }
        }, (e) -> {
            dismissProgress();
            onApiFail(e);
        });
    }

    /**
     * Logs the event, marks the held order cancelled and re-renders, so button visibilities follow
     * the new state without a reload.
     */
    private void onOrderCancelResult() {
        App.writeFirebaseLog("주문취소", null);
        orderInfo.setState(OrderState.CANCEL);
        settingOrderInfo(orderInfo);
        showAlert(R.string.cancel_order_success_msg);
    }

    /**
     * Same request pattern as cancel, for marking the order delivered.
     */
    private void complete(Long orderSeq, Long storeSeq) {
        showProgress();
        orderInfoApi.complete(orderSeq, storeSeq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                onOrderCompleteResult();
            } else {
                onApiFail(result);
            }
        }, (e) -> {
            dismissProgress();
            onApiFail(e);
        });
    }

    /**
     * Marks the held order complete and re-renders before the success alert.
     */
    private void onOrderCompleteResult() {
        App.writeFirebaseLog("배달완료", null);
        orderInfo.setState(OrderState.COMPLETE);
        settingOrderInfo(orderInfo);
        showAlert(R.string.complete_order_success_msg);
    }

    /**
     * Same request pattern again, for prep completion.
     */
    private void prepComplete(Long orderSeq, Long storeSeq) {
        showProgress();
        orderInfoApi.prepComplete(orderSeq, storeSeq).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    dismissProgress();

                    if (result != null && result.isSuccess()) {
                        onOrderPrepCompleteResult();
                    } else {
                        onApiFail(result);
                    }
                }, (e) -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * Sets prep completed on the held order and re-renders so the buttons reflect the new flag
     * before the success alert.
     */
    private void onOrderPrepCompleteResult() {
        App.writeFirebaseLog("조리완료", null);
        orderInfo.setPrepCompleted(true);
        settingOrderInfo(orderInfo);
        showAlert(R.string.prep_complete_order_success_msg);
    }

    /**api 요청 오류시 참조하기위한 핸들러*/
    private void onApiFailDeliveryAccept(Throwable throwable) {
        // Error handler for the first accept only; unlike the shared onApiFail it can record the
        // platform that failed. errorMsg only labels the log entry.
        String errorMsg = "";
        // An offline device gets the network alert without the error being inspected.
        if (ConnectivityStatus.isConnected(this)) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                ApiError apiError = null;
                try {
                    // The error body is read as JSON into ApiResult; any failure while reading or
                    // parsing leaves apiError null, which falls through to the generic HTTP alert.
                    apiError = new Gson().fromJson(httpException.response().errorBody().string(), ApiResult.class).getError();
                } catch (Exception ex) {
                }


                // Status 401: the token is marked expired and the alert's button sends the user to
                // login, clearing the task.
                if (apiError != null && apiError.getStatus() == 401) {
                    errorMsg = "Authentication Error";
                    App.getApp().setExpiredToken(true);
                    App.getApp().showAlert(this, R.string.authentication_error_msg, (dialog, which) -> {
                        goLogin();
                    });
                } else if (apiError != null
                        && (apiError.getStatus() == Constants.DELIVERY_AGENT_READ_TIMED_OUT_ERROR_CODE || apiError.getStatus() == Constants.DELIVERY_AGENT_DUPLICATION_ERROR_CODE || apiError.getStatus() == Constants.DELIVERY_AGENT_SAVE_FAILED_ERROR_CODE)) {
                    // For the three agent error codes the error's value is stored as the order's
                    // platformOfError, so the next goDeliveryCall reopens the dialog for it;
                    // goDeliveryCall passes it to Platform.valueOf.
                    errorMsg = "DeliveryAgent Api Error";
                    this.orderInfo.setPlatformOfError(apiError.getValue());
                    App.getApp().showAlert(this, apiError.getPosfeedMessage());
                } else if ( apiError != null && !apiError.getPosfeedMessage().isEmpty()) {
                    // Any other error with a non-empty server message shows that message.
                    errorMsg = "Api Error";
                    App.getApp().showAlert(this, apiError.getPosfeedMessage());
                } else {
                    errorMsg = "Unknown HttpException";
                    // Otherwise status 500 picks the server error text and anything else the
                    // general error text, each followed by the exception message.
                    App.getApp().showAlert(this, getString(httpException.code() == 500
                            ? R.string.app_server_error_message
                            : R.string.app_error_message) + "\n\n" + httpException.getMessage());
                }
            } else if (throwable instanceof SocketTimeoutException) {
                // Timeouts get a connection error alert; any other throwable shows its message and
                // cause.
                errorMsg = "SocketTimeoutException";
                App.getApp().showAlert(this, R.string.app_connect_error_message);
            } else {
                errorMsg = "Unknown Exception";
                App.getApp().showAlert(this, throwable.getMessage() + "\n\n" + throwable.getCause());
            }
        } else {
            errorMsg = "Network Not Connected";
            App.getApp().showAlert(this, R.string.app_network_error_message);
        }

        // One warning is logged per failure, carrying the label chosen above.
        logger.warn("onApiFail Throwable " + errorMsg, throwable);
    }

    /**
     * Unsuccessful condition result: the caller has already dismissed progress, so only the popup
     * flag is cleared before the failure alert.
     */
    private void failedCondition(ApiResult result) {
        isDeliveryPopupShowing = false;
        onApiFail(result);
    }

    /**
     * Errored condition request: the error callbacks do not dismiss progress themselves, so this
     * does it first.
     */
    private void failedCondition(Throwable e) {
        dismissProgress();
        onApiFail(e);
        isDeliveryPopupShowing = false;
    }

    // 배차 (최초)
    private void deliveryAccept(DeliveryAcceptRequest deliveryAcceptRequest) {
        // First dispatch. Both outcomes turn isCancelEdit back on. On success the delivery becomes
        // ACCEPT with the submitted platform and the order re-renders; an unsuccessful result
        // shows the shared failure alert, and an error goes through onApiFailDeliveryAccept.
        showProgress();
        deliveryApi.accept(orderSeq, storeSeq, this.platform, deliveryAcceptRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        .subscribe((result) -> {
            dismissProgress();
            isCancelEdit = true;

            if (result != null && result.isSuccess()) {
                showAlert(R.string.delivery_accept_success_msg);
                orderInfo.getDelivery().setState(DeliveryState.ACCEPT);
                orderInfo.getDelivery().setPlatform(this.platform);
                settingOrderInfo(this.orderInfo);
            } else {
                onApiFail(result);
                isDeliveryPopupShowing = false;
            }
        }, (e) -> {
            dismissProgress();
            onApiFailDeliveryAccept(e);
            isCancelEdit = true;
            isDeliveryPopupShowing = false;
        });
    }

    // 재배차
    private void deliveryAcceptRetry(DeliveryAcceptRequest deliveryAcceptRequest) {
        // Retry dispatch. Unlike deliveryAccept, the platform on the local delivery is left as is
        // on success, and errors use the shared onApiFail, so no failed platform is recorded.
        showProgress();
        deliveryApi.acceptRetry(orderSeq, storeSeq, this.platform, deliveryAcceptRequest).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            isCancelEdit = true;

            if (result != null && result.isSuccess()) {
                showAlert(R.string.delivery_accept_success_msg);
                orderInfo.getDelivery().setState(DeliveryState.ACCEPT);
                settingOrderInfo(this.orderInfo);
            } else {
                onApiFail(result);
                isDeliveryPopupShowing = false;
            }
        }, (e) -> {
            dismissProgress();
            onApiFail(e);
            isCancelEdit = true;
            isDeliveryPopupShowing = false;
        });
    }

    // 배달 취소
    private void deliveryCancel() {
        // Sends the cancel for this.platform, which cancelDelivery sets just before. Success marks
        // the delivery CANCEL and re-renders; failure leaves the delivery state unchanged.
        showProgress();
        deliveryApi.cancel(orderSeq, storeSeq, platform).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    dismissProgress();

                    if (result != null && result.isSuccess()) {
                        showAlert(R.string.delivery_cancel_success_msg);
                        orderInfo.getDelivery().setState(DeliveryState.CANCEL);
                        settingOrderInfo(this.orderInfo);
                    } else {
                        onApiFail(result);
                    }
                }, (e) -> {
                    dismissProgress();
                    onApiFail(e);
                });
    }

    /**
     * Every condition fetch below has the same shape: show progress, call the platform's condition
     * endpoint with storeSeq and this.platform, then on the main thread either open the agent
     * dialog with the platform's fragment holding the response, or clear the popup flag and alert
     * through failedCondition. This one serves a single platform with the base request.
     */
    private void getConditionPosfeed(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionPosfeed(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(PosfeedFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; the request also carries the payment type and price set in goDeliveryCall.
     */
    private void getConditionDf(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionDf(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(DfFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Reached only for an order with prep completed, no update check and the order's tag on the
     * request; the same fragment is also built without a call in the other case, and this platform
     * cannot be cancelled once allocated or picked up.
     */
    private void getConditionMarketplace(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionMarketplace(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(MarketplaceFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; the request carries the receiptor's third-party delivery price for the
     * location.
     */
    private void getConditionInsung(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionInsung(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(InsungFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by four platforms sending the base request; all four fall under the second modify
     * rule in goOrderModify.
     */
    private void getConditionDaligo(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionDaligo(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(DaligoFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform with the base request; the same platform cancels without confirmation in
     * cancelDelivery and has its own first modify rule in goOrderModify.
     */
    private void getConditionBarogo(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionBarogo(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(BarogoFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; base request.
     */
    private void getConditionPpalliwa(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionPpalliwa(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(PpalliwaFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionRoadvoy(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionRoadvoy(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(RoadvoyFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; the payment price is added.
     */
    private void getConditionDelivera(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionDelivera(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(DeliveraFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by three platforms; the payment price is added, and all three also cancel without
     * confirmation.
     */
    private void getConditionMoacall(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionMoacall(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(MoacallFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by the eight-platform group; base request.
     */
    private void getConditionCkds(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionCkds(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(CkdsFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; the payment price is added.
     */
    private void getConditionBaedalyo(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionBaedalyo(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(BaedalyoFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by three platforms; base request.
     */
    private void getConditionZcall(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionZcall(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(ZcallFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionVroong(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionVroong(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(VroongFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionInterdelivery(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionInterdelivery(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(InterdeliveryFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by three platforms; base request.
     */
    private void getConditionLeadcall(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionLeadcall(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(LeadcallFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by six platforms; base request.
     */
    private void getConditionHappydelivery(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionHappydelivery(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(HappydeliveryFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; both fall under the second modify rule in goOrderModify.
     */
    private void getConditionIudream(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionIudream(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(IudreamFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionModoocall(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionModoocall(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(ModoocallFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; base request.
     */
    private void getConditionSiktaksori(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionSiktaksori(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(SiktaksoriFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; it also cancels without confirmation.
     */
    private void getConditionDealver(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionDealver(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(DealverFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; both block cancelling and modifying once the delivery is allocated
     * or picked up.
     */
    private void getConditionBaedae(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionBaedae(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();

            if (result != null && result.isSuccess()) {
                showDeliveryCall(BaedaeFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }
    /**
     * Single platform; it falls under the second modify rule.
     */
    private void getConditionZendeli(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionZendeli(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(ZendeliFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionDdok(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionDdok(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(DdokFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionMalmanhae(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionMalmanhae(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(MalmanhaeFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Shared by two platforms; base request.
     */
    private void getConditionSpidorV2(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionSpidorV2(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(SpidorV2Fragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionMannaplus(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionMannaplus(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(MannaplusFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionHtong(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionHtong(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(HtongFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; the request carries total and payment price, and its delivery is the one
     * whose pickup expected time reviseOrderInfo patches.
     */
    private void getConditionBarogoV2(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionBarogoV2(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(BarogoV2Fragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionNnbox(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionNnbox(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(NnboxFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionNewtrackV2(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionNewtrackV2(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(NewtrackV2Fragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; base request.
     */
    private void getConditionWindcall(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionWindcall(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
            dismissProgress();
            if (result != null && result.isSuccess()) {
                showDeliveryCall(WindcallFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
            } else {
                failedCondition(result);
            }
        }, (e) -> {
            failedCondition(e);
        });
    }

    /**
     * Single platform; it falls under the second modify rule.
     */
    private void getConditionOnnaplus(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionOnnaplus(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    dismissProgress();
                    if (result != null && result.isSuccess()) {
                        showDeliveryCall(OnnaplusFragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
                    } else {
                        failedCondition(result);
                    }
                }, (e) -> {
                    failedCondition(e);
                });
    }

    /**
     * Single platform; the last branch of goDeliveryCall.
     */
    private void getConditionSgdrV2(ConditionRequest request) {
        showProgress();
        deliveryApi.conditionSgdrV2(storeSeq, this.platform, request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    dismissProgress();
                    if (result != null && result.isSuccess()) {
                        showDeliveryCall(SgdrV2Fragment.newInstance(orderInfo, result.getResponse(), null, this.platform));
                    } else {
                        failedCondition(result);
                    }
                }, (e) -> {
                    failedCondition(e);
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregistering stops later refresh events from reloading a destroyed screen; any progress
        // still showing is dismissed afterwards.
        RxBus.unregister(this);
        dismissProgress();
    }

    /**
     * Clears stored login data and starts LoginActivity in a fresh task, so the back stack, this
     * screen included, is dropped.
     */
    private void goLogin() {
        App.getApp().clearLoginInfoAndPrefs();

        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

}
