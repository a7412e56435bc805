/*
 * Models one order as the app receives it and turns its fields into screen text, resource ids and
 * yes/no permissions for order actions. The display getters read the order state, the delivery
 * state, the channel tag and path, and the payment info, and return string, drawable, color or
 * style resource ids. Some methods also read app-wide settings through App.getApp(), such as
 * franchise, store list and registered delivery agents, so their answers can change without the
 * order changing. The time helpers parse the raw timestamp strings with DateUtil and measure
 * elapsed seconds against the device clock.
 */
package com.mivolia.ceo.network.domain.order;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.franchise.FranchisePlatform;
import com.mivolia.ceo.network.domain.order.delivery.Delivery;
import com.mivolia.ceo.network.domain.order.delivery.DeliveryState;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.order.payment.PaymentType;
import com.mivolia.ceo.network.domain.order.receiptor.Receiptor;
import com.mivolia.ceo.network.domain.store.StoreId;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.ElapsedTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so the
 * UI-only expanded flag also takes part in equality; hand-written methods with the same name, such
 * as isPrepCompleted, replace the generated one.
 */
@Data
public class OrderInfo {
    private Long seq;
    private long orderNumber;
    private OrderState state = OrderState.TEMPORARY;
    private StoreId storeId;
    private String storeName;
    private String tag;
    /**
     * The path and permission methods call equals on this tag, so it must stay non-null; the
     * default NONE falls through to the final else branches.
     */
    private OrderTag posfeedTag = OrderTag.NONE;
    private OrderPath path = OrderPath.NONE;
    /**
     * Created eagerly so delivery.getState() and delivery.getPlatform() can be read on a fresh
     * order without a null check.
     */
    private Delivery delivery = new Delivery();
    /**
     * Raw registration timestamp parsed by DateUtil.getRawToDate; it is the base for elapsed order
     * time, completion duration and the takeout pickup time.
     */
    private String regtime;
    private String completeTime;
    private String cancelTime;
    /**
     * Shown as the reject time by getOrderRejectTime.
     */
    private String upttime;
    private String rejectMessage;
    private PaymentInfo paymentInfo = new PaymentInfo();
    private Receiptor receiptor = new Receiptor();
    private String memo = "";
    /**
     * Only the first entry's name and unit count appear in the summary; the size supplies the "and
     * N more" count.
     */
    private List<OrderInfoItem> items = new ArrayList<>();
    private String platformOfError = "";
    /**
     * Tri-state: null counts as not prepared in isPrepCompleted, but canPrepComplete only offers
     * the action when it is explicitly false.
     */
    private Boolean prepCompleted;
    private String updateCheck;
    private boolean expanded;

    public String getOrderNumberFormat() {
        // Short numbers are returned unchanged. Longer ones keep the last five digits as a serial.
        // For example, 2301150012345 becomes "230115-12345" by default, or "12345-" plus the store
        // name when the app runs as Cheogajip.
        String orderNumber = String.valueOf(this.orderNumber);
        // 6자리 미만이면 그대로 리턴
        if (orderNumber.length() < 6) {
            return orderNumber;
        }

        // Any exception during formatting is swallowed, so the caller gets the plain digit string
        // instead.
        try {
            StringBuilder orderNo = new StringBuilder();
            String serialNo = orderNumber.substring(orderNumber.length() - 5);
            if (App.getApp().isCheogajip()) {
                orderNo.append(serialNo).append("-").append(this.storeName);
            } else {
                orderNo.append(orderNumber.substring(0, 6)).append("-").append(serialNo);
            }
            orderNumber = orderNo.toString();
        } catch (Exception e) {

        }
        return orderNumber;
    }

    public OrderType getType() {
        // The takeout integer is used as an index into OrderType's declaration order. Reordering
        // the enum changes how stored orders are read. An out-of-range index or a failing read
        // lands in the catch and returns DELIVERY.
        try {
            return OrderType.values()[paymentInfo.getTakeout()];
        } catch (Exception e) {
            return OrderType.DELIVERY;
        }
    }

    /**
     * Inverse of getType: it stores the ordinal, so a value written here reads back as the same
     * constant.
     */
    public void setType(OrderType orderType) {
        this.paymentInfo.setTakeout(orderType.ordinal());
    }

    /**
     * Both ACCEPT and DELIVERY order states count as accepted. The state text and background use
     * this to decide when delivery progress is shown instead of the order state.
     */
    private boolean isAccept() {
        return state.equals(OrderState.ACCEPT) || state.equals(OrderState.DELIVERY);
    }

    public boolean isComplete() {
        return state.equals(OrderState.COMPLETE);
    }

    public boolean isCancel() {
        return state.equals(OrderState.CANCEL);
    }

    public boolean isNew() {
        return state.equals(OrderState.NEW);
    }


    public boolean isReject() {
        return state.equals(OrderState.REJECT);
    }

    /**
     * Anything that is neither DELIVERY nor TAKEOUT gets the hall resources. The background and
     * text color methods below follow the same three-way split.
     */
    public int getOrderTypeText() {
        if (getType() == OrderType.DELIVERY) {
            return R.string.order_type_delivery;
        } else if (getType() == OrderType.TAKEOUT) {
            return R.string.order_type_takeout;
        } else {
            return R.string.order_type_hall;
        }
    }

    public int getOrderTypeBackground() {
        if (getType() == OrderType.DELIVERY) {
            return R.drawable.btn_round_blue_dip2;
        } else if (getType() == OrderType.TAKEOUT) {
            return R.drawable.btn_round_red_dip;
        } else {
            return R.drawable.btn_round_green_dip;
        }
    }

    public int getOrderTypeTextColor() {
        if (getType() == OrderType.DELIVERY) {
            return R.color.btn_blue4;
        } else if (getType() == OrderType.TAKEOUT) {
            return R.color.btn_red2;
        } else {
            return R.color.btn_green4;
        }
    }

    public int getOrderPathText() {
        return getOrderPathText(false);
    }

    /**
     * Only BAEMIN has a long form when expand is true. CHULAPP reads as its app label only for the
     * APP path, otherwise as etc. Tags not listed here, such as NONE, map to the empty string
     * resource.
     */
    public int getOrderPathText(boolean expand) {
        if (posfeedTag.equals(OrderTag.BAEMIN)) {
            if (expand) {
                return R.string.baemin_full;
            } else {
                return R.string.baemin;
            }
        } else if (posfeedTag.equals(OrderTag.BAEMINONE)) {
            return R.string.baemin_one;
        } else if (posfeedTag.equals(OrderTag.YOGIYO)) {
            return R.string.yogiyo;
        } else if (posfeedTag.equals(OrderTag.BDTONG)) {
            return R.string.bdtong;
        } else if (posfeedTag.equals(OrderTag.CHULAPP)) {
            if (path.equals(OrderPath.APP)) {
                return R.string.chul_app;
            } else {
                return R.string.etc;
            }
        } else if (posfeedTag.equals(OrderTag.WMPO)) {
            return R.string.wmpo;
        } else if (posfeedTag.equals(OrderTag.BAEGOFA)) {
            return R.string.baegofa;
        } else if (posfeedTag.equals(OrderTag.COUPANG)) {
            return R.string.coupang;
        } else if (posfeedTag.equals(OrderTag.UBEREATS)) {
            return R.string.ubereats;
        } else if (posfeedTag.equals(OrderTag.MSILSANG)) {
            return R.string.msilsang;
        } else if (posfeedTag.equals(OrderTag.DDINGDONG)) {
            return R.string.ddingdong;
        } else if (posfeedTag.equals(OrderTag.MHJANG)) {
            return R.string.mhjang;
        } else if (posfeedTag.equals(OrderTag.CALL)) {
            return R.string.call;
        } else if (posfeedTag.equals(OrderTag.ETC)) {
            return R.string.etc;
        } else {
            return R.string.empty;
        }
    }

    /**
     * Yellow marks BAEMIN, BAEMINONE, YOGIYO, BDTONG and CHULAPP orders on the APP path; every
     * other tag, including unlisted ones, is blue. getOrderPathTextColor uses the same grouping,
     * so change both together.
     */
    public int getOrderPathBackground() {
        if (posfeedTag.equals(OrderTag.BAEMIN)) {
            return R.drawable.btn_round_yellow_dip;
        } else if (posfeedTag.equals(OrderTag.BAEMINONE)) {
            return R.drawable.btn_round_yellow_dip;
        } else if (posfeedTag.equals(OrderTag.YOGIYO)) {
            return R.drawable.btn_round_yellow_dip;
        } else if (posfeedTag.equals(OrderTag.BDTONG)) {
            return R.drawable.btn_round_yellow_dip;
        } else if (posfeedTag.equals(OrderTag.CHULAPP)) {
            if (path.equals(OrderPath.APP)) {
                return R.drawable.btn_round_yellow_dip;
            } else {
                return R.drawable.btn_round_blue_dip;
            }
        } else if (posfeedTag.equals(OrderTag.WMPO)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.BAEGOFA)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.COUPANG)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.UBEREATS)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.MSILSANG)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.DDINGDONG)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.MHJANG)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.CALL)) {
            return R.drawable.btn_round_blue_dip;
        } else if (posfeedTag.equals(OrderTag.ETC)) {
            return R.drawable.btn_round_blue_dip;
        } else {
            return R.drawable.btn_round_blue_dip;
        }
    }

    public int getOrderPathTextColor() {
        if (posfeedTag.equals(OrderTag.BAEMIN)) {
            return R.color.colorYellow2;
        } else if (posfeedTag.equals(OrderTag.BAEMINONE)) {
            return R.color.colorYellow2;
        } else if (posfeedTag.equals(OrderTag.YOGIYO)) {
            return R.color.colorYellow2;
        } else if (posfeedTag.equals(OrderTag.BDTONG)) {
            return R.color.colorYellow2;
        } else if (posfeedTag.equals(OrderTag.CHULAPP)) {
            if (path.equals(OrderPath.APP)) {
                return R.color.colorYellow2;
            } else {
                return R.color.btn_blue2;
            }
        } else if (posfeedTag.equals(OrderTag.WMPO)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.BAEGOFA)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.COUPANG)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.UBEREATS)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.MSILSANG)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.DDINGDONG)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.MHJANG)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.CALL)) {
            return R.color.btn_blue2;
        } else if (posfeedTag.equals(OrderTag.ETC)) {
            return R.color.btn_blue2;
        } else {
            return R.color.btn_blue2;
        }
    }

    public String getOrderStateText(Context context) {
        String string;
        // Delivery progress replaces the order state text only when the order is accepted and the
        // delivery is in accept, alloc or pickup. For example, an ACCEPT order whose delivery is
        // PICKUP shows DeliveryState.message(PICKUP).
        if (isAccept() && (delivery.isAccept() || delivery.isAlloc() || delivery.isPickup())) {
            string = context.getString(DeliveryState.message(delivery.getState()));
        } else {
            string = context.getString(OrderState.message(state));
        }
        // Under the CSS franchise, a prepared order wraps the chosen text in the prep-completed
        // format string.
        if (App.getApp().getFranchise().equals(FranchisePlatform.CSS) && isPrepCompleted()) {
            String msg = context.getString(R.string.order_prep_completed_format);
            return String.format(msg, string);
        }
        return string;
    }

    public int getOrderStateBackground() {
        // NEW is tested before the accepted group. Within an accepted order the delivery checks
        // run in accept, alloc, pickup order, and the first match wins.
        if (state.equals(OrderState.NEW)) {
            return R.drawable.order_state_new_bg;
        } else if (isAccept()) {
            if (delivery.isAccept()) {
                return R.drawable.delivery_state_accept_bg;
            } else if (delivery.isAlloc()) {
                return R.drawable.delivery_state_alloc_bg;
            } else if (delivery.isPickup()) {
                return R.drawable.delivery_state_pickup_bg;
            } else {
                return R.drawable.order_state_accept_bg;
            }
        } else if (state.equals(OrderState.COMPLETE)) {
            return R.drawable.order_state_complete_bg;
        } else if (state.equals(OrderState.REJECT)) {
            return R.drawable.order_state_reject_bg;
        } else if (state.equals(OrderState.CANCEL)) {
            return R.drawable.order_state_cancel_bg;
        } else {
            return R.drawable.order_state_none_bg;
        }
    }

    public int getDeliveryAgentStateText() {
        return DeliveryState.message(delivery.getState());
    }

    /**
     * Uses only the delivery state. COMPLETE and CANCEL reuse order backgrounds, and DEALLOC
     * reuses the reject background. The state must be non-null because equals is called on it.
     */
    public int getDeliveryAgentStateBackground() {
        if (delivery.getState().equals(DeliveryState.ACCEPT)) {
            return R.drawable.delivery_state_accept_bg;
        } else if (delivery.getState().equals(DeliveryState.ALLOC)) {
            return R.drawable.delivery_state_alloc_bg;
        } else if (delivery.getState().equals(DeliveryState.PICKUP)) {
            return R.drawable.delivery_state_pickup_bg;
        } else if (delivery.getState().equals(DeliveryState.COMPLETE)) {
            return R.drawable.order_state_complete_bg;
        } else if (delivery.getState().equals(DeliveryState.CANCEL)) {
            return R.drawable.order_state_cancel_bg;
        } else if (delivery.getState().equals(DeliveryState.DEALLOC)) {
            return R.drawable.order_state_reject_bg;
        } else {
            return R.drawable.order_state_none_bg;
        }
    }

    /**
     * Card types are grouped by provider row: place, paynow and smilepay cards are brown; mcash, U
     * and smartro cards are yellow; their mobile variants are mint. Unmatched types share black
     * with ALREADY_COMPLETED. getPaymentTypeTextColor mirrors these groups.
     */
    public int getPaymentTypeBackground() {
        PaymentType paymentType = paymentInfo.getPayType();
        if (paymentType == PaymentType.CASH) {
            return R.drawable.btn_round_blue;
        } else if (paymentType == PaymentType.PLACE_CARD || paymentType == PaymentType.PAYNOW_CARD || paymentType == PaymentType.SMILEPAY_CARD) {
            return R.drawable.btn_round_brown;
        } else if (paymentType == PaymentType.ALREADY_COMPLETED) {
            return R.drawable.btn_round_black;
        } else if (paymentType == PaymentType.MCASH_CARD || paymentType == PaymentType.U_CARD || paymentType == PaymentType.SMARTRO_CARD) {
            return R.drawable.btn_round_yellow;
        } else if (paymentType == PaymentType.MCASH_MOBILE || paymentType == PaymentType.U_MOBILE || paymentType == PaymentType.SMARTRO_MOBILE) {
            return R.drawable.btn_round_mint;
        } else if (paymentType == PaymentType.POINT) {
            return R.drawable.btn_round_gray_dip;
        } else {
            return R.drawable.btn_round_black;
        }
    }

    /**
     * Returns a style resource id, not a color id, despite the name.
     */
    public int getPaymentTypeTextColor() {
        PaymentType paymentType = paymentInfo.getPayType();
        if (paymentType == PaymentType.CASH) {
            return R.style.BtnBlueStyle;
        } else if (paymentType == PaymentType.PLACE_CARD || paymentType == PaymentType.PAYNOW_CARD || paymentType == PaymentType.SMILEPAY_CARD) {
            return R.style.BtnBrownStyle;
        } else if (paymentType == PaymentType.ALREADY_COMPLETED) {
            return R.style.BtnBlackStyle;
        } else if (paymentType == PaymentType.MCASH_CARD || paymentType == PaymentType.U_CARD || paymentType == PaymentType.SMARTRO_CARD) {
            return R.style.BtnYellowStyle;
        } else if (paymentType == PaymentType.MCASH_MOBILE || paymentType == PaymentType.U_MOBILE || paymentType == PaymentType.SMARTRO_MOBILE) {
            return R.style.BtnMintStyle;
        } else if (paymentType == PaymentType.POINT) {
            return R.style.BtnGrayStyle;
        } else {
            return R.style.BtnBlackStyle;
        }
    }

    public String getDisplayPaymentType(Context context) {
        String payType = context.getString(PaymentType.message(paymentInfo.getPayType()));
        String originPayType = context.getString(PaymentType.message(paymentInfo.getPayTypeOrigin()));
        // The change is shown only when the original type resolves to non-empty text that differs
        // from the current text. The comparison is on localized strings, not on enum values. The
        // format receives the original first, then the current type.
        if (originPayType.isEmpty() == false && !payType.equals(originPayType)) {
            String msg = context.getString(R.string.payment_type_changed_format);
            return String.format(msg, originPayType, payType);
        }
        return payType;
    }

    public String getOrderTime(Context context) {
        String text;
        // Finished orders (complete, cancel or reject) show a fixed label. Any other state shows
        // time since registration.
        if (isComplete()) {
            text = context.getString(R.string.order_be_complete);
        } else if (isCancel()) {
            text = context.getString(R.string.order_be_cancel);
        } else if (isReject()) {
            text = context.getString(R.string.order_be_reject);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.getRawToDate(regtime));
            // The absolute value keeps the result positive even if regtime is ahead of the device
            // clock. For example, an order registered 90 seconds ago gives 90, which is then
            // narrowed to int.
            long elapsedTime = TimeUnit.MILLISECONDS.toSeconds(Math.abs(System.currentTimeMillis() - calendar.getTime().getTime()));
            text = ElapsedTimeUtil.getElapsedTimeMessage(context, (int) elapsedTime);
        }
        String msg = context.getString(R.string.order_time_format);
        return String.format(msg, DateUtil.getRawToFullDate1(regtime), text);
    }

    public String getOrderCompleteTime(Context context) {
        // Null and empty both mean not completed and give the empty string resource.
        if (completeTime != null && !completeTime.isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            // One Calendar is reused, first for regtime and then for completeTime. For example,
            // 12:00:00 to 12:25:30 gives 1530 seconds.
            calendar.setTime(DateUtil.getRawToDate(regtime));
            long regTime = calendar.getTime().getTime();

            calendar.setTime(DateUtil.getRawToDate(completeTime));
            // This local shadows the field, which is why the displayed date below reads
            // this.completeTime explicitly.
            long completeTime = calendar.getTime().getTime();
            long elapsedTime = TimeUnit.MILLISECONDS.toSeconds(Math.abs(completeTime - regTime));
            String text = ElapsedTimeUtil.getElapsedTimeMessage(context, (int) elapsedTime, false, false);

            String msg = context.getString(R.string.take_time_format);
            return String.format(msg, DateUtil.getRawToFullDate1(this.completeTime), text);
        } else {
            return context.getString(R.string.empty);
        }
    }

    public String getOrderCancelTime(Context context) {
        if (cancelTime != null && !cancelTime.isEmpty()) {
            return DateUtil.getRawToFullDate1(cancelTime);
        } else {
            return context.getString(R.string.empty);
        }
    }

    public String getOrderRejectTime(Context context) {
        if (upttime != null && !upttime.isEmpty()) {
            return DateUtil.getRawToFullDate1(upttime);
        } else {
            return context.getString(R.string.empty);
        }
    }

    public String getDisplayTakeoutAfterTime(Context context) {
        // Pickup time is regtime plus takeoutAfterMinute minutes, for example a 12:00 registration
        // with 30 gives 12:30. Delivery orders have no pickup time and return the empty string
        // resource.
        if (getType() == OrderType.DELIVERY) {
            return context.getString(R.string.empty);
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateUtil.getRawToDate(regtime));
            calendar.add(Calendar.MINUTE, paymentInfo.getTakeoutAfterMinute());
            return DateUtil.getDateToFullDate3(calendar.getTime());
        }
    }

    public String getDisplayTakeoutAfterElapsedTime(Context context) {
        // Unlike its callers, this does not check the order type; it recomputes the same target as
        // getDisplayTakeoutAfterTime.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(DateUtil.getRawToDate(regtime));
        calendar.add(Calendar.MINUTE, paymentInfo.getTakeoutAfterMinute());

        long targetTime = calendar.getTime().getTime();
        long currentTime = System.currentTimeMillis();

        // Before the target it shows the remaining time in the time_before format; at or after it,
        // the time past due with true as the third argument. For example, target 12:30 at 12:10
        // gives 1200 seconds remaining.
        if (targetTime > currentTime) {
            String text = ElapsedTimeUtil.getElapsedTimeMessage(context, (int) TimeUnit.MILLISECONDS.toSeconds(Math.abs(currentTime - targetTime)), false, false);
            return String.format(context.getString(R.string.time_before), text);
        } else {
            return ElapsedTimeUtil.getElapsedTimeMessage(context, (int) TimeUnit.MILLISECONDS.toSeconds(Math.abs(currentTime - targetTime)), true, false);
        }
    }

    public String getDisplayFormatTakeoutAfterTime(Context context) {
        if (getType() == OrderType.DELIVERY) {
            return context.getString(R.string.empty);
        } else {
            // The live countdown is added only while the order can still be completed; otherwise
            // only the pickup clock time is shown.
            if (OrderState.canComplete(state)) {
                String msg = context.getString(R.string.order_time_format);
                return String.format(msg, getDisplayTakeoutAfterTime(context), getDisplayTakeoutAfterElapsedTime(context));
            } else {
                return getDisplayTakeoutAfterTime(context);
            }
        }
    }

    public String getListFormatTakeoutAfterTime(Context context) {
        return getFormatTakeoutAfterTime(context, false);
    }

    /**
     * detailFormat chooses the receipt strings, with or without elapsed time; the list form uses
     * visit_reserve and the bare time.
     */
    public String getFormatTakeoutAfterTime(Context context, boolean detailFormat) {
        if (getType() == OrderType.DELIVERY) {
            return context.getString(R.string.empty);
        } else {
            if (OrderState.canComplete(state)) {
                String msg = detailFormat ? context.getString(R.string.receipt_pickup_time_with_elapse_format) : context.getString(R.string.visit_reserve);
                return String.format(msg, getDisplayTakeoutAfterTime(context), getDisplayTakeoutAfterElapsedTime(context));
            } else {
                return detailFormat ? String.format(context.getString(R.string.receipt_pickup_time_format), getDisplayTakeoutAfterTime(context))
                        : getDisplayTakeoutAfterTime(context);
            }
        }
    }

    public boolean canCancel() {
        // All four must hold. Only orders on the SF_CREATE or CSS path can be cancelled here, and
        // the order state, delivery state and channel tag each have a veto.
        return (path.equals(OrderPath.SF_CREATE) || path.equals(OrderPath.CSS)) && OrderState.canCancel(state) && DeliveryState.canCancel(delivery.getState()) && OrderTag.canCancel(posfeedTag);
    }

    public boolean canComplete() {
        // Both the order state and the delivery state must allow completion.
        return OrderState.canComplete(state) && DeliveryState.canComplete(delivery.getState());
    }

    public boolean canDeliveryAgentCall() {
        // COUPANG, UBEREATS, DDINGDONG, BAEMINONE 주문은 배달접수 불가능
        if (posfeedTag.equals(OrderTag.COUPANG) || posfeedTag.equals(OrderTag.UBEREATS) || posfeedTag.equals(OrderTag.DDINGDONG) || posfeedTag.equals(OrderTag.BAEMINONE)) {
            return false;
        }

        // 요기요 주문의 주소가 '요기요 요기배달' 이면 배달접수 불가능
        if (posfeedTag.equals(OrderTag.YOGIYO) && getReceiptor().getPost() != null && YOGIYO_OFO_DELIVERY_ADDRESS.equals(getReceiptor().getPost().getSelectedLegacyPostAddress())) {
            return false;
        }

        // 매장 정보가 없으면 배달접수 불가능
        if (App.getStore(storeId.getSeq()) == null) {
            return false;
        }

        // 배달대행사 없으면 배달접수 불가능
        App app = App.getApp();
        if (!app.hasDeliveryAgent()) {
            return false;
        }

        // True when any of these five platforms is registered. The flag is handed to
        // DeliveryState.canCall together with the current delivery state and platform.
        boolean hasPlugin = app.hasDeliveryPlatform(DeliveryAgent.Platform.BAROGO) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.DEALVER) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.MOACALL) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.WADDA) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.TOMATO);
        // Passing every gate above is still not enough. The order must be completable and of
        // DELIVERY type, and the delivery state must allow a call.
        return OrderState.canComplete(state) && getType() == OrderType.DELIVERY && DeliveryState.canCall(delivery.getState(), delivery.getPlatform(), hasPlugin);
    }

    public boolean canDeliveryAgentCallRetry() {
        // COUPANG, UBEREATS, DDINGDONG, BAEMINONE 주문은 배달재접수 불가능
        if (posfeedTag.equals(OrderTag.COUPANG) || posfeedTag.equals(OrderTag.UBEREATS) || posfeedTag.equals(OrderTag.DDINGDONG) || posfeedTag.equals(OrderTag.BAEMINONE)) {
            return false;
        }

        // 매장 정보가 없으면 재접수 불가능
        if (App.getStore(storeId.getSeq()) == null) {
            return false;
        }

        // 배달대행사 없으면 재접수 불가능
        App app = App.getApp();
        if (!app.hasDeliveryAgent()) {
            return false;
        }

        boolean hasPlugin = app.hasDeliveryPlatform(DeliveryAgent.Platform.BAROGO) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.DEALVER) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.MOACALL) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.WADDA) ||
                app.hasDeliveryPlatform(DeliveryAgent.Platform.TOMATO);
        return OrderState.canComplete(state) && getType() == OrderType.DELIVERY && DeliveryState.canCallRetry(delivery.getState(), delivery.getPlatform(), hasPlugin);
    }

    public boolean canDeliveryAgentCallCancel() {
        // Depends only on the delivery state and platform; the channel tag, store and agent checks
        // used for calling are not applied.
        return DeliveryState.canCallCancel(delivery.getState(), delivery.getPlatform());
    }

    public boolean canEdit() {
        App app = App.getApp();

        // 마켓플레이스 배달 주문은 편집 불가능
        if (app.sizeDeliveryAgents() == 1 && app.isMarketplace() || delivery.getPlatform() == DeliveryAgent.Platform.MARKETPLACE) {
            return false;
        }

        // Like canCancel, this limits editing to SF_CREATE and CSS path orders, and it also
        // requires an editable payment type.
        return OrderState.canEdit(state) && DeliveryState.canEdit(delivery.getState()) && (path.equals(OrderPath.SF_CREATE) || path.equals(OrderPath.CSS)) && PaymentType.canEdit(paymentInfo.getPayType());
    }

    public boolean isPrepCompleted() {
        if (prepCompleted != null) {
            return prepCompleted;
        } else {
            return false;
        }
    }

    public boolean canPrepComplete() {
        // Only ACCEPT qualifies here, not the DELIVERY state that isAccept also counts. A null
        // prepCompleted returns false, so the action appears only when the server sent false.
        if (App.getApp().getFranchise().equals(FranchisePlatform.CSS) && state == OrderState.ACCEPT) {
            if (prepCompleted != null && !prepCompleted) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public String getDisplayOrderItem(Context context) {
        // An empty list gives the empty string resource. With one item the format gets the name
        // and unit count. With several it also gets the rest count; for example, three items pass
        // (first name, first unit count, 2).
        if (items.size() == 0) {
            return context.getString(R.string.empty);
        } else {
            String name = items.get(0).getName();
            int unitCount = items.get(0).getUnitCount();
            if (items.size() == 1) {
                String msg = context.getString(R.string.order_item_format);
                return String.format(msg, name, unitCount);
            } else {
                String msg = context.getString(R.string.order_items_format);
                return String.format(msg, name, unitCount, items.size() - 1);
            }
        }
    }

    /**
     * Matched exactly against the receiptor's selected legacy post address in
     * canDeliveryAgentCall.
     */
    private static final String YOGIYO_OFO_DELIVERY_ADDRESS = "요기요 요기배달";
}
