/*
 * Builds a bottom-sheet dialog for choosing which orders the management list shows, using four
 * groups of checkboxes: source tags, payment types, order types and order states. Each group keeps
 * an enum Set that mirrors its checkboxes. Every click on a single box adds or removes one value,
 * then re-derives the group's 'all' box from the set size and re-checks whether OK is enabled. The
 * constructor must read the App flags first, because they decide which boxes are visible, how
 * large each 'all' count is and which incoming values are kept. OK saves the visible box states to
 * preferences and hands the four sets to the listener, while both cancel paths only notify it.
 */
package com.mivolia.ceo.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.collection.ArraySet;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.listener.ManagementFilterListener;
import com.mivolia.ceo.network.domain.filter.OrderStateFilter;
import com.mivolia.ceo.network.domain.filter.OrderTypeFilter;
import com.mivolia.ceo.network.domain.filter.PaymentTypeFilter;
import com.mivolia.ceo.network.domain.filter.TagFilter;
import com.mivolia.ceo.util.DialogDismisser;
import com.mivolia.ceo.util.PrefsUtils;

import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Management(주문 관리) 에서 사용되는 필터 Dialog
 */
public class ManagerFilter extends Dialog {

    /**
     * Instance logger that records entry to this page and every checkbox or button event, using
     * the clicked view's tag.
     */
    private Logger logger = LoggerFactory.getLogger(ManagerFilter.class);

    /**
     * Source tag checkboxes, each handled in clickTag. Six of them are tied to an App source flag
     * and made visible only when that flag is set. The other seven are the ones TAG_TOTAL_COUNT
     * counts as always present.
     */
    @BindView(R.id.cb_baegofa) AppCompatCheckBox cbBaegofa;
    @BindView(R.id.cb_baemin) AppCompatCheckBox cbBaemin;
    @BindView(R.id.cb_baemin_one) AppCompatCheckBox cbBaeminone;
    @BindView(R.id.cb_yogiyo) AppCompatCheckBox cbYogiyo;
    @BindView(R.id.cb_bdtong) AppCompatCheckBox cbBdtong;
    @BindView(R.id.cb_call) AppCompatCheckBox cbCall;
    @BindView(R.id.cb_coupang) AppCompatCheckBox cbCoupang;
    @BindView(R.id.cb_wmpo) AppCompatCheckBox cbWmpo;
    @BindView(R.id.cb_ubereats) AppCompatCheckBox cbUbereats;
    @BindView(R.id.cb_msilsang) AppCompatCheckBox cbMsilsang;
    @BindView(R.id.cb_ddingdong) AppCompatCheckBox cbDdingdong;
    @BindView(R.id.cb_mhjang) AppCompatCheckBox cbMhjang;
    @BindView(R.id.cb_etc) AppCompatCheckBox cbEtc;

    /**
     * Payment type checkboxes. cbAlreadyComplete maps to PaymentTypeFilter.PREPAID.
     */
    @BindView(R.id.cb_card) AppCompatCheckBox cbCard;
    @BindView(R.id.cb_cash) AppCompatCheckBox cbCash;
    @BindView(R.id.cb_already_complete) AppCompatCheckBox cbAlreadyComplete;

    /**
     * Order type checkboxes for DELIVERY, TAKEOUT and HALL. Their preferences are written only
     * when isCheogajip is set.
     */
    @BindView(R.id.cb_delivery) AppCompatCheckBox cbDelivery;
    @BindView(R.id.cb_takeout) AppCompatCheckBox cbTakeout;
    @BindView(R.id.cb_hall) AppCompatCheckBox cbHall;

    /**
     * Order state checkboxes. When useDelv is false, the three delivery-stage boxes (accept,
     * alloc, pickup) are hidden and skipped by every other method. cbDeliveryComplete maps to
     * OrderStateFilter.COMPLETE.
     */
    @BindView(R.id.cb_order_accept) AppCompatCheckBox cbOrderAccept;
    @BindView(R.id.cb_delivery_accept) AppCompatCheckBox cbDeliveryAccept;
    @BindView(R.id.cb_delivery_alloc) AppCompatCheckBox cbDeliveryAlloc;
    @BindView(R.id.cb_delivery_pickup) AppCompatCheckBox cbDeliveryPickup;
    @BindView(R.id.cb_delivery_complete) AppCompatCheckBox cbDeliveryComplete;
    @BindView(R.id.cb_order_cancel) AppCompatCheckBox cbOrderCancel;

    /**
     * One 'all' checkbox per group. Its checked state is never stored on its own; it is recomputed
     * from the group's set size after each change.
     */
    @BindView(R.id.cb_tag_all) AppCompatCheckBox cbTagAll;
    @BindView(R.id.cb_payment_all) AppCompatCheckBox cbPaymentAll;
    @BindView(R.id.cb_order_type_all) AppCompatCheckBox cbOrderTypeAll;
    @BindView(R.id.cb_state_all) AppCompatCheckBox cbStateAll;
    /**
     * OK button. isClickOkButton toggles its clickability and colour, so it responds only while
     * each of the four sets holds at least one value.
     */
    @BindView(R.id.tv_filter_ok) TextView tvFilterOk;

    /**
     * Container for the order type filter, made visible only when isCheogajip is set.
     */
    @BindView(R.id.ll_cb_order_type) LinearLayout llCbOrderType;

    /**
     * Number of tag values the 'all' tag box must match before it turns checked. It starts at the
     * seven tags with no source flag and the constructor adds one per enabled optional source, so
     * it is per instance rather than static. For example, two optional sources enabled gives 7 + 2
     * = 9, and all six gives 13.
     */
    private int TAG_TOTAL_COUNT = 7;
    /**
     * Fixed group sizes: three payment types and three order types.
     */
    private static final int PAYMENT_TYPE_TOTAL_COUNT = 3;
    private static final int ORDER_TYPE_TOTAL_COUNT = 3;
    /**
     * Six states when the delivery stages are included.
     */
    private static final int ORDER_STATE_TOTAL_COUNT = 6;
    /**
     * State count when useDelv is false: only ACCEPT, COMPLETE and CANCEL remain.
     */
    private static final int ORDER_STATE_TOTAL_COUNT_NOT_USE_DELV = 3;

    /**
     * Currently selected values per group, seeded from the constructor arguments and edited in
     * place by clicks. Because these are sets, re-adding a value already present has no effect, so
     * size() stays a valid count for the 'all' comparisons.
     */
    private Set<TagFilter> tags = new ArraySet<>();
    private Set<PaymentTypeFilter> paymentTypes = new ArraySet<>();
    private Set<OrderTypeFilter> orderTypes = new ArraySet<>();
    private Set<OrderStateFilter> orderStates = new ArraySet<>();

    /**
     * Receives the result: onClickOk with the four sets, or onClickCancel from either cancel path.
     */
    private ManagementFilterListener listener;
    /**
     * Read once from App in the constructor. It controls whether the three delivery states are
     * visible, accepted, selected by 'all' and saved.
     */
    private boolean useDelv;
    /**
     * Per-source flags read once from App. Each decides whether its tag box is visible, counted in
     * TAG_TOTAL_COUNT, included by 'all' and saved to preferences.
     */
    private boolean isWmpo;
    private boolean isBaegofa;
    private boolean isUbereats;
    private boolean isMsilsang;
    private boolean isDdingdong;
    private boolean isMhjang;
    /**
     * Controls whether the order type row is visible and whether order type preferences are saved.
     */
    private boolean isCheogajip;

    public ManagerFilter(Context context,
                         ManagementFilterListener listener,
                         Set<TagFilter> tagFilters,
                         Set<PaymentTypeFilter> paymentTypeFilters,
                         Set<OrderTypeFilter> orderTypeFilters,
                         Set<OrderStateFilter> orderStateFilters) {
        // Uses the MaterialDialogSheet style. The content view must be set before ButterKnife.bind
        // so the @BindView fields can be found in it.
        super(context, R.style.MaterialDialogSheet);
        // Logs the simple class name as the page being entered.
        logger.info("Current Page : " + this.getClass().getSimpleName());
        this.listener = listener;
        setContentView(R.layout.dialog_filter_management);
        ButterKnife.bind(this);

        // Back press and outside touches cancel the dialog. That goes through the overridden
        // cancel(), so the listener is still notified.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // A full-width, content-height window pinned to the bottom of the screen gives the
        // bottom-sheet layout. getWindow() is usable here because the Dialog constructor has
        // already created the window.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // The flags are read before anything that depends on them: the visibility blocks, the
        // TAG_TOTAL_COUNT increments and checkStateType all use these values.
        useDelv = App.getApp().hasDeliveryAgent();
        isWmpo = App.getApp().isSource("wmpo");
        isBaegofa = App.getApp().isSource("baegofa");
        isUbereats = App.getApp().isSource("ubereats");
        isMsilsang = App.getApp().isSource("msilsang");
        isDdingdong = App.getApp().isSource("ddingdong");
        isMhjang = App.getApp().isSource("mhjang");
        isCheogajip = App.getApp().isCheogajip();

        // Without useDelv the three delivery-stage boxes are removed from the layout, and every
        // later method skips them under the same flag.
        if (!useDelv) {
            cbDeliveryAccept.setVisibility(View.GONE);
            cbDeliveryAlloc.setVisibility(View.GONE);
            cbDeliveryPickup.setVisibility(View.GONE);
        }
        // Each enabled optional source reveals its checkbox and raises TAG_TOTAL_COUNT, keeping
        // the count equal to the number of visible tag boxes.
        if (isWmpo) {
            TAG_TOTAL_COUNT += 1;
            cbWmpo.setVisibility(View.VISIBLE);
        }
        if (isBaegofa) {
            TAG_TOTAL_COUNT += 1;
            cbBaegofa.setVisibility(View.VISIBLE);
        }
        if (isUbereats) {
            TAG_TOTAL_COUNT += 1;
            cbUbereats.setVisibility(View.VISIBLE);
        }
        if (isMsilsang) {
            TAG_TOTAL_COUNT += 1;
            cbMsilsang.setVisibility(View.VISIBLE);
        }
        if (isDdingdong) {
            TAG_TOTAL_COUNT += 1;
            cbDdingdong.setVisibility(View.VISIBLE);
        }
        if (isMhjang) {
            TAG_TOTAL_COUNT += 1;
            cbMhjang.setVisibility(View.VISIBLE);
        }
        if (isCheogajip) {
            // 주문유형별 필터 보여주기
            llCbOrderType.setVisibility(View.VISIBLE);
        }

        // Each set is seeded from its argument, then its 'all' box is derived, and OK is evaluated
        // once all four are filled. Each derive call must follow its seed call because it only
        // compares the set size. Each argument must be non-null, since the seed methods iterate it
        // directly. Calling setChecked from code does not fire the @OnClick handlers, so seeding
        // does not re-enter the edit methods.
        checkTag(tagFilters);
        checkTagAllCheckBox();
        checkPaymentType(paymentTypeFilters);
        checkPaymentAllCheckBox();
        checkOrderType(orderTypeFilters);
        checkOrderTypeAllCheckBox();
        checkStateType(orderStateFilters);
        checkStateAllCheckBox();
        // While the order type row is hidden the user cannot add order types. OK can then become
        // enabled only if orderTypeFilters already held at least one value.
        isClickOkButton();
    }

    /**
     * Overridden so that system-driven cancels, such as back press or an outside touch, also
     * report onClickCancel after the dialog is cancelled.
     */
    @Override
    public void cancel() {
        super.cancel();
        listener.onClickCancel();
    }

    /**
     * Runs after the box has toggled, so isChecked() returns the new state. Checking adds every
     * visible tag to the set and checks their boxes; unchecking clears the whole set and unchecks
     * the visible boxes. The 'all' state is then recomputed from the set size instead of being
     * taken from the click.
     */
    @OnClick(R.id.cb_tag_all)
    public void clickTagAll(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        if (cbTagAll.isChecked()) {
            addAllTag();
            checkAllTag(true);
        } else {
            tags.clear();
            checkAllTag(false);
        }

        checkTagAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same pattern as clickTagAll for the three payment types. For example, unchecking empties
     * paymentTypes, so OK greys out until a payment box is checked again.
     */
    @OnClick(R.id.cb_payment_all)
    public void clickPaymentAll(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        if (cbPaymentAll.isChecked()) {
            addAllPaymentType();
            checkAllPaymentType(true);
        } else {
            paymentTypes.clear();
            checkAllPaymentType(false);
        }

        checkPaymentAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same pattern for the three order types.
     */
    @OnClick(R.id.cb_order_type_all)
    public void clickOrderTypeAll(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        if (cbOrderTypeAll.isChecked()) {
            addAllOrderType();
            checkAllOrderType(true);
        } else {
            orderTypes.clear();
            checkAllOrderType(false);
        }

        checkOrderTypeAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same pattern for states. With useDelv false only three states are added, which matches
     * ORDER_STATE_TOTAL_COUNT_NOT_USE_DELV, so the 'all' box stays checked after the recompute.
     */
    @OnClick(R.id.cb_state_all)
    public void clickStateAll(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        if (cbStateAll.isChecked()) {
            addAllStateType();
            checkAllStateType(true);
        } else {
            orderStates.clear();
            checkAllStateType(false);
        }
        checkStateAllCheckBox();
        isClickOkButton();
    }

    /**
     * One handler bound to all thirteen tag boxes. It maps the clicked view id to its TagFilter
     * and passes the box's new checked state to editTag, which updates the set, the 'all' box and
     * OK.
     */
    @OnClick({R.id.cb_baemin, R.id.cb_baemin_one, R.id.cb_yogiyo, R.id.cb_bdtong, R.id.cb_wmpo, R.id.cb_baegofa,
            R.id.cb_coupang, R.id.cb_ubereats, R.id.cb_msilsang, R.id.cb_ddingdong, R.id.cb_mhjang, R.id.cb_call,
            R.id.cb_etc})
    public void clickTag(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        switch (view.getId()) {
            case R.id.cb_baemin:
                editTag(TagFilter.BAEMIN, cbBaemin.isChecked());
                break;
            case R.id.cb_baemin_one:
                editTag(TagFilter.BAEMINONE, cbBaeminone.isChecked());
                break;
            case R.id.cb_yogiyo:
                editTag(TagFilter.YOGIYO, cbYogiyo.isChecked());
                break;
            case R.id.cb_bdtong:
                editTag(TagFilter.BDTONG, cbBdtong.isChecked());
                break;
            case R.id.cb_wmpo:
                editTag(TagFilter.WMPO, cbWmpo.isChecked());
                break;
            case R.id.cb_baegofa:
                editTag(TagFilter.BAEGOFA, cbBaegofa.isChecked());
                break;
            case R.id.cb_coupang:
                editTag(TagFilter.COUPANG, cbCoupang.isChecked());
                break;
            case R.id.cb_ubereats:
                editTag(TagFilter.UBEREATS, cbUbereats.isChecked());
                break;
            case R.id.cb_msilsang:
                editTag(TagFilter.MSILSANG, cbMsilsang.isChecked());
                break;
            case R.id.cb_ddingdong:
                editTag(TagFilter.DDINGDONG, cbDdingdong.isChecked());
                break;
            case R.id.cb_mhjang:
                editTag(TagFilter.MHJANG, cbMhjang.isChecked());
                break;
            case R.id.cb_call:
                editTag(TagFilter.CALL, cbCall.isChecked());
                break;
            case R.id.cb_etc:
                editTag(TagFilter.ETC, cbEtc.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the three payment boxes to their PaymentTypeFilter values and forwards the new checked
     * state to editPaymentTypes.
     */
    @OnClick({R.id.cb_card, R.id.cb_cash, R.id.cb_already_complete})
    public void clickPaymentType(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        switch (view.getId()) {
            case R.id.cb_card:
                editPaymentTypes(PaymentTypeFilter.CARD, cbCard.isChecked());
                break;
            case R.id.cb_cash:
                editPaymentTypes(PaymentTypeFilter.CASH, cbCash.isChecked());
                break;
            case R.id.cb_already_complete:
                editPaymentTypes(PaymentTypeFilter.PREPAID, cbAlreadyComplete.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Maps the three order type boxes to DELIVERY, TAKEOUT and HALL and forwards the new checked
     * state to editOrderTypes.
     */
    @OnClick({R.id.cb_hall, R.id.cb_delivery, R.id.cb_takeout})
    public void clickOrderType(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        switch (view.getId()) {
            case R.id.cb_delivery:
                editOrderTypes(OrderTypeFilter.DELIVERY, cbDelivery.isChecked());
                break;
            case R.id.cb_takeout:
                editOrderTypes(OrderTypeFilter.TAKEOUT, cbTakeout.isChecked());
                break;
            case R.id.cb_hall:
                editOrderTypes(OrderTypeFilter.HALL, cbHall.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Maps each of the six state boxes to its OrderStateFilter. The three delivery-stage boxes are
     * hidden when useDelv is false, so in that case only three of these ids are clicked.
     */
    @OnClick({R.id.cb_order_accept, R.id.cb_delivery_accept, R.id.cb_delivery_alloc, R.id.cb_delivery_pickup,
            R.id.cb_delivery_complete, R.id.cb_order_cancel})
    public void clickStateType(View view) {
        logger.info("CheckBox Event : " + view.getTag());
        switch (view.getId()) {
            case R.id.cb_order_accept:
                editStateTypes(OrderStateFilter.ACCEPT, cbOrderAccept.isChecked());
                break;
            case R.id.cb_delivery_accept:
                editStateTypes(OrderStateFilter.DELIVERY_ACCEPT, cbDeliveryAccept.isChecked());
                break;
            case R.id.cb_delivery_alloc:
                editStateTypes(OrderStateFilter.DELIVERY_ALLOCATE, cbDeliveryAlloc.isChecked());
                break;
            case R.id.cb_delivery_pickup:
                editStateTypes(OrderStateFilter.DELIVERY_PICKUP, cbDeliveryPickup.isChecked());
                break;
            case R.id.cb_delivery_complete:
                editStateTypes(OrderStateFilter.COMPLETE, cbDeliveryComplete.isChecked());
                break;
            case R.id.cb_order_cancel:
                editStateTypes(OrderStateFilter.CANCEL, cbOrderCancel.isChecked());
                break;
            default:
                break;
        }

    }

    /**
     * Saves the checkbox states first, dismisses through DialogDismisser, then hands the dialog's
     * own Set instances to the listener. The listener receives these fields directly, not copies.
     */
    @OnClick(R.id.tv_filter_ok)
    public void clickOk(View view) {
        logger.info("Button Event : " + view.getTag());
        saveFilterPrefs();
        DialogDismisser.dismiss(this);
        listener.onClickOk(tags, paymentTypes, orderTypes, orderStates);
    }

    /**
     * Dismisses through DialogDismisser and notifies onClickCancel. Preferences are not written
     * and the sets are not reported.
     */
    @OnClick(R.id.tv_filter_cancel)
    public void clickCancel(View view) {
        logger.info("Button Event : " + view.getTag());
        DialogDismisser.dismiss(this);
        listener.onClickCancel();
    }

    /**
     * Copies each incoming tag into tags and checks its box. Values outside the thirteen handled
     * here are dropped. An empty argument leaves the set empty, which keeps the 'all' box
     * unchecked and OK disabled.
     */
    private void checkTag(Set<TagFilter> tagFilters) {
        for (TagFilter tagFilterType : tagFilters) {
            if (TagFilter.BAEMIN == tagFilterType) {
                cbBaemin.setChecked(true);
                tags.add(TagFilter.BAEMIN);
            } else if (TagFilter.BAEMINONE == tagFilterType) {
                cbBaeminone.setChecked(true);
                tags.add(TagFilter.BAEMINONE);
            } else if (TagFilter.YOGIYO == tagFilterType) {
                cbYogiyo.setChecked(true);
                tags.add(TagFilter.YOGIYO);
            } else if (TagFilter.BDTONG == tagFilterType) {
                cbBdtong.setChecked(true);
                tags.add(TagFilter.BDTONG);
            } else if (TagFilter.WMPO == tagFilterType) {
                cbWmpo.setChecked(true);
                tags.add(TagFilter.WMPO);
            } else if (TagFilter.BAEGOFA == tagFilterType) {
                cbBaegofa.setChecked(true);
                tags.add(TagFilter.BAEGOFA);
            } else if (TagFilter.COUPANG == tagFilterType) {
                cbCoupang.setChecked(true);
                tags.add(TagFilter.COUPANG);
            } else if (TagFilter.UBEREATS == tagFilterType) {
                cbUbereats.setChecked(true);
                tags.add(TagFilter.UBEREATS);
            } else if (TagFilter.MSILSANG == tagFilterType) {
                cbMsilsang.setChecked(true);
                tags.add(TagFilter.MSILSANG);
            } else if (TagFilter.DDINGDONG == tagFilterType) {
                cbDdingdong.setChecked(true);
                tags.add(TagFilter.DDINGDONG);
            } else if (TagFilter.MHJANG == tagFilterType) {
                cbMhjang.setChecked(true);
                tags.add(TagFilter.MHJANG);
            } else if (TagFilter.CALL == tagFilterType) {
                cbCall.setChecked(true);
                tags.add(TagFilter.CALL);
            } else if (TagFilter.ETC == tagFilterType) {
                cbEtc.setChecked(true);
                tags.add(TagFilter.ETC);
            }
        }
    }

    /**
     * Same seeding for payment types. A value other than CARD, CASH or PREPAID is ignored.
     */
    private void checkPaymentType(Set<PaymentTypeFilter> paymentTypeFilters) {
        for (PaymentTypeFilter paymentTypeFilter : paymentTypeFilters) {
            if (PaymentTypeFilter.CARD == paymentTypeFilter) {
                cbCard.setChecked(true);
                paymentTypes.add(PaymentTypeFilter.CARD);
            } else if (PaymentTypeFilter.CASH == paymentTypeFilter) {
                cbCash.setChecked(true);
                paymentTypes.add(PaymentTypeFilter.CASH);
            } else if (PaymentTypeFilter.PREPAID == paymentTypeFilter) {
                cbAlreadyComplete.setChecked(true);
                paymentTypes.add(PaymentTypeFilter.PREPAID);
            }
        }
    }

    /**
     * Same seeding for order types. A value other than DELIVERY, TAKEOUT or HALL is ignored.
     */
    private void checkOrderType(Set<OrderTypeFilter> orderTypeFilters) {
        for (OrderTypeFilter orderTypeFilter : orderTypeFilters) {
            if (OrderTypeFilter.DELIVERY == orderTypeFilter) {
                cbDelivery.setChecked(true);
                orderTypes.add(OrderTypeFilter.DELIVERY);
            } else if (OrderTypeFilter.TAKEOUT == orderTypeFilter) {
                cbTakeout.setChecked(true);
                orderTypes.add(OrderTypeFilter.TAKEOUT);
            } else if (OrderTypeFilter.HALL == orderTypeFilter) {
                cbHall.setChecked(true);
                orderTypes.add(OrderTypeFilter.HALL);
            }
        }
    }

    /**
     * Delivery-stage states are kept only when useDelv is set, so without it orderStates can never
     * exceed the three visible states. For example, incoming {ACCEPT, DELIVERY_PICKUP, COMPLETE,
     * CANCEL} with useDelv false yields a size of 3 and a checked 'all' box.
     */
    private void checkStateType(Set<OrderStateFilter> orderStateFilters) {
        for (OrderStateFilter orderStateFilter : orderStateFilters) {
            if (OrderStateFilter.ACCEPT == orderStateFilter) {
                cbOrderAccept.setChecked(true);
                orderStates.add(OrderStateFilter.ACCEPT);
            } else if (OrderStateFilter.DELIVERY_ACCEPT == orderStateFilter) {
                if (useDelv) {
                    cbDeliveryAccept.setChecked(true);
                    orderStates.add(OrderStateFilter.DELIVERY_ACCEPT);
                }
            } else if (OrderStateFilter.DELIVERY_ALLOCATE == orderStateFilter) {
                if (useDelv) {
                    cbDeliveryAlloc.setChecked(true);
                    orderStates.add(OrderStateFilter.DELIVERY_ALLOCATE);
                }
            } else if (OrderStateFilter.DELIVERY_PICKUP == orderStateFilter) {
                if (useDelv) {
                    cbDeliveryPickup.setChecked(true);
                    orderStates.add(OrderStateFilter.DELIVERY_PICKUP);
                }
            } else if (OrderStateFilter.COMPLETE == orderStateFilter) {
                cbDeliveryComplete.setChecked(true);
                orderStates.add(OrderStateFilter.COMPLETE);
            } else if (OrderStateFilter.CANCEL == orderStateFilter) {
                cbOrderCancel.setChecked(true);
                orderStates.add(OrderStateFilter.CANCEL);
            }
        }
    }

    /**
     * Checks the 'all' tag box only on an exact size match with TAG_TOTAL_COUNT. For example, with
     * no optional source enabled, 7 selected tags checks it and 6 unchecks it.
     */
    private void checkTagAllCheckBox() {
        if (tags.size() == TAG_TOTAL_COUNT) {
            cbTagAll.setChecked(true);
        } else {
            cbTagAll.setChecked(false);
        }
    }

    /**
     * Exact match against the three payment types.
     */
    private void checkPaymentAllCheckBox() {
        if (paymentTypes.size() == PAYMENT_TYPE_TOTAL_COUNT) {
            cbPaymentAll.setChecked(true);
        } else {
            cbPaymentAll.setChecked(false);
        }
    }

    /**
     * Exact match against the three order types.
     */
    private void checkOrderTypeAllCheckBox() {
        if (orderTypes.size() == ORDER_TYPE_TOTAL_COUNT) {
            cbOrderTypeAll.setChecked(true);
        } else {
            cbOrderTypeAll.setChecked(false);
        }
    }

    /**
     * Chooses the expected total from useDelv: 6 states with the delivery stages, 3 without.
     */
    private void checkStateAllCheckBox() {
        int count = useDelv ? ORDER_STATE_TOTAL_COUNT : ORDER_STATE_TOTAL_COUNT_NOT_USE_DELV;
        if (orderStates.size() == count) {
            cbStateAll.setChecked(true);
        } else {
            cbStateAll.setChecked(false);
        }
    }

    /**
     * Shared step after a single tag click: add or remove the value, then recompute the 'all' box
     * and OK. Adding a value already present, or removing one that is absent, leaves the set
     * unchanged.
     */
    private void editTag(TagFilter tagFilter, boolean isChecked) {
        if (isChecked) {
            tags.add(tagFilter);
        } else {
            tags.remove(tagFilter);
        }
        checkTagAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same add-or-remove-then-recompute step for payment types.
     */
    private void editPaymentTypes(PaymentTypeFilter paymentTypeFilter, boolean isChecked) {
        if (isChecked) {
            paymentTypes.add(paymentTypeFilter);
        } else {
            paymentTypes.remove(paymentTypeFilter);
        }
        checkPaymentAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same step for order types.
     */
    private void editOrderTypes(OrderTypeFilter orderTypeFilter, boolean isChecked) {
        if (isChecked) {
            orderTypes.add(orderTypeFilter);
        } else {
            orderTypes.remove(orderTypeFilter);
        }
        checkOrderTypeAllCheckBox();
        isClickOkButton();
    }

    /**
     * Same step for order states. The expected total used by the recompute depends on useDelv.
     */
    private void editStateTypes(OrderStateFilter orderStateFilter, boolean isChecked) {
        if (isChecked) {
            orderStates.add(orderStateFilter);
        } else {
            orderStates.remove(orderStateFilter);
        }
        checkStateAllCheckBox();
        isClickOkButton();
    }

    /**
     * Enables OK only when each of the four sets is non-empty. The same test runs after every
     * change, so emptying any one group disables OK at once; otherwise the button is made
     * non-clickable and drawn in btn_gray. Colours are resolved through ContextCompat with the
     * dialog's context.
     */
    private void isClickOkButton() {
        if (tags.size() > 0 && paymentTypes.size() > 0
                && orderTypes.size() > 0 && orderStates.size() > 0) {
            tvFilterOk.setClickable(true);
            tvFilterOk.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        } else {
            tvFilterOk.setClickable(false);
            tvFilterOk.setTextColor(ContextCompat.getColor(getContext(), R.color.btn_gray));
        }
    }

    /**
     * Adds the seven always-present tags plus each optional tag whose source flag is set. This
     * mirrors the constructor's TAG_TOTAL_COUNT increments, so afterwards the set size equals the
     * count.
     */
    private void addAllTag() {
        tags.add(TagFilter.BAEMIN);
        tags.add(TagFilter.BAEMINONE);
        tags.add(TagFilter.YOGIYO);
        tags.add(TagFilter.BDTONG);
        if (isWmpo) {
            tags.add(TagFilter.WMPO);
        }
        if (isBaegofa) {
            tags.add(TagFilter.BAEGOFA);
        }
        tags.add(TagFilter.COUPANG);
        if (isUbereats) {
            tags.add(TagFilter.UBEREATS);
        }
        if (isMsilsang) {
            tags.add(TagFilter.MSILSANG);
        }
        if (isDdingdong) {
            tags.add(TagFilter.DDINGDONG);
        }
        if (isMhjang) {
            tags.add(TagFilter.MHJANG);
        }
        tags.add(TagFilter.CALL);
        tags.add(TagFilter.ETC);
    }

    /**
     * Full payment selection, sized to PAYMENT_TYPE_TOTAL_COUNT.
     */
    private void addAllPaymentType() {
        paymentTypes.add(PaymentTypeFilter.CARD);
        paymentTypes.add(PaymentTypeFilter.CASH);
        paymentTypes.add(PaymentTypeFilter.PREPAID);
    }

    /**
     * Full order type selection, sized to ORDER_TYPE_TOTAL_COUNT.
     */
    private void addAllOrderType() {
        orderTypes.add(OrderTypeFilter.DELIVERY);
        orderTypes.add(OrderTypeFilter.TAKEOUT);
        orderTypes.add(OrderTypeFilter.HALL);
    }

    /**
     * Adds the delivery-stage states only under useDelv, so the result has 6 or 3 values, matching
     * checkStateAllCheckBox.
     */
    private void addAllStateType() {
        orderStates.add(OrderStateFilter.ACCEPT);
        if (useDelv) {
            orderStates.add(OrderStateFilter.DELIVERY_ACCEPT);
            orderStates.add(OrderStateFilter.DELIVERY_ALLOCATE);
            orderStates.add(OrderStateFilter.DELIVERY_PICKUP);
        }
        orderStates.add(OrderStateFilter.COMPLETE);
        orderStates.add(OrderStateFilter.CANCEL);
    }

    /**
     * Sets every visible tag box to the given state. Hidden optional boxes are left alone,
     * consistent with addAllTag leaving their values out. Only the boxes change here; the caller
     * updates the set.
     */
    private void checkAllTag(boolean allTagState) {
        cbBaemin.setChecked(allTagState);
        cbBaeminone.setChecked(allTagState);
        cbYogiyo.setChecked(allTagState);
        cbBdtong.setChecked(allTagState);
        if (isWmpo) {
            cbWmpo.setChecked(allTagState);
        }
        if (isBaegofa) {
            cbBaegofa.setChecked(allTagState);
        }
        cbCoupang.setChecked(allTagState);
        if (isUbereats) {
            cbUbereats.setChecked(allTagState);
        }
        if (isMsilsang) {
            cbMsilsang.setChecked(allTagState);
        }
        if (isDdingdong) {
            cbDdingdong.setChecked(allTagState);
        }
        if (isMhjang) {
            cbMhjang.setChecked(allTagState);
        }
        cbCall.setChecked(allTagState);
        cbEtc.setChecked(allTagState);
    }

    /**
     * Sets all three payment boxes at once; the caller has already updated paymentTypes.
     */
    private void checkAllPaymentType(boolean allPaymentState) {
        cbCard.setChecked(allPaymentState);
        cbCash.setChecked(allPaymentState);
        cbAlreadyComplete.setChecked(allPaymentState);
    }

    /**
     * Sets all three order type boxes at once; the caller has already updated orderTypes.
     */
    private void checkAllOrderType(boolean allPaymentState) {
        cbDelivery.setChecked(allPaymentState);
        cbTakeout.setChecked(allPaymentState);
        cbHall.setChecked(allPaymentState);
    }

    /**
     * Delivery-stage boxes are changed only under useDelv, matching addAllStateType.
     */
    private void checkAllStateType(boolean allStateState) {
        cbOrderAccept.setChecked(allStateState);
        if (useDelv) {
            cbDeliveryAccept.setChecked(allStateState);
            cbDeliveryAlloc.setChecked(allStateState);
            cbDeliveryPickup.setChecked(allStateState);
        }
        cbDeliveryComplete.setChecked(allStateState);
        cbOrderCancel.setChecked(allStateState);
    }

    /**
     * Writes one boolean per visible checkbox under a fixed FILTER_ key, reading the box states
     * rather than the sets. Keys for hidden optional sources, the hidden order type row and hidden
     * delivery states are not written, so any value stored earlier for them is left as it was.
     */
    private void saveFilterPrefs() {
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_BAEMIN", cbBaemin.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_BAEMINONE", cbBaeminone.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_YOGIYO", cbYogiyo.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_BDTONG", cbBdtong.isChecked());
        if (isWmpo) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_WMPO", cbWmpo.isChecked());
        }
        if (isBaegofa) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_BAEGOFA", cbBaegofa.isChecked());
        }
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_COUPANG", cbCoupang.isChecked());
        if (isUbereats) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_UBEREATS", cbUbereats.isChecked());
        }
        if (isMsilsang) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_MSILSANG", cbMsilsang.isChecked());
        }
        if (isDdingdong) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_DDINGDONG", cbDdingdong.isChecked());
        }
        if (isMhjang) {
            PrefsUtils.setBoolean(getContext(), "FILTER_TAG_MHJANG", cbMhjang.isChecked());
        }
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_CALL", cbCall.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_TAG_ETC", cbEtc.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_PAYMENT_TYPE_CARD", cbCard.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_PAYMENT_TYPE_CASH", cbCash.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_PAYMENT_TYPE_PREPAID", cbAlreadyComplete.isChecked());
        if (isCheogajip) {
            PrefsUtils.setBoolean(getContext(), "FILTER_ORDER_TYPE_DELIVERY", cbDelivery.isChecked());
            PrefsUtils.setBoolean(getContext(), "FILTER_ORDER_TYPE_TAKEOUT", cbTakeout.isChecked());
            PrefsUtils.setBoolean(getContext(), "FILTER_ORDER_TYPE_HALL", cbHall.isChecked());
        }
        PrefsUtils.setBoolean(getContext(), "FILTER_STATE_ACCEPT", cbOrderAccept.isChecked());
        if (useDelv) {
            PrefsUtils.setBoolean(getContext(), "FILTER_STATE_DELIVERY_ACCEPT", cbDeliveryAccept.isChecked());
            PrefsUtils.setBoolean(getContext(), "FILTER_STATE_DELIVERY_ALLOCATE", cbDeliveryAlloc.isChecked());
            PrefsUtils.setBoolean(getContext(), "FILTER_STATE_DELIVERY_PICKUP", cbDeliveryPickup.isChecked());
        }
        PrefsUtils.setBoolean(getContext(), "FILTER_STATE_COMPLETE", cbDeliveryComplete.isChecked());
        PrefsUtils.setBoolean(getContext(), "FILTER_STATE_CANCEL", cbOrderCancel.isChecked());
    }
}
