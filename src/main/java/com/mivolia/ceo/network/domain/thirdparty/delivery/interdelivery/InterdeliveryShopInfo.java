/*
 * Holds delivery shop values received as strings and turns them into display text for an Android
 * context. Numeric strings are parsed on demand, and a value that fails to parse counts as zero
 * or, for wait times, is skipped, so no display method throws a parse exception. Deposit text
 * joins the formatted point balance with an optional bank suffix, and fee text is built from the
 * base and extra fees.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.interdelivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class InterdeliveryShopInfo {
    private String adminOpen = "";
    private String adminStatus = "";
    private String waitTime = "";
    private String storeVBank = "";
    private String storeVAccount = "";
    private String storePoint = "";
    private String distance = "";
    private String baseFee = "";
    private String extraFee = "";
    private String totalFee = "";

    /**
     * Returns false only when both bank and account are non-null and non-empty, so one missing
     * half hides the whole suffix.
     */
    private boolean isBankEmpty() {
        if (storeVBank != null &&
                !storeVBank.isEmpty() &&
                storeVAccount != null &&
                !storeVAccount.isEmpty()) {
            return false;
        }
        return true;
    }

    private String getDisplayBank() {
        if (!isBankEmpty()) {
            return "(" + storeVBank + " / " + storeVAccount + ")";
        }
        return "";
    }

    /**
     * An empty or unparsable storePoint falls back to 0. With bank "B" and account "123", the
     * result is the formatted amount followed by " (B / 123)".
     */
    public String getDisplayDeposit(Context context) {
        int point = 0;
        try {
            point = Integer.parseInt(storePoint);
        } catch (Exception ex) {
        }
        String won = NumberFormat.getWon(context, point);
        if (getDisplayBank().isEmpty()) {
            return won;
        }
        return won + " " + getDisplayBank();
    }

    public String getDisplayDistance(Context context) {
        double distMeter = 0;
        try {
            distMeter = Double.parseDouble(distance);
        } catch (Exception ex) {
        }

        // Positive meters are divided by 1000 for the decimal format, so "1500" gives 1.5. Zero,
        // negative and unparsable values use the integer format with the truncated value.
        if (distMeter > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), distMeter / 1000.0);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)distMeter);
        }
    }

    private int getBaseAmt() {
        int amt = 0;
        try {
            amt = Integer.parseInt(baseFee);
        } catch (Exception ex) {
        }
        return amt;
    }

    private int getExtraAmt() {
        int amt = 0;
        try {
            amt = Integer.parseInt(extraFee);
        } catch (Exception ex) {
        }
        return amt;
    }

    /**
     * The total is recomputed as base plus extra, so "3000" and "500" give 3500; the totalFee
     * field is not read.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                            NumberFormat.getWon(context, getTotalAmt()),
                            NumberFormat.getWon(context, getBaseAmt()),
                            NumberFormat.getWon(context, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();
        if (waitTime == null || waitTime.isEmpty()) {
            return items;
        }

        // Entries that Integer.parseInt rejects, including ones with spaces, are dropped, so
        // "10,20,x" yields two items.
        String[] delayValues = waitTime.split(",");
        for(String val : delayValues) {
            try {
                int i = Integer.parseInt(val);
                items.add(new MinuteItem(i));
            }
            catch(Exception ex) {}
        }
        return items;
    }
}
