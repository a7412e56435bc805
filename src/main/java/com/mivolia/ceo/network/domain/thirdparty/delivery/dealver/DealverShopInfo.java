/*
 * Holds a Dealver shop's status, deposit account, distance and fees, and turns them into display
 * strings and a list of selectable delay minutes. Display methods need an Android Context to read
 * format strings and to format won amounts through NumberFormat. Every field starts as an empty
 * string or zero, so the display methods work on a freshly built instance.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.dealver;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DealverShopInfo {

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

    public DealverShopInfo() {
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
     * Both the bank name and the account must be present; if either is null or empty, no bank
     * suffix is shown.
     */
    private boolean isBankEmpty() {
        return storeVBank == null || storeVBank.isEmpty() || storeVAccount == null || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ? ""
                : new StringBuilder()
                .append("(").append(storeVBank).append(" / ").append(storeVAccount).append(")")
                .toString();
    }

    public String getDisplayDeposit(Context context) {
        String displayDeposit = NumberFormat.getWon(context, storePoint);
        if (!getDisplayBank().isEmpty()) {
            displayDeposit = new StringBuilder().append(displayDeposit).append(" ").append(getDisplayBank()).toString();
        }

        return displayDeposit;
    }

    public String getDisplayDistance(Context context) {
        // Positive meters are shown as kilometers, so 14366 is passed as 14.366; zero or negative
        // values go to the integer format unchanged.
        return distance > 0
                ? String.format(context.getString(R.string.delivery_agent_distance_format), (double) distance / 1000.0)
                : String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    private int getBaseAmt() {
        return baseFee;
    }

    private int getExtraAmt() {
        return extraFee;
    }

    /**
     * Computed as base plus extra fee, e.g. 3000 + 500 gives 3500.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        return NumberFormat.getWon(context, getTotalAmt());
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> delayTimes = new ArrayList<>();
        if (waitTime != null && !waitTime.isEmpty()) {
            // Comma-separated minutes such as "10,20,x" yield items for 10 and 20. Entries that
            // fail parsing, including ones with spaces, are dropped, and null or empty input gives
            // an empty list.
            for (String wait : waitTime.split(",")) {
                try {
                    int min = Integer.parseInt(wait);
                    delayTimes.add(new MinuteItem(min));
                } catch (Exception e) {
                    // 숫자가 아닌 값은 건너뜀
                }
            }
        }

        return delayTimes;
    }
}
