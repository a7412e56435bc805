/*
 * Holds the numeric shop details of one delivery agent and turns them into display strings through
 * Android string resources and won formatting. Lombok's @Data supplies the plain accessors. The
 * getDisplay methods each need a Context to read format resources, and they combine private
 * helpers for the bank text and the fee amounts.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.happydelivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HappydeliveryShopInfo {
    private String adminOpen;
    private String adminStatus;
    private String waitTime;
    private String storeVBank;
    private String storeVAccount;
    private int storePoint;
    private int distance;
    private int baseFee;
    private int extraFee;
    private int totalFee;

    /**
     * Strings start empty and numbers start at zero, so the display methods work before any values
     * are set.
     */
    public HappydeliveryShopInfo() {
        adminOpen = "";
        adminStatus = "";
        waitTime = "";
        storeVBank = "";
        storeVAccount = "";
        storePoint = 0;
        distance = 0;
        baseFee = 0;
        extraFee = 0;
        totalFee = 0;
    }

    /**
     * Treats the bank as missing if either the bank name or the account is null or empty, so a
     * half-filled pair is never shown.
     */
    private boolean isBankEmpty() {
        return null == storeVBank || null == storeVAccount || storeVBank.isEmpty() || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return !isBankEmpty() ? "(" + storeVBank + " / " + storeVAccount + ")" : "";
    }

    /**
     * Prints the deposit in won, then adds a space and the bracketed bank and account only when
     * both are present.
     */
    public String getDisplayDeposit(Context context) {
        String won = NumberFormat.getWon(context, storePoint);
        if (!getDisplayBank().isEmpty()) {
            return won + " " + getDisplayBank();
        }
        return won;
    }

    public String getDisplayDistance(Context context) {
        // Positive distances are divided by 1000.0 for the decimal format, so 1500 shows as 1.5;
        // zero or negative values use the integer format unchanged.
        if (distance > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), distance / 1000.0);
        }
        return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    private int getBaseAmt() {
        return baseFee;
    }

    private int getExtraAmt() {
        return extraFee;
    }

    /**
     * The total is always worked out as base plus extra, for example 3000 + 500 = 3500, rather
     * than read from totalFee.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    /**
     * The format resource receives the total, base and extra amounts in that order, each already
     * formatted as won.
     */
    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }

    /**
     * Returns an empty list when waitTime is null or empty.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> displayTimes = new ArrayList<>();
        if (null != waitTime && !waitTime.isEmpty()) {
            String[] delays = waitTime.split(",");
            for (String delay : delays) {
                try {
                    // Any piece that fails to parse is skipped, so "10,x,20" yields 10 and 20, and
                    // " 20" with a leading space is dropped.
                    int value = Integer.parseInt(delay);
                    MinuteItem item = new MinuteItem(value);
                    displayTimes.add(item);
                } catch (Exception e) {}
            }
        }
        return displayTimes;
    }
}
