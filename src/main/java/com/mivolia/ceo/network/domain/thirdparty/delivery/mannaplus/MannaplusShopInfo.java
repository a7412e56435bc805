/*
 * Wraps a Mannaplus shop's status, deposit, distance and fee values, all held as strings, and
 * turns them into display text and minute choices. Each numeric string is parsed on demand, and
 * text that fails to parse counts as zero, so the empty defaults give zero-based text instead of
 * errors. The display methods need an Android Context to read format resources and to format won
 * amounts.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.mannaplus;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MannaplusShopInfo {
    private String      adminOpen = "";
    private String      adminStatus = "";
    private String      waitTime = "";

    private String      storeVBank = "";
    private String      storeVAccount = "";
    private String      storePoint = "";

    private String      distance = "";
    private String      baseFee = "";
    private String      extraFee = "";
    private String      totalFee = "";

    /**
     * Bank details count only when both the bank name and the account are non-null and non-empty.
     */
    private boolean isBankEmpty() {
        return storeVBank == null || storeVBank.isEmpty() || storeVAccount == null || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ?  "" : "(" + storeVBank + " / " + storeVAccount + ")";
    }

    /**
     * Unparsable point text becomes 0, and bank text is appended only when present; e.g. point
     * "5000" with bank "X" and account "12" gives the won text for 5000, a space, then "(X / 12)".
     */
    public String getDisplayDeposit(Context context) {
        int point;
        try {
            point = Integer.parseInt(storePoint);
        } catch (Exception e) {
            point = 0;
        }

        String pointStr = NumberFormat.getWon(context, point);
        if (!getDisplayBank().isEmpty()) {
            pointStr += " " + getDisplayBank();
        }

        return pointStr;
    }

    public String getDisplayDistance(Context context) {
        double distanceVal;
        try {
            distanceVal = Double.parseDouble(distance);
        } catch (Exception e) {
            distanceVal = 0;
        }

        // A positive value is divided by 1000 for the decimal format, so "2500" passes 2.5; zero,
        // negative or unparsable text uses the integer format with the truncated value.
        return distanceVal > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), distanceVal / 1000.0)
                :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)distanceVal);
    }

    private int getBaseAmt() {
        try {
            return Integer.parseInt(baseFee);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getExtraAmt() {
        try {
            return Integer.parseInt(extraFee);
        } catch (Exception e) {
            return 0;
        }
    }

    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    /**
     * The total is the sum of the parsed base and extra fees, not the totalFee text; e.g. "3000"
     * and "500" give 3500, passed first, then base and extra.
     */
    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> out = new ArrayList<>();
        if (waitTime == null || waitTime.isEmpty()) {
            return out;
        }
        // Entries are not trimmed, so "10, 20" gives only 10 because " 20" fails to parse and is
        // skipped.
        for (String item : waitTime.split(",")) {
            try {
                int minute = Integer.parseInt(item);
                out.add(new MinuteItem(minute));
            } catch (Exception e) {
                // skip entries that are not numbers
            }
        }
        return out;
    }
}
