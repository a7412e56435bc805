/*
 * Screen for entering a new order by hand or editing an existing one, then optionally asking the
 * store's delivery platform for a courier. Form input (contact, order type, address, menu rows,
 * discount, payment type) lives in fields and widgets; setTotalPrice recomputes the totals, and
 * settingModel turns that state into an OrderInfoRequest for orderInfoApi to save or update. For a
 * courier, deliveryCall (new orders, after the save returns) or deliveryCallWithModify picks a
 * platform, fetches its conditions through a getCondition method, and opens a DeliveryAgentCall
 * dialog. That dialog's submit callback either accepts the delivery or sends the update together
 * with the courier data. Address picks and edited menus arrive through RxBus keys subscribed in
 * init, and the isClicked and isDeliveryPopupShowing flags keep a save or a courier flow from
 * starting twice.
 */
package com.mivolia.ceo.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivolia.ceo.BuildConfig;
import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.OrderInfoItemRequestAdapter;
import com.mivolia.ceo.adapter.PhoneNumberAdapter;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.base.BaseActivity;
import com.mivolia.ceo.base.BaseDeliveryFragment;
import com.mivolia.ceo.listener.DeliveryAgentCallListener;
import com.mivolia.ceo.listener.OrderHistoryListener;
import com.mivolia.ceo.network.AddressApi;
import com.mivolia.ceo.network.DeliveryApi;
import com.mivolia.ceo.network.OrderInfoApi;
import com.mivolia.ceo.network.RetrofitCreator;
import com.mivolia.ceo.network.domain.address.DestInfo;
import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.address.PostList;
import com.mivolia.ceo.network.domain.cid.CIDData;
import com.mivolia.ceo.network.domain.embeddables.Telephone;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderInfoItem;
import com.mivolia.ceo.network.domain.order.OrderTag;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.delivery.DeliveryState;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.order.payment.PaymentType;
import com.mivolia.ceo.network.domain.order.receiptor.Receiptor;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.network.domain.request.order.OrderInfoRequest;
import com.mivolia.ceo.network.domain.request.order.UpdateFlagRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.ConditionRequest;
import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.response.ApiResult;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.network.domain.store.StoreDeliveryAgent;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace.MarketplaceCondition;
import com.mivolia.ceo.util.CustomAlert;
import com.mivolia.ceo.util.NumberFormat;
import com.mivolia.ceo.util.RxBus;
import com.mivolia.ceo.util.ViewUtil;
import com.mivolia.ceo.util.WrapContentLinearLayoutManager;
import com.mivolia.ceo.view.dialog.DeliveryAgentCall;
import com.mivolia.ceo.view.dialog.OrderHistory;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides being the form, the activity is the listener for both dialogs it opens: OrderHistory
 * gets it in its constructor and DeliveryAgentCall in newInstance, and their results come back
 * through the overridden callbacks below.
 */
public class OrderAcceptActivity extends BaseActivity implements OrderHistoryListener, DeliveryAgentCallListener {
    private Logger logger = LoggerFactory.getLogger(OrderAcceptActivity.class);

    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.sp_shop) AppCompatSpinner spShop;
    @BindView(R.id.sp_tag) AppCompatSpinner spTag;
    @BindView(R.id.tv_contact) AppCompatAutoCompleteTextView tvContact;
    @BindView(R.id.tv_recent_history) TextView tvRecentHistory;
    @BindView(R.id.tv_pass_order_count) TextView tvPassOrderCount;
    @BindView(R.id.rl_delivery) RelativeLayout rlDelivery;
    @BindView(R.id.rl_takeout) RelativeLayout rlTakeout;
    @BindView(R.id.rl_hall) RelativeLayout rlHall;
    @BindView(R.id.tv_delivery) TextView tvDelivery;
    @BindView(R.id.tv_takeout) TextView tvTakeout;
    @BindView(R.id.tv_hall) TextView tvHall;
    @BindView(R.id.iv_delivery) ImageView ivDelivery;
    @BindView(R.id.iv_takeout) ImageView ivTakeout;
    @BindView(R.id.iv_hall) ImageView ivHall;
    @BindView(R.id.sp_takeout_time) AppCompatSpinner spTakeoutTime;
    @BindView(R.id.et_takeout_time) AppCompatEditText etTakeoutTime;
    @BindView(R.id.et_hall_table_info) AppCompatEditText etHallTableInfo;
    @BindView(R.id.tv_asterisk) TextView tvAsterisk;
    @BindView(R.id.tv_address_post) TextView tvAddressPost;
    @BindView(R.id.tv_new_address_post) TextView tvNewAddressPost;
    @BindView(R.id.et_address_post_etc) AppCompatEditText etAddressPostEtc;
    @BindView(R.id.recycler) RecyclerView recycler;
    @BindView(R.id.tv_order_price) TextView tvOrderPrice;
    @BindView(R.id.tv_total_discount_price) TextView tvTotalDiscountPrice;
    @BindView(R.id.tv_total_payment_price) TextView tvTotalPaymentPrice;
    @BindView(R.id.tv_menu_edit) TextView tvMenuEdit;
    @BindView(R.id.rl_cash) RelativeLayout rlCash;
    @BindView(R.id.rl_card) RelativeLayout rlCard;
    @BindView(R.id.rl_already_payment) RelativeLayout rlAlreadyPayment;
    @BindView(R.id.tv_cash) TextView tvCash;
    @BindView(R.id.tv_card) TextView tvCard;
    @BindView(R.id.tv_already_payment) TextView tvAlreadyPayment;
    @BindView(R.id.iv_cash) ImageView ivCash;
    @BindView(R.id.iv_card) ImageView ivCard;
    @BindView(R.id.iv_already_payment) ImageView ivAlreadyPayment;
    @BindView(R.id.tv_order_accept) TextView tvOrderAccept;
    @BindView(R.id.tv_order_modify) TextView tvOrderModify;
    @BindView(R.id.tl_takeout_time) TableLayout tlTakeoutTime;
    @BindView(R.id.tl_delivery_address) TableLayout tlDeliveryAddress;
    @BindView(R.id.tr_hall) TableRow trHall;
    @BindView(R.id.tr_takeout_time) TableRow trTakeoutTime;
    @BindView(R.id.et_total_discount_price) AppCompatEditText etTotalDiscountPrice;
    @BindView(R.id.et_request_memo) AppCompatEditText etRequestMemo;
    @BindView(R.id.et_memo) AppCompatEditText etMemo;
    @BindView(R.id.tv_accept_delivery) TextView tvAcceptDelivery;
    @BindView(R.id.ll_extra_delivery_price) LinearLayout llExtraDeliveryPrice;
    @BindView(R.id.tv_delivery_extra_price) TextView tvDeliveryExtraPrice;
    @BindView(R.id.tv_menu_empty) TextView tvMenuEmpty;

    /**
     * Set from the MODIFY intent extra; true means orderInfo is being edited. It decides the
     * title, which buttons show, whether the store spinner is locked, which order object the
     * courier fragments get, and whether a failure closes the screen.
     */
    private boolean isModify = false;
    /**
     * Seq of the store shown in the shop spinner, found by name; 0 means no match. Phone search is
     * skipped while it is 0, and it is sent with the address search, menu edit, save, history and
     * memo calls.
     */
    private long selectStoreSeq = 0;
    /**
     * Changed only through setDeliveryType, which also switches the visible sections; checkAccept
     * and settingModel branch on it.
     */
    private OrderType orderType = OrderType.DELIVERY;
    /**
     * Set from the tag spinner through OrderTag.of; settingModel sends OrderTag.message(tag), and
     * activateButton enables buttons by it.
     */
    private OrderTag tag = OrderTag.ETC;
    /**
     * Null until an address is picked, restored from history or loaded for modify. checkAccept
     * blocks delivery orders while it is null, settingModel writes the detail text into it, and
     * the geocoding calls fill in its coordinates.
     */
    private Post destination = null;
    /**
     * Working list of menu rows and the source of every total. The adapter is filled with addAll
     * from it, so the adapter and this list are separate lists over the same row objects; every
     * place that changes rows replaces both together.
     */
    private List<OrderInfoItemRequest> items = new ArrayList<>();
    private OrderInfoItemRequestAdapter orderItemAdapter;
    /**
     * Assigned only by initOrderInfo from the order being edited; for a new order it stays 0.
     * setTotalPrice starts totalPrice from it, so it counts toward the total and is sent back
     * unchanged in the payment info.
     */
    private int extraDelvPrice = 0;
    /**
     * These four are recomputed together by setTotalPrice and read by settingModel: totalPrice =
     * extraDelvPrice + sum of unit price × count, discountPrice = sum of item discounts,
     * totalDiscountPrice = discountPrice + the typed discount, paymentPrice = totalPrice −
     * totalDiscountPrice.
     */
    private int totalPrice = 0;
    private int discountPrice = 0;
    private int totalDiscountPrice = 0;
    private int paymentPrice = 0;
    /**
     * Starts as PLACE_CARD; changed only by setPaymentType and sent as the request's pay type.
     */
    private PaymentType paymentType = PaymentType.PLACE_CARD;
    private PhoneNumberAdapter phoneNumberAdapter;
    /**
     * orderInfoApi and deliveryApi are built on SERVER_URL, addressApi on SERVER_URL_ADDRESS.
     */
    private OrderInfoApi orderInfoApi = new OrderInfoApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    private AddressApi addressApi = new AddressApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL_ADDRESS));
    private DeliveryApi deliveryApi = new DeliveryApi(RetrofitCreator.provideRetrofit(BuildConfig.SERVER_URL));
    /**
     * Non-null while the history dialog is open; clickRecentHistory opens a new one only when it
     * is null, and both history callbacks reset it.
     */
    private OrderHistory orderHistory;
    /**
     * True while the over-discount alert is up. The discount watcher skips setTotalPrice then; the
     * alert's button clears the flag before emptying the field, so that emptying does recompute
     * the totals.
     */
    private boolean discountError = false;
    /**
     * Counts store selection callbacks. The first comes from the spinner's initial selection, so
     * only later ones are treated as a store change that clears the menu.
     */
    private int shopSelectionCount = 0;
    /**
     * The order under edit, taken from App.getOrderInfo() in modify mode; in create mode it stays
     * null and orderInfoResponse is used instead.
     */
    private OrderInfo orderInfo;
    /**
     * The order returned by the save in saveOrderInfoWithDelivery; deliveryCall, the condition
     * calls and deliveryAccept read its seq, store, receiptor and payment info from here.
     */
    private OrderInfo orderInfoResponse;
    /**
     * Snapshot of hasDeliveryAgent() taken in init; only the visibility of the save-with-courier
     * button uses it, while the two dispatchers ask App again.
     */
    private boolean useDelv = false;
    /**
     * Set when a save starts and reset when it fails or when a plain save returns, so a double tap
     * cannot send two saves. After a successful save with courier it stays set.
     */
    private boolean isClicked = false;
    /**
     * From the IS_WITH_DELIVERY extra in modify mode; true routes the modify button through
     * deliveryCallWithModify instead of a plain update.
     */
    private boolean isWithDelivery = false;
    /**
     * True from the start of a courier flow until the dialog submits or cancels, or until a
     * failure in modify mode clears it; while true, both dispatchers return at once.
     */
    private boolean isDeliveryPopupShowing = false;
    /**
     * These four are set by deliveryCall or deliveryCallWithModify before any condition call; the
     * getCondition methods and deliveryAccept read them instead of taking parameters, so a
     * dispatcher must run first. onDeliveryAgentCallSubmit replaces platform and deliveryAgent
     * with the dialog's choice.
     */
    private DeliveryAgent.Platform platform;
    private DeliveryAgent deliveryAgent;
    private StoreDeliveryAgent storeDeliveryAgent;
    private Long storeSeq;
    /**
     * Zero-based index into the store spinner, derived from the SELECTED_STORE_INDEX extra in
     * init.
     */
    private int selectedIndex;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_order_accept;
    }

    /**
     * Sets the screen up in a fixed order: mode flags from the intent, the menu adapter, the
     * mode-specific prefill, spinners, text watchers, and finally the RxBus listeners. Each later
     * step depends on state the earlier ones leave behind, so moving them around changes
     * behaviour.
     */
    @Override
    protected void init() {
        // The store list, the spinner and the courier checks all read App's auth, so a missing
        // login or a finishing activity ends setup immediately.
        if (isFinishing() || App.getApp().getAuth() == null) { finish(); return; }

        // The hall option is shown only when App reports isCheogajip; otherwise only delivery and
        // takeout can be picked.
        rlHall.setVisibility(App.getApp().isCheogajip() ? View.VISIBLE : View.GONE);
        useDelv = App.getApp().hasDeliveryAgent();

        Intent intent = getIntent();
        if (intent != null) {
            this.isModify = intent.getBooleanExtra("MODIFY", false);
            this.selectedIndex = intent.getIntExtra("SELECTED_STORE_INDEX", 0);
            // The extra is shifted down by one unless it is already 0: 3 becomes 2, while 0 and 1
            // both become 0, so the first store is chosen either way.
            if (selectedIndex > 0) selectedIndex--;
        }

        // The adapter has to exist before initOrderInfo, which fills it through initOrderInfoItem,
        // and before any menu event from RxBus arrives.
        orderItemAdapter = new OrderInfoItemRequestAdapter(this);
        recycler.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recycler.setNestedScrollingEnabled(false);
        recycler.setAdapter(orderItemAdapter);

        if (isModify) {
            orderInfo = App.getOrderInfo();
            // Modify mode depends on App.getOrderInfo() holding the order to edit; without it the
            // screen closes instead of showing an empty form.
            if (orderInfo == null) { finish(); return; }
            // Read only in modify mode; when true, the modify button goes through
            // deliveryCallWithModify instead of a plain orderUpdate.
            isWithDelivery = intent.getBooleanExtra("IS_WITH_DELIVERY", false);
            tvTitle.setText(R.string.order_modify_title);
            tvOrderAccept.setVisibility(View.GONE);
            tvAcceptDelivery.setVisibility(View.GONE);
            tvOrderModify.setVisibility(View.VISIBLE);
            // Prefill runs before initShopSpinner and initTextBox. The spinners read orderInfo for
            // the store name and tag position, and the watchers are attached only after the
            // contact and discount fields are filled, so filling them triggers no phone search and
            // no recompute; initOrderInfo loads the history count and totals itself.
            initOrderInfo();
        } else {
            tvTitle.setText(R.string.order_accept_title);
            // In create mode the courier button shows only for delivery orders when the store has
            // a delivery agent.
            showAcceptDelivery();
            tvOrderModify.setVisibility(View.GONE);

            // Renders zero totals, the add-menu label and the empty-menu hint for a fresh order;
            // modify mode gets this from initOrderInfo.
            setTotalPrice();
        }

        // initShopSpinner reads orderInfo in modify mode and selectStoreSeq depends on it, so it
        // must follow the prefill above.
        initShopSpinner();
        initTextBox();

        // Receives a Post under ADDRESS_DATA. It replaces any earlier destination, shows both
        // address forms, moves focus to the detail field and starts geocoding, which returns at
        // once if the Post already has coordinates.
        RxBus.subscribe("ADDRESS_DATA", this, data -> {
            // Events can arrive after the screen began finishing or after the login ended; they
            // are dropped then. The other two subscribers apply the same check.
            if (isFinishing() || App.getApp().getAuth() == null) return;
            destination = (Post) data;
            tvAddressPost.setText(destination.getShortLegacyAddress());
            tvNewAddressPost.setText(destination.getShortRoadAddress());
            etAddressPostEtc.requestFocusFromTouch();

            geocoding(destination);
        });

        // Receives a DestInfo under ADDRESS_INSUNG_DATA and converts it into a Post, because
        // checkAccept, settingModel and geocoding all work with Post only.
        RxBus.subscribe("ADDRESS_INSUNG_DATA", this, data -> {
            if (isFinishing() || App.getApp().getAuth() == null) return;

            DestInfo dest = (DestInfo) data;
            Post insungDest = new Post();
            insungDest.setBname(dest.getEmd());
            insungDest.setBuildingName(dest.getDestName());

            // Joins the non-empty parts with a trailing space each, then cuts the last space:
            // parts "A", "" and "C" give "A C " and then "A C"; with no parts the address is
            // empty.
            StringBuilder address = new StringBuilder();
            if (dest.getSido() != null && !dest.getSido().isEmpty()) {
                address.append(dest.getSido());
                address.append(" ");
            }

            if (dest.getSigungu() != null && !dest.getSigungu().isEmpty()) {
                address.append(dest.getSigungu());
                address.append(" ");
            }

            if (dest.getEmd() != null && !dest.getEmd().isEmpty()) {
                address.append(dest.getEmd());
                address.append(" ");
            }

            insungDest.setSelectedLegacyPostAddress(address.length() > 0 ? address.substring(0, address.length() - 1) : "");
            insungDest.setGpsLat(dest.getGpsLat());
            insungDest.setGpsLng(dest.getGpsLng());
            // Kept on the Post so settingModel can copy it into the request with
            // setThirdpartyDeliveryPriceOfLocation.
            insungDest.setThirdpartyDeliveryPriceOfLocation(dest.getPrice());
            destination = insungDest;

            tvAddressPost.setText(destination.getShortLegacyAddress());
            // This source supplies no road address, so the second line shows a fixed string
            // instead.
            tvNewAddressPost.setText(getString(R.string.empty_insung_address));
            etAddressPostEtc.requestFocusFromTouch();

            // Coordinates from DestInfo are already on the Post, so a service is called only when
            // hasGpsCoordinate() reports none.
            geocoding(destination);
        });

        // Receives the edited menu rows under BUS_MENU_EDIT. The rows replace items and then the
        // adapter's contents, and setTotalPrice recomputes the totals, the menu button label and
        // the empty hint. The typed discount field is kept as it was.
        RxBus.subscribe("BUS_MENU_EDIT", this, data -> {
            if (isFinishing() || App.getApp().getAuth() == null) return;

            items.clear();
            items.addAll((List<OrderInfoItemRequest>) data);
            orderItemAdapter.clear();
            orderItemAdapter.addAll(items);
            orderItemAdapter.refresh();
            setTotalPrice();
        });
    }

    /**
     * Fills the form from a past order chosen in the OrderHistory dialog. Only what the past order
     * carries is overwritten: the address only for a delivery with a non-empty post, the takeout
     * time only when payment info exists, menu rows only when the list is non-empty. Contact,
     * payment type and discount keep their current values.
     */
    @Override
    public void onOrderHistoryAccept(CIDData order) {
        // The dialog has closed, so clearing the reference lets clickRecentHistory open a new one.
        orderHistory = null;

        OrderType type = order.getOrderType();
        if (type == OrderType.DELIVERY) {
            Receiptor receiptor = order.getReceiptor();
            // A missing or empty post keeps the current destination, so an address already entered
            // is not wiped by an old order without one.
            if (receiptor.getPost() != null && !receiptor.getPost().isEmpty()) {
                destination = receiptor.getPost();
                tvAddressPost.setText(destination.getShortLegacyAddress());
                tvNewAddressPost.setText(destination.getShortRoadAddress());
                etAddressPostEtc.setText(destination.getDetailPostAddress());
            }
        } else if (type == OrderType.TAKEOUT) {
            PaymentInfo paymentInfo = order.getPaymentInfo();
            if (paymentInfo != null) {
                initTakeoutTime(paymentInfo.getTakeoutAfterMinute());
            }
        }
        // Switching the type after the fields are filled updates which sections are visible; a
        // null type keeps the current one.
        if (type != null) {
            setDeliveryType(type);
        }

        List<OrderInfoItem> items = order.getItems();
        if (items != null && items.size() > 0) {
            initOrderInfoItem(items);
            setTotalPrice();
        }

        // Also pulls the memo for the contact now in the field, independent of the order that was
        // picked.
        getHistoryMemo();
    }

    @Override
    public void onDialogCancel() {
        orderHistory = null;
    }

    /**
     * Shows the count reported by the history dialog in the past-order counter, replacing whatever
     * loadHistoryCount put there.
     */
    @Override
    public void onApiSuccess(int phoneNumberSuccessCount) {
        tvPassOrderCount.setText(Integer.toString(phoneNumberSuccessCount));
    }

    /**
     * Handles the courier dialog's submit. In create mode the saved order gets its courier through
     * deliveryAccept; in modify mode the courier data is merged into a freshly built update
     * request. The popup flag is cleared first, so a failure after this point lets the flow start
     * again.
     */
    @Override
    public void onDeliveryAgentCallSubmit(DeliveryAcceptRequest data, DeliveryAgent.Platform platform) {
        isDeliveryPopupShowing = false;

        this.platform = platform;
        // The platform from the dialog decides the agent kept here and the platform deliveryAccept
        // sends; findDeliveryAgent must return an entry for it, because its result is used
        // directly.
        this.deliveryAgent = App.getApp().findDeliveryAgent(platform).getDeliveryAgent();
        if (!isModify) {
            deliveryAccept(data);
        } else {
            // Modify mode rebuilds the request from the current form, as clickOrderModify did, and
            // adds the timing, field price and quote values chosen in the dialog, so the order
            // edit and the courier change go out in one updateWithDelivery call.
            OrderInfoRequest request = settingModel();
            request.setDelayTime(data.getDelayTime());
            request.setDelayInitTime(data.getDelayInitTime());
            request.setReserveTime(data.getReserveTime());
            request.setDelayTimeAfterAlloc(data.isDelayTimeAfterAlloc());
            request.setFieldDelvPrice(data.getFieldDelvPrice());
            request.setQuoteId(data.getQuoteId());

            // Only this one platform gets an UpdateFlagRequest, built from the order as loaded and
            // the new request.
            if (platform == DeliveryAgent.Platform.VROONG) {
                request.setUpdateFlag(new UpdateFlagRequest(orderInfo, request));
            }

            updateWithDelivery(request);
        }
    }

    /**
     * In create mode the order was saved before the dialog opened, so cancelling still reports
     * success and closes; in modify mode nothing has been sent yet and the form stays open.
     */
    @Override
    public void onDeliveryAgentCallCancel() {
        isDeliveryPopupShowing = false;
        if (!isModify) {
            CustomAlert.singleClick(this, getString(R.string.order_accept_success_msg), (dialog, which) -> finish());
        }
    }

    @OnClick({R.id.ib_close, R.id.tv_cancel})
    public void closeActivity(View v) {
        // The view's tag is logged rather than its id, so the log shows whatever tag the layout
        // gave the button.
        logger.info("Button Event : " + v.getTag());

        finish();
    }

    /**
     * Opens the history dialog for the selected store and the contact formatted by Telephone. The
     * null check keeps a second tap from opening a second dialog. Any exception while building or
     * showing it is dropped; if it comes from the constructor, orderHistory stays null and a later
     * tap tries again.
     */
    @OnClick(R.id.tv_recent_history)
    public void clickRecentHistory(View v) {
        logger.info("Button Event : " + v.getTag());

        if (orderHistory == null) {
            try {
                orderHistory = new OrderHistory(this, getStore(), new Telephone(tvContact.getText().toString()).formattedTelephone(), this);
                orderHistory.show();
            } catch (Exception ex) {}
        }
    }

    @OnClick({R.id.rl_delivery, R.id.rl_takeout, R.id.rl_hall})
    public void clickDeliveryType(View v) {
        // A single handler serves all three type buttons; the view id picks the type, and
        // setDeliveryType does all the highlighting.
        logger.info("Button Event : " + v.getTag());

        switch (v.getId()) {
            case R.id.rl_delivery:
                setDeliveryType(OrderType.DELIVERY);
                break;
            case R.id.rl_takeout:
                setDeliveryType(OrderType.TAKEOUT);
                break;
            case R.id.rl_hall:
                setDeliveryType(OrderType.HALL);
                break;
        }
    }

    @OnClick(R.id.tv_address_search)
    public void clickSearchAddress(View v) {
        logger.info("Button Event : " + v.getTag());

        // The selected store's seq goes along as STORE_SEQ. No result is awaited here; a chosen
        // address arrives through the RxBus subscriptions set up in init.
        Intent intent = new Intent(this, AddressSearchActivity.class);
        intent.putExtra("STORE_SEQ", selectStoreSeq);
        startActivity(intent);
    }

    /**
     * Shows the full text of the tapped address line in an alert; while the line is still empty
     * nothing is shown.
     */
    @OnClick({R.id.tv_address_post, R.id.tv_new_address_post})
    public void clickAddressText(View v) {
        String address = "";

        switch (v.getId()) {
            case R.id.tv_address_post: address = tvAddressPost.getText().toString();
                break;
            case R.id.tv_new_address_post: address = tvNewAddressPost.getText().toString();
                break;
        }

        if (!address.isEmpty()) App.getApp().showAlert(this, address);
    }

    /**
     * Hands a separate list holding the same row objects to App for the editor, so items itself is
     * replaced only when BUS_MENU_EDIT delivers the edited rows. The store seq goes along so the
     * editor works on the selected store.
     */
    @OnClick(R.id.tv_menu_edit)
    public void clickEditMenu(View v) {
        logger.info("Button Event : " + v.getTag());
        List<OrderInfoItemRequest> items = new ArrayList<>();
        items.addAll(this.items);
        App.getApp().setOrderInfoItemRequests(items);

        Intent intent = new Intent(this, EditMenuActivity.class);
        intent.putExtra("STORE_SEQ", selectStoreSeq);
        startActivity(intent);
    }

    @OnClick({R.id.rl_already_payment, R.id.rl_cash, R.id.rl_card})
    public void clickPaymentType(View v) {
        logger.info("Button Event : " + v.getTag());

        // Clearing all three first and then marking one keeps exactly one payment option
        // highlighted.
        deselectAllPayType();
        switch (v.getId()) {
            case R.id.rl_already_payment:
                setPaymentType(PaymentType.ALREADY_COMPLETED);
                break;
            case R.id.rl_cash:
                setPaymentType(PaymentType.CASH);
                break;
            case R.id.rl_card:
                setPaymentType(PaymentType.PLACE_CARD);
                break;
        }
    }

    @OnClick(R.id.tv_order_accept)
    public void clickOrderAccept(View v) {
        logger.info("Button Event : " + v.getTag());

        // checkAccept shows its own alert for the rule that failed, so only a log line is added
        // here.
        if (checkAccept()) saveOrderInfo();
        else logger.info("Failed to saveOrder check");
    }

    @OnClick(R.id.tv_accept_delivery)
    public void clickAcceptDelivery(View v) {
        logger.info("Button Event : " + v.getTag());

        // Same checks as a plain save, but saveOrderInfoWithDelivery goes on to the courier flow
        // once the save succeeds.
        if (checkAccept()) saveOrderInfoWithDelivery();
        else logger.info("Failed to saveOrder check");
    }

    @OnClick(R.id.tv_order_modify)
    public void clickOrderModify(View v) {
        logger.info("Button Event : " + v.getTag());

        // The same checks apply to an edit; updateOrderInfo then chooses between a plain update
        // and the courier flow by isWithDelivery.
        if (checkAccept()) updateOrderInfo();
        else logger.info("Failed to saveOrder check");
    }

    /**
     * Builds the store, tag and takeout-time spinners and their listeners. Store changes reset the
     * menu, tag changes rerun activateButton, and the takeout spinner toggles the custom-minutes
     * row.
     */
    private void initShopSpinner() {
        List<String> list = new ArrayList<>();
        // Modify mode shows only the order's own store name; create mode lists every store of the
        // logged-in account in the auth's order, which is the order selectedIndex refers to.
        if (isModify) {
            list.add(orderInfo.getStoreName());
        } else {
            for (Store store : App.getApp().getAuth().getStores()) {
                list.add(store.getName());
            }
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_black, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spShop.setAdapter(dataAdapter);
        spShop.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Before the spinner has a child view, the callback is ignored completely,
                // including the store seq and the selection count.
                if (parent.getChildAt(0) == null) { return; }
                // Gray text in modify mode matches the disabled spinner; create mode uses black.
                int color = isModify ? R.color.colorGray3 : R.color.colorBlack;
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getApplicationContext(), color));
                String text = (String) spShop.getSelectedItem();
                // Maps the shown name back to a seq; with two stores of the same name the first in
                // the auth list wins, and an unknown name gives 0.
                selectStoreSeq = getStoreId(text);

                // The first callback is the initial selection and keeps the menu. Any later change
                // clears items, the adapter and the discount field and recomputes totals, so rows
                // from the previous store are not sent with the new one.
                ++shopSelectionCount;
                if (shopSelectionCount > 1) {
                    items.clear();
                    orderItemAdapter.clear();
                    orderItemAdapter.refresh();
                    etTotalDiscountPrice.setText("");
                    setTotalPrice();
                }

                logger.info("Spinner Item Selected Event : " + text);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Passing false selects without animation; modify mode has only one entry, so index 0. The
        // spinner is disabled in modify mode, so an existing order's store cannot be changed here.
        spShop.setSelection(isModify ? 0 : selectedIndex, false);
        spShop.setEnabled(!isModify);

        // Labels are fixed in this order and some appear only when App reports the matching
        // source, so positions vary between stores; the etc label is always last, which the
        // default selection below relies on.
        List<String> tagList = new ArrayList<>();
        tagList.add(getString(R.string.baemin_full));
        tagList.add(getString(R.string.baemin_one));
        tagList.add(getString(R.string.yogiyo));
        tagList.add(getString(R.string.bdtong));

        if (App.getApp().isSource("wmpo")) tagList.add(getString(R.string.wmpo));
        if (App.getApp().isSource("baegofa")) tagList.add(getString(R.string.baegofa));
        tagList.add(getString(R.string.coupang));
        if (App.getApp().isSource("ubereats")) tagList.add(getString(R.string.ubereats));
        if (App.getApp().isSource("msilsang")) tagList.add(getString(R.string.msilsang));
        if (App.getApp().isSource("ddingdong")) tagList.add(getString(R.string.ddingdong));
        if (App.getApp().isSource("mhjang")) tagList.add(getString(R.string.mhjang));

        tagList.add(getString(R.string.call));
        tagList.add(getString(R.string.etc));

        ArrayAdapter<String> tagAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_black, tagList);
        tagAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spTag.setAdapter(tagAdapter);
        spTag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getChildAt(0) == null) { return; }
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlack));

                // OrderTag.of maps the displayed text back to a tag, so the labels above and
                // OrderTag have to agree.
                tag = OrderTag.of(getApplicationContext(), (String) spTag.getSelectedItem());
                // Button availability depends on the tag, so it is reevaluated on every tag
                // change, including the initial selection.
                activateButton();

                logger.info("Spinner Item Selected Event : " + spTag.getSelectedItem().toString());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // New orders default to the last entry, the etc label. Modify mode asks OrderTag for the
        // position of the order's posfeed tag within this same list, so optional entries above
        // shift that position.
        spTag.setSelection(isModify ? OrderTag.getSpinnerPosition(this, tagList, orderInfo.getPosfeedTag()) : tagList.size() - 1);

        spTakeoutTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                logger.info("Spinner Item Selected Event : " + spTakeoutTime.getSelectedItem().toString());
                // Position 6 is the custom entry; only then does the minutes row show. Positions
                // 0–5 stand for 10 to 60 minutes, as settingModel converts them.
                trTakeoutTime.setVisibility(position == 6 ? View.VISIBLE : View.GONE);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Copies the order under edit into the form: store seq, contact, type, the type's own fields,
     * memos, menu rows, extra delivery price, discount and payment type. It runs before the
     * spinners and watchers exist, so it updates the history count and totals itself.
     */
    private void initOrderInfo() {
        PaymentInfo paymentInfo = orderInfo.getPaymentInfo();
        Receiptor receiptor = orderInfo.getReceiptor();
        selectStoreSeq = getStoreId(orderInfo.getStoreName());

        // The contact is filled before initTextBox attaches its watcher, so no phone search starts
        // here; the history count is loaded explicitly on the next line.
        tvContact.setText(receiptor.getCellphone().getCn());
        // The history button needs more than three characters, the same rule the contact watcher
        // applies.
        tvRecentHistory.setEnabled(receiptor.getCellphone().getCn().length() > 3);
        loadHistoryCount(tvContact.getText().toString());

        // Sets orderType first, because the branches below read it.
        setDeliveryType(orderInfo.getType());

        if (orderType == OrderType.DELIVERY) {
            destination = receiptor.getPost();
            tvAddressPost.setText(destination.getShortLegacyAddress());
            tvNewAddressPost.setText(destination.getShortRoadAddress());
            etAddressPostEtc.setText(destination.getDetailPostAddress());
        } else if (orderType == OrderType.TAKEOUT) {
            initTakeoutTime(paymentInfo.getTakeoutAfterMinute());
        } else {
            // Any type other than delivery and takeout is treated as hall here, matching the else
            // branch of setDeliveryType.
            etHallTableInfo.setText(paymentInfo.getHallTableInfo());
        }

        etRequestMemo.setText(receiptor.getMemo());
        etMemo.setText(orderInfo.getMemo());

        // Rows must be in items before the totals loop below reads them.
        initOrderInfoItem(orderInfo.getItems());
        // The extra delivery row is shown only when the stored amount is above 0, and the amount
        // also becomes the starting point of every total.
        extraDelvPrice = paymentInfo.getExtraDelvPrice();
        llExtraDeliveryPrice.setVisibility(extraDelvPrice > 0 ? View.VISIBLE : View.GONE);
        tvDeliveryExtraPrice.setText(NumberFormat.getWon(this, extraDelvPrice));
        // The item discounts are summed here so that the discount field can hold only the rest of
        // the stored discount.
        totalPrice = extraDelvPrice;
        for (OrderInfoItemRequest item : items) {
            totalPrice += (item.getUnitPriceInput() * item.getUnitCount());
            discountPrice += item.getDiscountPriceInput();
        }
        // setTotalPrice adds item discounts back, so the field gets the stored discount minus
        // them: stored 3000 with item discounts of 1000 shows 2000, and setTotalPrice arrives at
        // 1000 + 2000 = 3000 again.
        etTotalDiscountPrice.setText(String.valueOf(paymentInfo.getDiscountPrice(orderType) - discountPrice));
        // Called explicitly because the discount watcher is not attached yet.
        setTotalPrice();

        deselectAllPayType();
        // Clears all options and marks the stored pay type; a type other than the three known ones
        // leaves none marked.
        setPaymentType(paymentInfo.getPayType());
    }

    /**
     * Attaches the contact watcher, the phone-number autocomplete and the discount watcher; init
     * calls it after the prefill so that prefilled text does not fire the watchers.
     */
    private void initTextBox() {
        tvContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                logger.info("onTextChanged : " + tvContact.getTag());

                // Any edit resets the past-order count to 0 until a new count arrives from the
                // history dialog or loadHistoryCount.
                tvPassOrderCount.setText("0");
                tvRecentHistory.setEnabled(s.length() > 3);
                // Each change may start a search; searchPhoneNumber itself skips text shorter than
                // four characters, text with '?', and a missing store.
                searchPhoneNumber(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Starts empty; searchPhoneNumber refills it with every response.
        phoneNumberAdapter = new PhoneNumberAdapter(this, new ArrayList<>());
        tvContact.setAdapter(phoneNumberAdapter);
        tvContact.setOnItemClickListener((parent, view, position, id) -> {
            // Dashes are removed before the count lookup: a suggestion of "12-34-56" is looked up
            // as "123456".
            String selectedText = phoneNumberAdapter.getItem(position).getTn().replace("-", "");
            loadHistoryCount(selectedText);
            logger.info("Item Click Event : orderNumber " + selectedText);
            // Picking a suggestion opens the history dialog right away, unless one is already
            // open.
            clickRecentHistory(tvRecentHistory);
       });

        etTotalDiscountPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                logger.info("onTextChanged : " + etTotalDiscountPrice.getTag());

                // While the over-discount alert is showing, typing does not recompute, so the
                // alert is not raised again for each keystroke.
                if (!discountError) setTotalPrice();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    /**
     * Maps minutes to the takeout spinner: multiples of 10 from 10 to 60 select positions 0–5 (30
     * → index 3 → position 2). Anything else, such as 35, 70 or 0, selects the custom position 6
     * and writes the number into the minutes field.
     */
    private void initTakeoutTime(int takeoutTime) {
        int index = takeoutTime / 10;
        boolean isTaken = true;
        if ((takeoutTime % 10) != 0 || index < 1 || index > 6) isTaken = false;

        if (isTaken) {
            spTakeoutTime.setSelection(index - 1);
        } else {
            spTakeoutTime.setSelection(6);
            etTakeoutTime.setText(String.valueOf(takeoutTime));
        }
    }

    /**
     * Stores the type and updates the three type buttons and the sections that belong to each
     * type: address for delivery, minutes for takeout, table info for hall. Any type other than
     * delivery and takeout is shown as hall.
     */
    private void setDeliveryType(OrderType type) {
        orderType = type;

        if (orderType == OrderType.DELIVERY) {
            ViewUtil.setBackground(this, rlDelivery, true);
            ViewUtil.setTextColor(this, tvDelivery, true);
            ViewUtil.showCheckIcon(ivDelivery, true);
            ViewUtil.setBackground(this, rlTakeout, false);
            ViewUtil.setTextColor(this, tvTakeout, false);
            ViewUtil.showCheckIcon(ivTakeout, false);
            ViewUtil.setBackground(this, rlHall, false);
            ViewUtil.setTextColor(this, tvHall, false);
            ViewUtil.showCheckIcon(ivHall, false);
            // The asterisk marks the address as required only for delivery, matching checkAccept,
            // which demands contact and destination only for that type.
            tvAsterisk.setVisibility(View.VISIBLE);
            tlDeliveryAddress.setVisibility(View.VISIBLE);
            tlTakeoutTime.setVisibility(View.GONE);
            trHall.setVisibility(View.GONE);
        } else if (orderType == OrderType.TAKEOUT) {
            ViewUtil.setBackground(this, rlDelivery, false);
            ViewUtil.setTextColor(this, tvDelivery, false);
            ViewUtil.showCheckIcon(ivDelivery, false);
            ViewUtil.setBackground(this, rlTakeout, true);
            ViewUtil.setTextColor(this, tvTakeout, true);
            ViewUtil.showCheckIcon(ivTakeout, true);
            ViewUtil.setBackground(this, rlHall, false);
            ViewUtil.setTextColor(this, tvHall, false);
            ViewUtil.showCheckIcon(ivHall, false);
            tvAsterisk.setVisibility(View.GONE);
            tlDeliveryAddress.setVisibility(View.GONE);
            tlTakeoutTime.setVisibility(View.VISIBLE);
            trHall.setVisibility(View.GONE);
        } else {
            ViewUtil.setBackground(this, rlDelivery, false);
            ViewUtil.setTextColor(this, tvDelivery, false);
            ViewUtil.showCheckIcon(ivDelivery, false);
            ViewUtil.setBackground(this, rlTakeout, false);
            ViewUtil.setTextColor(this, tvTakeout, false);
            ViewUtil.showCheckIcon(ivTakeout, false);
            ViewUtil.setBackground(this, rlHall, true);
            ViewUtil.setTextColor(this, tvHall, true);
            ViewUtil.showCheckIcon(ivHall, true);
            tvAsterisk.setVisibility(View.GONE);
            tlDeliveryAddress.setVisibility(View.GONE);
            tlTakeoutTime.setVisibility(View.GONE);
            trHall.setVisibility(View.VISIBLE);
        }

        // The courier button depends on the type, so it is reevaluated on every switch.
        showAcceptDelivery();
    }

    /**
     * Linear search over the account's stores by name; returns the first matching seq or 0 when
     * none matches. name must not be null.
     */
    private long getStoreId(String name) {
        for (Store store : App.getApp().getAuth().getStores()) {
            if (name.equals(store.getName())) return store.getSeq();
        }
        return 0;
    }

    /**
     * Looks up the selected store by seq; returns null when selectStoreSeq matches none, such as
     * when it is 0.
     */
    private Store getStore() {
        for (Store store : App.getApp().getAuth().getStores()) {
            if (selectStoreSeq == store.getSeq()) return store;
        }
        return null;
    }

    /**
     * Recomputes every total from items, extraDelvPrice and the discount field, then renders them.
     * Example: extra 0, one row of 2 × 5000 with item discount 1000, field 2000 gives totalPrice
     * 10000, discountPrice 1000, totalDiscountPrice 3000, paymentPrice 7000. It runs after every
     * menu, store or discount change, and settingModel relies on its last results.
     */
    private void setTotalPrice() {
        totalPrice = extraDelvPrice;
        discountPrice = 0;
        for (OrderInfoItemRequest item : items) {
            totalPrice += (item.getUnitPriceInput() * item.getUnitCount());
            discountPrice += item.getDiscountPriceInput();
        }
        // An empty field counts as 0 discount.
        int discountTotal = etTotalDiscountPrice.getText().toString().isEmpty() ? 0 : Integer.parseInt(etTotalDiscountPrice.getText().toString());
        totalDiscountPrice = discountPrice + discountTotal;
        paymentPrice = totalPrice - totalDiscountPrice;

        // The alert fires only when the typed discount is positive and all discounts together
        // exceed the total: with the row above and a field of 12000, 1000 + 12000 = 13000 > 10000.
        // Item discounts alone never trigger it. The labels below still show the too-large values
        // until the alert's button clears the field.
        if (discountTotal > 0 && totalPrice < totalDiscountPrice) {
            discountError = true;
            CustomAlert.singleClick(this,
                    String.format(getString(R.string.discount_error_format),
                            NumberFormat.getNumberFormat(Integer.toString(totalPrice)),
                            NumberFormat.getNumberFormat(Integer.toString(totalDiscountPrice))), (dialog, which) -> {
                        // Clearing the flag before emptying the field lets the watcher rerun
                        // setTotalPrice with a discount of 0.
                        discountError = false;
                        etTotalDiscountPrice.setText("");
                    });
        }

        tvOrderPrice.setText(NumberFormat.getWon(this, totalPrice));
        tvTotalDiscountPrice.setText(NumberFormat.getMinusWon(this, totalDiscountPrice));
        tvTotalPaymentPrice.setText(NumberFormat.getWon(this, paymentPrice));

        // The menu button reads modify when rows exist and add otherwise, and the empty hint shows
        // only with no rows.
        tvMenuEdit.setText(items.size() > 0 ? R.string.menu_modify : R.string.menu_add);
        tvMenuEmpty.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Unmarks all three payment options without changing paymentType; setPaymentType is expected
     * right after.
     */
    private void deselectAllPayType() {
        ViewUtil.setBackground(this, rlAlreadyPayment, false);
        ViewUtil.setBackground(this, rlCash, false);
        ViewUtil.setBackground(this, rlCard, false);

        ViewUtil.setTextColor(this, tvAlreadyPayment, false);
        ViewUtil.setTextColor(this, tvCash, false);
        ViewUtil.setTextColor(this, tvCard, false);

        ViewUtil.showCheckIcon(ivAlreadyPayment, false);
        ViewUtil.showCheckIcon(ivCash, false);
        ViewUtil.showCheckIcon(ivCard, false);
    }

    /**
     * Stores the type and marks its option. It never unmarks the others, so callers run
     * deselectAllPayType first; a type other than these three is stored but leaves every option
     * unmarked.
     */
    private void setPaymentType(PaymentType type) {
        paymentType = type;

        if (PaymentType.ALREADY_COMPLETED == type) {
            ViewUtil.setBackground(this, rlAlreadyPayment, true);
            ViewUtil.setTextColor(this, tvAlreadyPayment, true);
            ViewUtil.showCheckIcon(ivAlreadyPayment, true);
        } else if (PaymentType.CASH == type) {
            ViewUtil.setBackground(this, rlCash, true);
            ViewUtil.setTextColor(this, tvCash, true);
            ViewUtil.showCheckIcon(ivCash, true);
        } else if (PaymentType.PLACE_CARD == type) {
            ViewUtil.setBackground(this, rlCard, true);
            ViewUtil.setTextColor(this, tvCard, true);
            ViewUtil.showCheckIcon(ivCard, true);
        }
    }

    /**
     * In create mode the save-with-courier button is disabled for four tags and enabled for all
     * others. In modify mode those same four tags enable the modify button only when
     * DeliveryState.canComplete accepts the order's delivery state, which requires
     * orderInfo.getDelivery() to be non-null; other tags always enable it.
     */
    private void activateButton() {
        if (!isModify) {
            tvAcceptDelivery.setEnabled(!(tag.equals(OrderTag.COUPANG) || tag.equals(OrderTag.UBEREATS) || tag.equals(OrderTag.DDINGDONG) || tag.equals(OrderTag.BAEMINONE)));
        } else {
            tvOrderModify.setEnabled((tag.equals(OrderTag.COUPANG) || tag.equals(OrderTag.UBEREATS) || tag.equals(OrderTag.DDINGDONG) || tag.equals(OrderTag.BAEMINONE)) ? DeliveryState.canComplete(orderInfo.getDelivery().getState()) : true);
        }
    }

    private void showAcceptDelivery() {
        // Hidden in modify mode, for takeout and hall, and when the store had no delivery agent at
        // init.
        tvAcceptDelivery.setVisibility(!isModify && orderType == OrderType.DELIVERY && useDelv ? View.VISIBLE : View.GONE);
    }

    /**
     * Validates the form before any save or update and alerts the first rule that fails. Delivery
     * orders need a contact without '?' and a destination; takeout with the custom time needs 10
     * to 300 minutes; every order needs at least one menu row. Takeout with a preset time and hall
     * orders need no contact.
     */
    private boolean checkAccept() {
        if (orderType == OrderType.DELIVERY) {
            // A '?' in the contact is rejected here, and the phone search, count and memo lookups
            // skip such text as well.
            if (tvContact.getText().toString().isEmpty() || tvContact.getText().toString().contains("?")) {
                App.getApp().showAlert(this, R.string.inp_contact_error_msg);
                return false;
            }

            if (destination == null) {
                App.getApp().showAlert(this, R.string.inp_contact_post_msg);
                return false;
            }
        } else if (orderType == OrderType.TAKEOUT && spTakeoutTime.getSelectedItemPosition() == 6) {
            String takeoutTimeStr = etTakeoutTime.getText().toString();
            if (takeoutTimeStr.isEmpty()) {
                App.getApp().showAlert(this, R.string.inp_takeout_time_empty_msg);
                return false;
            }

            int takeoutTime = Integer.parseInt(takeoutTimeStr);
            // Bounds are inclusive: 10 and 300 pass, 9 and 301 are rejected with their own
            // messages.
            if (takeoutTime < 10) {
                App.getApp().showAlert(this, R.string.inp_takeout_time_minimum_msg);
                return false;
            } else if (takeoutTime > 300) {
                App.getApp().showAlert(this, R.string.inp_takeout_time_maximum_msg);
                return false;
            }
        }

        // Applies to every order type, after the type-specific checks.
        if (items.size() == 0) {
            App.getApp().showAlert(this, R.string.inp_contact_menu_msg);
            return false;
        }

        return true;
    }

    /**
     * Fetches numbers matching what was typed for the selected store and shows them as
     * autocomplete suggestions. Nothing is sent for fewer than four characters, text with '?', or
     * a store seq of 0.
     */
    private void searchPhoneNumber(String number) {
        if (number == null || number.isEmpty() || number.length() < 4 || number.contains("?")) return;
        if (selectStoreSeq == 0) { return; }
        orderInfoApi.historyPhone(selectStoreSeq, number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // A successful response replaces all suggestions; an unsuccessful one or an
                    // error goes to onApiFail and keeps the old ones.
                    if (data != null && data.isSuccess()) {
                        phoneNumberAdapter.clear();
                        for (String number1 : data.getResponse()) {
                            phoneNumberAdapter.add(new Telephone(number1));
                        }
                        runOnUiThread(() -> phoneNumberAdapter.notifyDataSetChanged());
                    } else {
                        onApiFail(data);
                    }
                }, exception -> onApiFail(exception));
    }

    /**
     * Loads the number of past orders for this contact at the selected store into the counter. A
     * contact with '?' is skipped; a failed call leaves the counter as it is.
     */
    private void loadHistoryCount(String contact) {
        if (contact.contains("?")) return;

        orderInfoApi.historyCount(contact, selectStoreSeq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> tvPassOrderCount.setText(data.getResponse().toString()), exception -> {});
    }

    /**
     * Gets coordinates for the destination from the address service and falls back to
     * googleGeocoding with getShortAvailableAddress() when the call fails, returns anything but
     * exactly one post, or that post lacks usable coordinates. A null destination or one that
     * already has coordinates makes no call at all.
     */
    private void geocoding(Post destination) {
        if (destination == null) return;
        if (destination.hasGpsCoordinate()) return;

        PostList postList = new PostList();
        List<Post> posts = new ArrayList<>();
        posts.add(destination);
        postList.setPosts(posts);

        addressApi.geocoding(postList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressResponse -> {
                    // Exactly one post is required; zero or several results go to the fallback.
                    if (addressResponse != null && addressResponse.getPosts() != null && addressResponse.getPosts().size() == 1) {
                        Post post = addressResponse.getPosts().get(0);

                        if (post.hasGpsCoordinate()) {
                            // Coordinates count only when both parse as numbers above zero; a zero
                            // or negative value sends the address to the fallback instead.
                            if (tryParseDouble(post.getGpsLat()) && tryParseDouble(post.getGpsLng())) {
                                this.destination.setGpsLat(post.getGpsLat());
                                this.destination.setGpsLng(post.getGpsLng());
                            } else {
                                googleGeocoding(destination.getShortAvailableAddress());
                            }
                        } else {
                            googleGeocoding(destination.getShortAvailableAddress());
                        }
                    } else {
                        googleGeocoding(destination.getShortAvailableAddress());
                    }
                }, exception -> googleGeocoding(destination.getShortAvailableAddress()));
    }

    /**
     * Second attempt by address text. Only a response with status OK and at least one result is
     * used, taking the first result's latitude and longitude. When either is not above zero, or
     * the call fails, destination is left without coordinates and no alert is shown.
     */
    private void googleGeocoding(String address) {
        addressApi.googleGeocoding(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(googleGeocodingResponse -> {
                    if (googleGeocodingResponse != null && googleGeocodingResponse.getStatus().equals("OK") && googleGeocodingResponse.getResults().size() > 0) {
                        // Numbers are turned back into strings because the Post stores coordinates
                        // as text.
                        String latitude = Double.toString(googleGeocodingResponse.getResults().get(0).getGeometry().getLocation().getLat());
                        String longitude = Double.toString(googleGeocodingResponse.getResults().get(0).getGeometry().getLocation().getLng());

                        if (tryParseDouble(latitude) && tryParseDouble(longitude)) {
                            destination.setGpsLat(latitude);
                            destination.setGpsLng(longitude);
                        }
                    }
                }, exception -> {});
    }

    /**
     * True only when the text parses as a double above zero: "37.5" gives true, while "0", "-1.2"
     * and "abc" give false. A zero coordinate is treated the same as no coordinate.
     */
    private boolean tryParseDouble(String value) {
        try {
            if (Double.parseDouble(value) > 0) return true;
        } catch (NumberFormatException nfe) {
            return false;
        }
        return false;
    }

    /**
     * Saves a new order without a courier. isClicked blocks repeats while the request runs and is
     * reset on every outcome; success shows a confirmation that closes the screen, failure keeps
     * the form for another try.
     */
    private void saveOrderInfo() {
        if (!isClicked) {
            isClicked = true;
            showProgress();

            OrderInfoRequest request = settingModel();
            orderInfoApi.orderSave(selectStoreSeq, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        dismissProgress();
                        isClicked = false;
                        if (data != null && data.isSuccess()) {
                            CustomAlert.singleClick(this, getString(R.string.order_accept_success_msg), (dialog, which) -> finish());
                        } else {
                            onApiFail(data);
                        }
                    }, exception -> {
                        dismissProgress();
                        isClicked = false;
                        onApiFail(exception);
                    });
        }
    }

    /**
     * Saves the order like saveOrderInfo, then starts the courier flow with the saved order. On
     * success the progress stays visible and isClicked stays true, because deliveryCall and its
     * condition call take over and the order must not be saved again; only a failed save resets
     * both.
     */
    private void saveOrderInfoWithDelivery() {
        if (!isClicked) {
            isClicked = true;
            showProgress();

            OrderInfoRequest request = settingModel();
            orderInfoApi.orderSave(selectStoreSeq, request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        if (data != null && data.isSuccess()) {
                            // The saved order, not the form, is what deliveryCall reads from now
                            // on.
                            orderInfoResponse = data.getResponse();
                            deliveryCall();
                        } else {
                            dismissProgress();
                            isClicked = false;
                            onApiFail(data);
                        }
                    }, exception -> {
                        dismissProgress();
                        isClicked = false;
                        onApiFail(exception);
                    });
        }
    }

    /**
     * Sends the edited order. With isWithDelivery the courier flow runs first and the update goes
     * out through updateWithDelivery after the dialog submits; otherwise a plain update is sent at
     * once and success closes the screen.
     */
    private void updateOrderInfo() {
        OrderInfoRequest request = settingModel();
        if (isWithDelivery) {
            deliveryCallWithModify(request);
        } else {
            showProgress();
            // The order's own seq and store are used, not selectStoreSeq.
            orderInfoApi.orderUpdate(orderInfo.getSeq(), orderInfo.getStoreId().getSeq(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(data -> {
                        dismissProgress();
                        if (data != null && data.isSuccess()) {
                            CustomAlert.singleClick(this, getString(R.string.order_update_success_msg), (dialog, which) -> finish());
                        } else {
                            onApiFail(data);
                        }
                    }, exception -> {
                        dismissProgress();
                        onApiFail(exception);
                    });
        }
    }

    /**
     * Builds the request from the current form: tag, contact, type, type-specific fields, memos,
     * menu rows and payment info. It reads the totals left by the last setTotalPrice, and for
     * delivery it requires a non-null destination, which checkAccept guarantees before any save.
     */
    private OrderInfoRequest settingModel() {
        OrderInfoRequest request = new OrderInfoRequest();
        request.setTag(OrderTag.message(tag));
        request.getContact().setCn(tvContact.getText().toString());
        request.setOrderType(orderType);
        if (orderType == OrderType.DELIVERY) {
            // Writes the detail text into the shared destination object itself, so the Post and
            // the request hold the same detail address.
            destination.setDetailPostAddress(etAddressPostEtc.getText().toString());
            request.setDestination(destination);
            // The per-location price is set only for address picks that carry one; others pass
            // whatever the Post holds.
            request.setThirdpartyDeliveryPriceOfLocation(destination.getThirdpartyDeliveryPriceOfLocation());
        } else if (orderType == OrderType.TAKEOUT) {
            int takeoutTime;
            int position = spTakeoutTime.getSelectedItemPosition();
            // The inverse of initTakeoutTime: positions 0–5 stand for 10 to 60 minutes (position 2
            // → 30), and position 6 takes the typed value, which checkAccept has limited to
            // 10–300.
            if (position != 6)  {
                takeoutTime = (position + 1) * 10;
            } else {
                takeoutTime = Integer.parseInt(etTakeoutTime.getText().toString());
            }

            request.setTakeoutAfterMinute(takeoutTime);
        }
        request.setRequestMemo(etRequestMemo.getText().toString());
        request.setMemo(etMemo.getText().toString());
        // Clears whatever items the new request starts with so that only the form's rows are sent.
        request.getItems().clear();
        for (OrderInfoItemRequest item : items) {
            OrderInfoItem orderInfoItem = new OrderInfoItem();
            orderInfoItem.setName(item.getName());
            orderInfoItem.setUnitCount(item.getUnitCount());
            orderInfoItem.setUnitPrice(item.getUnitPriceInput());
            orderInfoItem.setDiscountPrice(item.getDiscountPriceInput());
            // Each row's total is unit price × count, without its discount: 3 × 4000 gives 12000
            // while the discount travels separately.
            orderInfoItem.setTotalPrice(item.getUnitPriceInput() * item.getUnitCount());
            request.getItems().add(orderInfoItem);
        }

        // The amounts come from the last setTotalPrice run, so totals edited since then must have
        // been recomputed.
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setTotalPrice(totalPrice);
        paymentInfo.setPaymentPrice(paymentPrice);
        // The whole discount goes to the field for the order's type and the other two get 0: a
        // takeout order with 3000 sends discount 0, takeout discount 3000, hall discount 0.
        paymentInfo.setDiscountPrice(orderType == OrderType.DELIVERY ? totalDiscountPrice : 0);
        paymentInfo.setTakeoutDiscountPrice(orderType == OrderType.TAKEOUT ? totalDiscountPrice : 0);
        paymentInfo.setHallDiscountPrice(orderType == OrderType.HALL ? totalDiscountPrice : 0);
        paymentInfo.setExtraDelvPrice(extraDelvPrice);
        // Table info is sent only for hall orders.
        if (orderType == OrderType.HALL) paymentInfo.setHallTableInfo(etHallTableInfo.getText().toString());
        request.setPaymentInfo(paymentInfo);
        request.setPayType(paymentType);

        return request;
    }

    /**
     * Fills the memo field from the contact's memo history at the selected store. Contacts with
     * '?' are skipped; the first entry of the response replaces the memo only when the list is
     * non-empty, and errors are logged as warnings.
     */
    private void getHistoryMemo() {
        if (tvContact.getText().toString().contains("?")) return;
        orderInfoApi.orderMemoHistory(selectStoreSeq, tvContact.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (data.getResponse() != null && data.getResponse().size() > 0) {
                        etMemo.setText(data.getResponse().get(0).getMemo());
                    }
                }, exception -> logger.warn("getHistoryMemo Error", exception));
    }

    /**
     * Turns stored order items into editable rows and replaces items and the adapter with them.
     * The caller's list is sorted in place by seq.
     */
    private void initOrderInfoItem(List<OrderInfoItem> orderInfoItems) {
        Collections.sort(orderInfoItems, new Ascending());

        List<OrderInfoItemRequest> orderInfoItemRequests = new ArrayList<>();
        boolean isFirst = true;
        for (OrderInfoItem orderInfoItem : orderInfoItems) {
            // Items after the first that start with "+" get a space after the "+"
            boolean isOptionRow = orderInfoItem.getName().startsWith("+") && !isFirst;
            String name = orderInfoItem.getName();

            // After sorting, the first row is never changed; a later "+Cheese" becomes "+ Cheese"
            // while "+ Egg" stays as it is.
            if (isOptionRow && !name.substring(1,2).equals(" ")) {
                name = name.substring(0, 1) + " " + name.substring(1, name.length());
            }
            isFirst = false;

            OrderInfoItemRequest orderInfoItemRequest = new OrderInfoItemRequest();
            orderInfoItemRequest.setName(name);
            orderInfoItemRequest.setUnitCount(orderInfoItem.getUnitCount());
            orderInfoItemRequest.setUnitPrice(orderInfoItem.getUnitPrice());
            orderInfoItemRequest.setDiscountPriceInput(orderInfoItem.getDiscountPrice());
            orderInfoItemRequests.add(orderInfoItemRequest);
        }

        // items and the adapter are replaced together so the list and the screen show the same
        // rows.
        items.clear();
        items.addAll(orderInfoItemRequests);
        orderItemAdapter.clear();
        orderItemAdapter.addAll(items);
        orderItemAdapter.refresh();
    }

    // 배달 호출 메서드 (신규 등록)
    private void deliveryCall() {
        // Create-flow dispatcher, run after the save succeeds. It takes the store's main platform,
        // builds a ConditionRequest from the saved order and its post, stores storeSeq and
        // platform in fields, and calls the getCondition method for that platform, adding payment
        // or price fields where needed. A platform matching no branch makes no condition request.
        if (isDeliveryPopupShowing || !App.getApp().hasDeliveryAgent()) return;
        isDeliveryPopupShowing = true;
        // No main platform means no courier can be asked; the order is already saved, so the alert
        // ends the screen.
        storeDeliveryAgent = App.getApp().findMainDeliveryPlatform();
        if (storeDeliveryAgent == null) {
            dismissProgress();
            App.getApp().showAlert(this, R.string.delivery_agent_info_not_exist_call_msg, (dialog, which) -> finish());
            return;
        }
        deliveryAgent = storeDeliveryAgent.getDeliveryAgent();
        platform = deliveryAgent.getPlatform();
        // The second argument is true here and false in deliveryCallWithModify.
        ConditionRequest data = new ConditionRequest(orderInfoResponse.getSeq(), true, orderInfoResponse.getReceiptor().getPost());
        storeSeq = orderInfoResponse.getStoreId().getSeq();

        if (platform == DeliveryAgent.Platform.POSFEED) {
            getConditionPosfeed(data);
        } else if (platform == DeliveryAgent.Platform.DF) {
            // This branch alone adds both the pay type and the payment price.
            data.setPaymentType(orderInfoResponse.getPaymentInfo().getPayType());
            data.setPaymentPrice(orderInfoResponse.getPaymentInfo().getPaymentPrice());
            getConditionDf(data);
        } else if (platform == DeliveryAgent.Platform.MARKETPLACE) {
            // With no prepared mark, or with an update mark, no condition request is sent: the
            // fragment gets a hand-built MarketplaceCondition with an error text. Prepared mark
            // null and update mark null gives the first message; an update mark present gives the
            // second.
            if (orderInfoResponse.getPrepCompleted() == null || orderInfoResponse.getUpdateCheck() != null) {
                String errorMsg = getString(orderInfoResponse.getUpdateCheck() == null ? R.string.delivery_agent_call_marketplace_error_msg : R.string.delivery_agent_call_marketplace_error_msg2);
                MarketplaceCondition marketplaceCondition = new MarketplaceCondition(errorMsg);
                BaseDeliveryFragment baseDeliveryFragment = MarketplaceFragment.newInstance(orderInfoResponse, marketplaceCondition, null, platform);
                showDeliveryCall(baseDeliveryFragment, orderInfoResponse, null);
                return;
            } else {
                // Only the marketplace condition carries the order tag.
                data.setTag(orderInfoResponse.getTag());
                getConditionMarketplace(data);
            }
        } else if (platform == DeliveryAgent.Platform.INSUNG) {
            // The per-location price comes from the saved receiptor.
            data.setThirdpartyDeliveryPriceOfLocation(orderInfoResponse.getReceiptor().getThirdpartyDeliveryPriceOfLocation());
            getConditionInsung(data);
        } else if (platform == DeliveryAgent.Platform.BAROGO) {
            getConditionBarogo(data);
        } else if (platform == DeliveryAgent.Platform.DALIGO
                || platform == DeliveryAgent.Platform.JEONBAELYEON
                || platform == DeliveryAgent.Platform.DALIGO_RENEWAL
                || platform == DeliveryAgent.Platform.SUPER_HERO) {
            getConditionDaligo(data);
        } else if (platform == DeliveryAgent.Platform.PPALLIWA || platform == DeliveryAgent.Platform.JANGGUN) {
            getConditionPpalliwa(data);
        } else if (platform == DeliveryAgent.Platform.MOACALL || platform == DeliveryAgent.Platform.WADDA || platform == DeliveryAgent.Platform.TOMATO) {
            // These three platform values also send the payment price.
            data.setPaymentPrice(orderInfoResponse.getPaymentInfo().getPaymentPrice());
            getConditionMoacall(data);
        } else if (platform == DeliveryAgent.Platform.ZCALL || platform == DeliveryAgent.Platform.DHP || platform == DeliveryAgent.Platform.TAZAHANARO) {
            getConditionZcall(data);
        } else if (platform == DeliveryAgent.Platform.VROONG) {
            getConditionVroong(data);
        } else if (platform == DeliveryAgent.Platform.ROADVOY) {
            getConditionRoadvoy(data);
        } else if (platform == DeliveryAgent.Platform.DELIVERA || platform == DeliveryAgent.Platform.WOORISAI) {
            // Two platform values here need the payment price too.
            data.setPaymentPrice(orderInfoResponse.getPaymentInfo().getPaymentPrice());
            getConditionDelivera(data);
        } else if (platform == DeliveryAgent.Platform.CKDS
                || platform == DeliveryAgent.Platform.ISOK
                || platform == DeliveryAgent.Platform.DSP
                || platform == DeliveryAgent.Platform.VETERAN
                || platform == DeliveryAgent.Platform.FOODING
                || platform == DeliveryAgent.Platform.MTOUCH
                || platform == DeliveryAgent.Platform.HANARO
                || platform == DeliveryAgent.Platform.LOD) {
            // Eight platform values share one condition call and fragment; only the platform
            // passed along tells them apart.
            getConditionCkds(data);
        } else if (platform == DeliveryAgent.Platform.BAEDALYO || platform == DeliveryAgent.Platform.BAEDALHERO) {
            // These two also need the payment price.
            data.setPaymentPrice(orderInfoResponse.getPaymentInfo().getPaymentPrice());
            getConditionBaedalyo(data);
        } else if (platform == DeliveryAgent.Platform.INTERDELIVERY) {
            getConditionInterdelivery(data);
        } else if (platform == DeliveryAgent.Platform.LEADCALL
                || platform == DeliveryAgent.Platform.DUBAKICALL
                || platform == DeliveryAgent.Platform.CALL25) {
            getConditionLeadcall(data);
        } else if (platform == DeliveryAgent.Platform.HAPPYDELIVERY
                || platform == DeliveryAgent.Platform.SPIDOR
                || platform == DeliveryAgent.Platform.BAENA9
                || platform == DeliveryAgent.Platform.ZABARA
                || platform == DeliveryAgent.Platform.NEWTRACK
                || platform == DeliveryAgent.Platform.GOGORA) {
            getConditionHappydelivery(data);
        } else if (platform == DeliveryAgent.Platform.IUDREAM || platform == DeliveryAgent.Platform.GOHAGO) {
            getConditionIudream(data);
        } else if (platform == DeliveryAgent.Platform.MODOOCALL) {
            getConditionModoocall(data);
        } else if (platform == DeliveryAgent.Platform.SIKTAKSORI || platform == DeliveryAgent.Platform.MRCALL) {
            getConditionSiktaksori(data);
        } else if (platform == DeliveryAgent.Platform.DEALVER) {
            getConditionDealver(data);
        } else if (platform == DeliveryAgent.Platform.BAEDAE || platform == DeliveryAgent.Platform.FACTONE) {
            getConditionBaedae(data);
        } else if (platform == DeliveryAgent.Platform.ZENDELI) {
            getConditionZendeli(data);
        } else if (platform == DeliveryAgent.Platform.DDOK) {
            getConditionDdok(data);
        } else if (platform == DeliveryAgent.Platform.MALMANHAE) {
            getConditionMalmanhae(data);
        } else if (platform == DeliveryAgent.Platform.SPIDOR_V2 || platform == DeliveryAgent.Platform.HERODELIVERY) {
            getConditionSpidorV2(data);
        } else if (platform == DeliveryAgent.Platform.MANNAPLUS) {
            getConditionMannaplus(data);
        } else if (platform == DeliveryAgent.Platform.HTONG) {
            getConditionHtong(data);
        } else if (platform == DeliveryAgent.Platform.BAROGO_V2) {
            // This platform alone sends both the total and the payment price.
            data.setTotalPrice(orderInfoResponse.getPaymentInfo().getTotalPrice());
            data.setPaymentPrice(orderInfoResponse.getPaymentInfo().getPaymentPrice());
            getConditionBarogoV2(data);
        } else if (platform == DeliveryAgent.Platform.NNBOX) {
            getConditionNnbox(data);
        } else if (platform == DeliveryAgent.Platform.NEWTRACK_V2) {
            getConditionNewtrackV2(data);
        } else if (platform == DeliveryAgent.Platform.WINDCALL) {
            getConditionWindcall(data);
        } else if (platform == DeliveryAgent.Platform.ONNAPLUS) {
            getConditionOnnaplus(data);
        } else if (platform == DeliveryAgent.Platform.SGDR_V2) {
            getConditionSgdrV2(data);
        }
    }

    // 배달 호출 메서드 (수정시)
    private void deliveryCallWithModify(OrderInfoRequest request) {
        // Modify-flow dispatcher: picks the platform of the order's existing delivery, builds a
        // ConditionRequest from the order seq and the rebuilt request, and calls the two-argument
        // getCondition method so the request reaches the dialog. Mapping and extra fields follow
        // deliveryCall, but values come from the request instead of a saved response.
        if (isDeliveryPopupShowing || !App.getApp().hasDeliveryAgent()) return;
        isDeliveryPopupShowing = true;
        // The lookup uses the existing delivery's platform, not the store's main platform.
        storeDeliveryAgent = App.getApp().findDeliveryAgent(orderInfo.getDelivery().getPlatform());
        if (storeDeliveryAgent == null) {
            // Unlike create mode the screen stays open; the alert's button only clears the popup
            // flag so the modify button works again.
            App.getApp().showAlert(this, R.string.delivery_agent_info_not_exist_modify_msg, (dialog, which) -> isDeliveryPopupShowing = false);
            return;
        }
        deliveryAgent = storeDeliveryAgent.getDeliveryAgent();
        platform = deliveryAgent.getPlatform();
        // The destination is taken from the rebuilt request, so an address changed on this screen
        // is the one sent with the condition request.
        ConditionRequest data = new ConditionRequest(orderInfo.getSeq(), false, request.getDestination());
        storeSeq = orderInfo.getStoreId().getSeq();

        if (platform == DeliveryAgent.Platform.POSFEED) {
            getConditionPosfeed(request, data);
        } else if (platform == DeliveryAgent.Platform.DF) {
            data.setPaymentType(request.getPaymentInfo().getPayType());
            data.setPaymentPrice(request.getPaymentInfo().getPaymentPrice());
            getConditionDf(request, data);
        } else if (platform == DeliveryAgent.Platform.MARKETPLACE) {
            // No prepared or update check is made on this path; the tag comes from the request.
            data.setTag(request.getTag());
            getConditionMarketplace(request, data);
        } else if (platform == DeliveryAgent.Platform.INSUNG) {
            data.setThirdpartyDeliveryPriceOfLocation(request.getThirdpartyDeliveryPriceOfLocation());
            getConditionInsung(request, data);
        } else if (platform == DeliveryAgent.Platform.BAROGO) {
            getConditionBarogo(request, data);
        } else if (platform == DeliveryAgent.Platform.DALIGO
                || platform == DeliveryAgent.Platform.JEONBAELYEON
                || platform == DeliveryAgent.Platform.DALIGO_RENEWAL
                || platform == DeliveryAgent.Platform.SUPER_HERO) {
            getConditionDaligo(request, data);
        } else if (platform == DeliveryAgent.Platform.PPALLIWA || platform == DeliveryAgent.Platform.JANGGUN) {
            getConditionPpalliwa(request, data);
        } else if (platform == DeliveryAgent.Platform.MOACALL || platform == DeliveryAgent.Platform.WADDA || platform == DeliveryAgent.Platform.TOMATO) {
            data.setPaymentPrice(request.getPaymentInfo().getPaymentPrice());
            getConditionMoacall(request, data);
        } else if (platform == DeliveryAgent.Platform.ZCALL || platform == DeliveryAgent.Platform.DHP || platform == DeliveryAgent.Platform.TAZAHANARO) {
            getConditionZcall(request, data);
        } else if (platform == DeliveryAgent.Platform.VROONG) {
            getConditionVroong(request, data);
        } else if (platform == DeliveryAgent.Platform.ROADVOY) {
            getConditionRoadvoy(request, data);
        } else if (platform == DeliveryAgent.Platform.DELIVERA || platform == DeliveryAgent.Platform.WOORISAI) {
            data.setPaymentPrice(request.getPaymentInfo().getPaymentPrice());
            getConditionDelivera(request, data);
        } else if (platform == DeliveryAgent.Platform.CKDS) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.ISOK) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.DSP) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.VETERAN) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.FOODING) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.MTOUCH) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.HANARO) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.LOD) {
            getConditionCkds(request, data);
        } else if (platform == DeliveryAgent.Platform.BAEDALYO || platform == DeliveryAgent.Platform.BAEDALHERO) {
            data.setPaymentPrice(request.getPaymentInfo().getPaymentPrice());
            getConditionBaedalyo(request, data);
        } else if (platform == DeliveryAgent.Platform.INTERDELIVERY) {
            getConditionInterdelivery(request, data);
        } else if (platform == DeliveryAgent.Platform.LEADCALL
                || platform == DeliveryAgent.Platform.DUBAKICALL
                || platform == DeliveryAgent.Platform.CALL25) {
            getConditionLeadcall(request, data);
        } else if (platform == DeliveryAgent.Platform.HAPPYDELIVERY
                || platform == DeliveryAgent.Platform.SPIDOR
                || platform == DeliveryAgent.Platform.BAENA9
                || platform == DeliveryAgent.Platform.ZABARA
                || platform == DeliveryAgent.Platform.NEWTRACK
                || platform == DeliveryAgent.Platform.GOGORA) {
            getConditionHappydelivery(request, data);
        } else if (platform == DeliveryAgent.Platform.IUDREAM || platform == DeliveryAgent.Platform.GOHAGO) {
            getConditionIudream(request, data);
        } else if (platform == DeliveryAgent.Platform.MODOOCALL) {
            getConditionModoocall(request, data);
        } else if (platform == DeliveryAgent.Platform.SIKTAKSORI
                || platform == DeliveryAgent.Platform.MRCALL) {
            getConditionSiktaksori(request, data);
        } else if (platform == DeliveryAgent.Platform.DEALVER) {
            getConditionDealver(request, data);
        } else if (platform == DeliveryAgent.Platform.BAEDAE || platform == DeliveryAgent.Platform.FACTONE) {
            getConditionBaedae(request, data);
        } else if (platform == DeliveryAgent.Platform.ZENDELI) {
            getConditionZendeli(request, data);
        } else if (platform == DeliveryAgent.Platform.DDOK) {
            getConditionDdok(request, data);
        } else if (platform == DeliveryAgent.Platform.MALMANHAE) {
            getConditionMalmanhae(request, data);
        } else if (platform == DeliveryAgent.Platform.SPIDOR_V2 || platform == DeliveryAgent.Platform.HERODELIVERY) {
            getConditionSpidorV2(request, data);
        } else if (platform == DeliveryAgent.Platform.MANNAPLUS) {
            getConditionMannaplus(request, data);
        } else if (platform == DeliveryAgent.Platform.HTONG) {
            getConditionHtong(request, data);
        } else if (platform == DeliveryAgent.Platform.BAROGO_V2) {
            data.setTotalPrice(request.getPaymentInfo().getTotalPrice());
            data.setPaymentPrice(request.getPaymentInfo().getPaymentPrice());
            getConditionBarogoV2(request, data);
        } else if (platform == DeliveryAgent.Platform.NNBOX) {
            getConditionNnbox(request, data);
        } else if (platform == DeliveryAgent.Platform.NEWTRACK_V2) {
            getConditionNewtrackV2(request, data);
        } else if (platform == DeliveryAgent.Platform.WINDCALL) {
            getConditionWindcall(request, data);
        } else if (platform == DeliveryAgent.Platform.ONNAPLUS) {
            getConditionOnnaplus(request, data);
        } else if (platform == DeliveryAgent.Platform.SGDR_V2) {
            getConditionSgdrV2(request, data);
        }
    }

    /**
     * Opens the courier dialog for the order's store with the platform fragment attached before
     * show. orderInfoRequest is null in create mode and the pending update in modify mode; the
     * dialog receives this activity as its listener.
     */
    private void showDeliveryCall(BaseDeliveryFragment deliveryFragment, OrderInfo orderInfo, OrderInfoRequest orderInfoRequest) {
        DeliveryAgentCall deliveryAgentCall = DeliveryAgentCall.newInstance(this, orderInfo.getStoreId().getSeq(), orderInfo, orderInfoRequest);
        deliveryAgentCall.setDeliveryFragment(deliveryFragment);
        deliveryAgentCall.show(getSupportFragmentManager(), "delivery_agent_call");
    }

    /**
     * Ends a failed condition response. In create mode the order is already saved, so the alert
     * closes the screen; in modify mode the form stays and the popup flag is cleared for another
     * try. Progress is dismissed by the caller.
     */
    private void failedCondition(ApiResult data) {
        if (!isModify) {
            onApiFail(data, (dialog, which) -> finish());
        } else {
            onApiFail(data);
            isDeliveryPopupShowing = false;
        }
    }

    /**
     * Same as above for a thrown error, but it dismisses the progress itself because the exception
     * paths do not.
     */
    private void failedCondition(Throwable exception) {
        dismissProgress();
        if (!isModify) {
            onApiFail(exception, (dialog, which) -> finish());
        } else {
            onApiFail(exception);
            isDeliveryPopupShowing = false;
        }
    }

    /**
     * Confirms the courier for the order saved in create mode, with the platform picked in the
     * dialog and the request it built. The screen finishes on success and on failure, because the
     * order itself was saved earlier.
     */
    private void deliveryAccept(DeliveryAcceptRequest data) {
        showProgress();
        deliveryApi.accept(orderInfoResponse.getSeq(), orderInfoResponse.getStoreId().getSeq(), platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        CustomAlert.singleClick(this, getString(R.string.order_accept_success_msg), (dialog, which) -> finish());
                    } else {
                        onApiFail(domain, (dialog, which) -> finish());
                    }
                }, exception -> {
                    dismissProgress();
                    onApiFail(exception, (dialog, which) -> finish());
                });
    }

    /**
     * Sends the edited order and the courier data in one call. Success closes the screen; failure
     * keeps the form and clears the popup flag so the courier flow can start again.
     */
    private void updateWithDelivery(OrderInfoRequest data) {
        showProgress();
        orderInfoApi.updateWithDelivery(orderInfo.getSeq(), orderInfo.getStoreId().getSeq(), data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        CustomAlert.singleClick(this, getString(R.string.order_update_success_msg), (dialog, which) -> finish());
                    } else {
                        isDeliveryPopupShowing = false;
                        onApiFail(domain);
                    }
                }, exception -> {
                    dismissProgress();
                    onApiFail(exception);
                    isDeliveryPopupShowing = false;
                });
    }

    /**
     * Create-flow entry used by deliveryCall: there is no pending update, so the request is null.
     * Every one-argument getCondition method follows this pattern.
     */
    private void getConditionPosfeed(ConditionRequest data) {
        getConditionPosfeed(null, data);
    }

    /**
     * Asks for the platform's conditions with the storeSeq and platform fields set by the
     * dispatcher. On success it builds the platform fragment from the order (orderInfo in modify
     * mode, orderInfoResponse otherwise), the returned conditions, the pending request and the
     * platform, then opens the dialog; otherwise failedCondition decides whether the screen
     * closes. All two-argument getCondition methods work this way.
     */
    private void getConditionPosfeed(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionPosfeed(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    // Progress is dismissed before either branch, which is why
                    // failedCondition(ApiResult) leaves it alone; the exception path relies on
                    // failedCondition(Throwable) to dismiss it.
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        // The fragment and the dialog receive the same order object and request.
                        BaseDeliveryFragment baseDeliveryFragment = PosfeedFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionDf(ConditionRequest data) {
        getConditionDf(null, data);
    }

    /**
     * Used in both flows for a single platform value; its dispatcher branches add the pay type and
     * payment price first, taken from the saved order or from the rebuilt request.
     */
    private void getConditionDf(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionDf(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = DfFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionMarketplace(ConditionRequest data) {
        getConditionMarketplace(null, data);
    }

    /**
     * Single platform value; the dispatchers add the order tag. The response is a
     * MarketplaceCondition, the same type deliveryCall builds by hand when it skips this call.
     */
    private void getConditionMarketplace(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionMarketplace(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        // In modify mode this call always runs, since deliveryCallWithModify makes
                        // no prepared or update check before it.
                        MarketplaceCondition marketplaceCondition = domain.getResponse();
                        BaseDeliveryFragment baseDeliveryFragment = MarketplaceFragment.newInstance(isModify ? orderInfo : orderInfoResponse, marketplaceCondition, request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionInsung(ConditionRequest data) {
        getConditionInsung(null, data);
    }

    /**
     * Single platform value; the condition request carries the per-location delivery price, from
     * the saved receiptor or from the rebuilt request.
     */
    private void getConditionInsung(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionInsung(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = InsungFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionDaligo(ConditionRequest data) {
        getConditionDaligo(null, data);
    }

    /**
     * Shared by four platform values in both dispatchers; they all get the same fragment and
     * differ only in the platform passed along.
     */
    private void getConditionDaligo(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionDaligo(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = DaligoFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionBarogo(ConditionRequest data) {
        getConditionBarogo(null, data);
    }

    /**
     * Single platform value with no extra fields, separate from the second-generation variant
     * further below.
     */
    private void getConditionBarogo(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionBarogo(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = BarogoFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionPpalliwa(ConditionRequest data) {
        getConditionPpalliwa(null, data);
    }

    /**
     * Shared by two platform values, with no extra fields added by the dispatchers.
     */
    private void getConditionPpalliwa(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionPpalliwa(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = PpalliwaFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionRoadvoy(ConditionRequest data) {
        getConditionRoadvoy(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionRoadvoy(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionRoadvoy(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = RoadvoyFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionDelivera(ConditionRequest data) {
        getConditionDelivera(null, data);
    }

    /**
     * Shared by two platform values; the dispatchers add the payment price.
     */
    private void getConditionDelivera(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionDelivera(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = DeliveraFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionMoacall(ConditionRequest data) {
        getConditionMoacall(null, data);
    }

    /**
     * Shared by three platform values; the dispatchers add the payment price.
     */
    private void getConditionMoacall(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionMoacall(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = MoacallFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionCkds(ConditionRequest data) {
        getConditionCkds(null, data);
    }

    /**
     * Shared by eight platform values, the largest group; deliveryCall tests them in one
     * condition, deliveryCallWithModify in eight branches.
     */
    private void getConditionCkds(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionCkds(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = CkdsFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionBaedalyo(ConditionRequest data) {
        getConditionBaedalyo(null, data);
    }

    /**
     * Shared by two platform values; the dispatchers add the payment price.
     */
    private void getConditionBaedalyo(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionBaedalyo(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = BaedalyoFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionZcall(ConditionRequest data) {
        getConditionZcall(null, data);
    }

    /**
     * Shared by three platform values with no extra fields.
     */
    private void getConditionZcall(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionZcall(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = ZcallFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionVroong(ConditionRequest data) {
        getConditionVroong(null, data);
    }

    /**
     * Single platform value; after the dialog submits in modify mode, onDeliveryAgentCallSubmit
     * adds an UpdateFlagRequest for it.
     */
    private void getConditionVroong(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionVroong(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = VroongFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionInterdelivery(ConditionRequest data) {
        getConditionInterdelivery(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionInterdelivery(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionInterdelivery(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = InterdeliveryFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionLeadcall(ConditionRequest data) {
        getConditionLeadcall(null, data);
    }

    /**
     * Shared by three platform values with no extra fields.
     */
    private void getConditionLeadcall(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionLeadcall(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = LeadcallFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionHappydelivery(ConditionRequest data) {
        getConditionHappydelivery(null, data);
    }

    /**
     * Shared by six platform values, the second largest group, with no extra fields.
     */
    private void getConditionHappydelivery(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionHappydelivery(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = HappydeliveryFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionIudream(ConditionRequest data) {
        getConditionIudream(null, data);
    }

    /**
     * Shared by two platform values with no extra fields.
     */
    private void getConditionIudream(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionIudream(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = IudreamFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionModoocall(ConditionRequest data) {
        getConditionModoocall(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionModoocall(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionModoocall(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = ModoocallFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionSiktaksori(ConditionRequest data) {
        getConditionSiktaksori(null, data);
    }

    /**
     * Shared by two platform values with no extra fields.
     */
    private void getConditionSiktaksori(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionSiktaksori(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = SiktaksoriFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionDealver(ConditionRequest data) {
        getConditionDealver(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionDealver(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionDealver(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = DealverFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionBaedae(ConditionRequest data) {
        getConditionBaedae(null, data);
    }

    /**
     * Shared by two platform values with no extra fields.
     */
    private void getConditionBaedae(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionBaedae(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = BaedaeFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionZendeli(ConditionRequest data) {
        getConditionZendeli(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionZendeli(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionZendeli(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = ZendeliFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionDdok(ConditionRequest data) {
        getConditionDdok(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionDdok(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionDdok(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = DdokFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionMalmanhae(ConditionRequest data) {
        getConditionMalmanhae(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionMalmanhae(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionMalmanhae(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = MalmanhaeFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionSpidorV2(ConditionRequest data) {
        getConditionSpidorV2(null, data);
    }

    /**
     * Shared by two platform values; the first-generation value of the same name is routed to
     * getConditionHappydelivery instead.
     */
    private void getConditionSpidorV2(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionSpidorV2(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = SpidorV2Fragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionMannaplus(ConditionRequest data) {
        getConditionMannaplus(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionMannaplus(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionMannaplus(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = MannaplusFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionHtong(ConditionRequest data) {
        getConditionHtong(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionHtong(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionHtong(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = HtongFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionBarogoV2(ConditionRequest data) {
        getConditionBarogoV2(null, data);
    }

    /**
     * Single platform value; the dispatchers add both the total and the payment price, the only
     * condition that carries the total.
     */
    private void getConditionBarogoV2(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionBarogoV2(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = BarogoV2Fragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionNnbox(ConditionRequest data) {
        getConditionNnbox(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionNnbox(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionNnbox(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = NnboxFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionNewtrackV2(ConditionRequest data) {
        getConditionNewtrackV2(null, data);
    }

    /**
     * Single platform value; the first-generation value of the same name goes to
     * getConditionHappydelivery.
     */
    private void getConditionNewtrackV2(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionNewtrackV2(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = NewtrackV2Fragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionWindcall(ConditionRequest data) {
        getConditionWindcall(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionWindcall(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionWindcall(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = WindcallFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionOnnaplus(ConditionRequest data) {
        getConditionOnnaplus(null, data);
    }

    /**
     * Single platform value with no extra fields.
     */
    private void getConditionOnnaplus(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionOnnaplus(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = OnnaplusFragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    private void getConditionSgdrV2(ConditionRequest data) {
        getConditionSgdrV2(null, data);
    }

    /**
     * Single platform value with no extra fields, the last branch in both dispatchers.
     */
    private void getConditionSgdrV2(OrderInfoRequest request, ConditionRequest data) {
        showProgress();
        deliveryApi.conditionSgdrV2(storeSeq, platform, data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(domain -> {
                    dismissProgress();
                    if (domain != null && domain.isSuccess()) {
                        BaseDeliveryFragment baseDeliveryFragment = SgdrV2Fragment.newInstance(isModify ? orderInfo : orderInfoResponse, domain.getResponse(), request, platform);
                        showDeliveryCall(baseDeliveryFragment, isModify ? orderInfo : orderInfoResponse, request);
                    } else {
                        failedCondition(domain);
                    }
                }, exception -> failedCondition(exception));
    }

    /**
     * Orders items by ascending seq; initOrderInfoItem sorts with it so that the first row, which
     * never gets the option spacing, is the one with the lowest seq.
     */
    public class Ascending implements Comparator<OrderInfoItem> {
        @Override
        public int compare(OrderInfoItem o1, OrderInfoItem o2) {
            // Delegates to the seq type's compareTo, so every item needs a non-null seq.
            return o1.getSeq().compareTo(o2.getSeq());
        }
    }
}
