/*
 * Holds one delivery of an order and turns it into text for the Android UI, with Lombok's @Data
 * supplying accessors, equals, hashCode and toString. The state field drives the output: the is*
 * predicates each compare it with one DeliveryState constant, and most getDisplay* methods return
 * the empty string resource while it is NONE. The expected pick-up is pickupExpectedAt when set,
 * otherwise rsvtime plus delayMinute, and the elapsed texts compare raw timestamps with each other
 * or with the current clock. Fares, distance and card details are delegated to DeliveryAmount,
 * Distance and CardApproval.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.embeddables.Telephone;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent.Platform;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.ElapsedTimeUtil;
import com.mivolia.ceo.util.NumberFormat;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import lombok.Data;

@Data
public class Delivery {

    private Long seq;

    private Platform platform = Platform.NONE;
    /**
     * Starts as NONE, so an instance with no delivery set up reports isNone and most display
     * getters return the empty string resource.
     */
    private DeliveryState state = DeliveryState.NONE;

    private String agentName;
    private Telephone agentTelephone = new Telephone();

    /**
     * When set, getDisplayPickReqTime shows only delayMinute, and the elapsed text counts from
     * reqtime instead of from the expected pick-up.
     */
    private boolean afterAlloc;
    /**
     * Minutes added to rsvtime to get the expected pick-up when pickupExpectedAt is empty.
     */
    private int delayMinute;

    private Distance distance = new Distance();
    private DeliveryAmount amount = new DeliveryAmount();

    private DeliveryPaymentType paymentType = DeliveryPaymentType.NONE;

    private Rider rider = new Rider();
    private CardApproval cardApproval = new CardApproval();

    /**
     * Raw timestamps read through DateUtil.getRawToDate; they start empty so the display getters
     * can test isEmpty.
     */
    private String rsvtime = ""; // 주문 시간
    private String reqtime = ""; // 요청 시간
    private String allocTime = ""; // 배차 시간
    private String pickTime = ""; // 픽업 시간
    private String compTime = ""; // 완료 시간
    private String cancelTime = ""; // 예외 시간
    private String cancelReason = ""; // 예외 내용
    private String pickupExpectedAt = ""; //픽업 예상 시간

    private String provider;
    private Platform rPlatform;

    public boolean isNone() {
        return state.equals(DeliveryState.NONE);
    }

    public boolean isAccept() {
        return state.equals(DeliveryState.ACCEPT);
    }

    public boolean isAlloc() {
        return state.equals(DeliveryState.ALLOC);
    }

    public boolean isPickup() {
        return state.equals(DeliveryState.PICKUP);
    }

    public boolean isComplete() {
        return state.equals(DeliveryState.COMPLETE);
    }

    public boolean isCancel() {
        return state.equals(DeliveryState.CANCEL);
    }

    /**
     * True when the state is not NONE and rsvtime and reqtime are at least one whole minute apart
     * in either direction; minutes are truncated, so 12:00:00 against 12:00:59 gives 0 and false,
     * while 12:00 against 12:20 gives 20 and true.
     */
    public boolean isReserved() {
        long ori = 0;
        long dest = 0;
        int diff = 0;

        Calendar cal = Calendar.getInstance();

        cal.setTime(DateUtil.getRawToDate(this.rsvtime));
        ori = cal.getTime().getTime();

        cal.setTime(DateUtil.getRawToDate(this.reqtime));
        dest = cal.getTime().getTime();

        diff = (int) TimeUnit.MILLISECONDS.toMinutes(Math.abs(ori - dest));

        return !isNone() && diff >= 1;
    }

    /**
     * Needs both rsvtime and reqtime; otherwise it returns a plain empty string rather than the
     * empty resource.
     */
    public String getDisplayFormatPickReqTime(Context context) {
        if (isNone()) {
            return context.getString(R.string.empty);
        }

        if (!rsvtime.isEmpty() && !reqtime.isEmpty()) {
            return String.format(context.getString(R.string.delivery_agent_pick_req_time_format), getDisplayPickReqTime(context), getDisplayPickReqElapsedTime(context));
        }

        return "";
    }

    public String getDisplayPickReqTime(Context context) {

        if (isNone()) {
            return context.getString(R.string.empty);
        }

        if (afterAlloc) {
            return String.format(context.getString(R.string.delivery_agent_after_alloc_format), delayMinute);
        }

        Calendar cal = Calendar.getInstance();

        // pickupExpectedAt wins when present; otherwise rsvtime 12:00 with delayMinute 15 gives
        // 12:15. getDisplayPickReqElapsedTime repeats this rule, so change both together.
        if (pickupExpectedAt == null || pickupExpectedAt.isEmpty()) {
            cal.setTime(DateUtil.getRawToDate(this.rsvtime));
            cal.add(Calendar.MINUTE, this.delayMinute);
        } else {
            cal.setTime(DateUtil.getRawToDate(this.pickupExpectedAt));
        }

        return DateUtil.getDateToFullDate3(cal.getTime());
    }

    /**
     * Gives the status text shown beside the pick-up time: the state message when cancelled, the
     * completion message plus time taken when complete, otherwise a countdown or elapsed time
     * against the current clock.
     */
    public String getDisplayPickReqElapsedTime(Context context) {

        if (isNone()) {
            return context.getString(R.string.empty);
        }

        if (isCancel()) {
            return context.getString(DeliveryState.message(state));
        }

        if (isComplete()) {

            String msg = "";
            String fmt = context.getString(DeliveryState.message(state));

            // Without a completion time only the state message is returned; with one, the gap
            // between reqtime and compTime in seconds is formatted and appended.
            if (compTime != null && !compTime.isEmpty()) {

                long ori = 0;
                long dest = 0;

                Calendar cal = Calendar.getInstance();

                cal.setTime(DateUtil.getRawToDate(compTime));
                ori = cal.getTime().getTime();

                cal.setTime(DateUtil.getRawToDate(reqtime));
                dest = cal.getTime().getTime();

                msg = ElapsedTimeUtil.getElapsedTimeMessage(context, (int) TimeUnit.MILLISECONDS.toSeconds(Math.abs(ori - dest)), false, false);

                fmt = String.format(context.getString(R.string.delivery_agent_complete_elapsed_format), fmt, msg);
            }

            return fmt;
        }

        if (!afterAlloc) {

            long ori = 0;
            long dest = 0;
            String msg = "";

            Calendar cal = Calendar.getInstance();

            dest = System.currentTimeMillis();

            if (pickupExpectedAt == null || pickupExpectedAt.isEmpty()) {
                cal.setTime(DateUtil.getRawToDate(this.rsvtime));
                cal.add(Calendar.MINUTE, this.delayMinute);
            } else {
                cal.setTime(DateUtil.getRawToDate(this.pickupExpectedAt));
            }

            ori = cal.getTime().getTime();

            // A pick-up still ahead shows whole minutes left, truncated: expected 12:15 with now
            // 12:10:30 gives 4. One already passed shows the time elapsed since it.
            if (ori > dest) {
                msg = String.format(context.getString(R.string.minute_before), (int) TimeUnit.MILLISECONDS.toMinutes(Math.abs(ori - dest)));
            } else {
                msg = ElapsedTimeUtil.getElapsedTimeMessage(context, (int) TimeUnit.MILLISECONDS.toSeconds(Math.abs(dest - ori)), true, false);
            }

            return msg;
        } else {

            long ori = 0;
            long dest = 0;

            Calendar cal = Calendar.getInstance();

            dest = System.currentTimeMillis();

            // After allocation the elapsed time runs from reqtime to now.
            cal.setTime(DateUtil.getRawToDate(reqtime));
            ori = cal.getTime().getTime();

            return ElapsedTimeUtil.getElapsedTimeMessage(context, (int) TimeUnit.MILLISECONDS.toSeconds(Math.abs(dest - ori)));
        }
    }

    public String getDisplayAmount(Context context) {
        if (isNone()) {
            return context.getString(R.string.empty);
        }

        return NumberFormat.getWon(context, amount.getTotalAmt());
    }

    /**
     * The listed platforms and NONE get a plain empty string instead of the basic and extra fare
     * breakdown.
     */
    public String getDisplayAmountDetail(Context context) {
        if (isNone() || platform == Platform.BAROGO
                || platform == Platform.DALIGO
                || platform == Platform.JEONBAELYEON
                || platform == Platform.BAEDALLO
                || platform == Platform.MOACALL
                || platform == Platform.WADDA
                || platform == Platform.TOMATO
                || platform == Platform.ZCALL
                || platform == Platform.DHP
                || platform == Platform.TAZAHANARO
                || platform == Platform.DALIGO_RENEWAL
                || platform == Platform.SUPER_HERO
                || platform == Platform.IUDREAM
                || platform == Platform.GOHAGO
                || platform == Platform.DEALVER
                || platform == Platform.ZENDELI
                || platform == Platform.DDOK) {
            return "";
        }

        return amount.getDisplayAmountDetailShort(context);
    }

    public String getDisplayDistance(Context context) {

        if (isNone()) {
            return context.getString(R.string.empty);
        }

        // For INSUNG, a moving value other than 1.0 adds a second line with the moving distance;
        // every other case shows only the getDisplayDistanceStraight text.
        if (platform.equals(Platform.INSUNG) && distance.getMoving() != 1.0) {
            return String.format(context.getString(R.string.newline_format), distance.getDisplayDistanceStraight(context), distance.getDisplayDistanceMoving(context));
        }

        return distance.getDisplayDistanceStraight(context);
    }

    public String getDisplayCardApprovalNewLine(Context context) {

        if (isNone()) {
            return context.getString(R.string.empty);
        }

        return cardApproval.getApprovalInfoNewLine(context);
    }

    public boolean getDisplayCardApprovalVisible() {
        return false;
    }

    /**
     * These time getters format a raw timestamp with getRawToFullDate1 and fall back to the empty
     * string resource when it is null or empty; unlike the others they do not check state.
     */
    public String getDisplayAllocTime(Context context) {
        if (allocTime != null && !allocTime.isEmpty()) {
            return DateUtil.getRawToFullDate1(allocTime);
        }
        return context.getString(R.string.empty);
    }

    public String getDisplayPickupTime(Context context) {
        if (pickTime != null && !pickTime.isEmpty()) {
            return DateUtil.getRawToFullDate1(pickTime);
        }
        return context.getString(R.string.empty);
    }

    public String getDisplayCompTime(Context context) {
        if (compTime != null && !compTime.isEmpty()) {
            return DateUtil.getRawToFullDate1(compTime);
        }
        return context.getString(R.string.empty);
    }

    public String getDisplayCancelTime(Context context) {
        if (cancelTime != null && !cancelTime.isEmpty()) {
            return DateUtil.getRawToFullDate1(cancelTime);
        }
        return context.getString(R.string.empty);
    }
}
