/*
 * Holds raw string fields and turns them into display text and lists. Lombok's @Data adds setters,
 * equals, hashCode and toString, while the explicit getters hand back the stored strings
 * unchanged. Each numeric field is parsed on demand. A value that fails to parse becomes 0 or is
 * skipped, so display methods never throw on bad numbers. The formatted output is built from
 * Android string resources and NumberFormat.getWon.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.baedalyo;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BaedalyoShopInfo {
    private String adminOpen = "";
    private String waitTime = "";
    private String storeVBank = "";
    private String storeVAccount = "";
    private String storePoint = "";

    private String distance = "";
    private String baseFee = "";
    private String extraFee = "";
    private String totalFee = "";

    public String getAdminOpen() {
        return adminOpen;
    }

    public String getWaitTime() {
        return waitTime;
    }

    public String getStoreVBank() {
        return storeVBank;
    }

    public String getStoreVAccount() {
        return storeVAccount;
    }

    public String getStorePoint() {
        return storePoint;
    }

    public String getDistance() {
        return distance;
    }

    public String getBaseFee() {
        return baseFee;
    }

    public String getExtraFee() {
        return extraFee;
    }

    public String getTotalFee() {
        return totalFee;
    }

    /**
     * True if either part is null or empty, so the bank suffix is shown only when both name and
     * account are present.
     */
    private boolean isBankEmpty() {
        return storeVBank == null || storeVAccount == null
                || storeVBank.isEmpty() || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        if (isBankEmpty()) {
            return "";
        }
        return "(" + storeVBank + " / " + storeVAccount + ")";
    }

    /**
     * An unparseable storePoint falls back to 0. For example, "15000" with bank "A" and account
     * "12" gives the won text for 15000 followed by " (A / 12)".
     */
    public String getDisplayDeposit(Context context) {
        int one = 0;
        try {
            one = Integer.parseInt(storePoint);
        } catch (Exception e) {}
        String su = NumberFormat.getWon(context, one);
        String bank = getDisplayBank();
        if (bank.isEmpty()) {
            return su;
        } else {
            return su + " " + bank;
        }
    }

    public String getDisplayDistance(Context context) {
        double one = 0;
        try {
            one = Double.parseDouble(distance);
        } catch (Exception e) {}
        // A positive value is divided by 1000 before formatting, so "2500" gives 2.5. Zero,
        // negative or unparseable input uses the integer format with the truncated value instead,
        // so "-1.7" gives -1.
        if (one > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), one / 1000f);
        }
        return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)one);
    }

    private int getBaseAmt() {
        int one = 0;
        try {
            one = Integer.parseInt(baseFee);
        } catch (Exception e) {}
        return one;
    }

    private int getExtraAmt() {
        int one = 0;
        try {
            one = Integer.parseInt(extraFee);
        } catch (Exception e) {}
        return one;
    }

    /**
     * The total is recomputed from base plus extra, each defaulting to 0, rather than taken from
     * the totalFee field. For example, "3000" and "500" give 3500.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        int totalAmt = getTotalAmt();
        int baseAmt = getBaseAmt();
        int extraAmt = getExtraAmt();
        // The format arguments are passed in the order total, base, extra, so the resource string
        // must match that order.
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, totalAmt),
                NumberFormat.getWon(context, baseAmt),
                NumberFormat.getWon(context, extraAmt));
    }

    /**
     * Null or empty input gives an empty list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<>();
        if (waitTime == null || waitTime.isEmpty()) {
            return ret;
        }
        // Entries that fail to parse are dropped, including ones with surrounding spaces, so
        // "10,20,x" and "10, 20" give [10,20] and [10]. Order follows the string.
        String[] items = waitTime.split(",");
        for (String item : items) {
            try {
                int one = Integer.parseInt(item);
                ret.add(new MinuteItem(one));
            } catch (Exception e) {}
        }
        return ret;
    }
}
