/*
 * Holds shop fields as raw strings and parses them into numbers only when building display text,
 * with the same fee and distance resources as Condition. Each parse falls back to zero, or skips
 * the entry, when the text is not a number. The fee total is computed as base plus extra on every
 * call, not stored. The bank text is built inline, not from a resource.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.baedae;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class BaedaeShopInfo {
    private String adminOpen = "";

    /**
     * Comma-separated minutes, such as "10,20,30", which getDelayTimes splits.
     */
    private String waitTime = "";

    private String storeVBank = "";
    private String storeVAccount = "";

    private String storePoint = "";
    private String distance = "";
    private String baseFee = "";
    private String extraFee = "";

    private boolean isBankEmpty() {
         return storeVBank == null || storeVBank.isEmpty() || storeVAccount == null || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ? "" : "(" + storeVBank + " / " + storeVAccount + ")";
    }

    /**
     * A null or non-numeric storePoint becomes 0 because the exception is swallowed. With both
     * bank fields set, the result looks like the formatted amount, a space, then "(bank /
     * account)".
     */
    public String getDisplayDeposit(Context ctx) {
        int iStorePoint = 0;
        try {
            iStorePoint = Integer.parseInt(storePoint);
        } catch (Exception e) {
        }

        String depositWon = NumberFormat.getWon(ctx, iStorePoint);

        String bank = getDisplayBank();
        if (bank.isEmpty()) {
            return depositWon;
        }

        return String.format("%s %s", depositWon, bank);
    }

    public String getDisplayDistance(Context ctx) {
        double dDistance = 0.0;
        try {
            dDistance = Double.parseDouble(distance);
        } catch (Exception e) {
        }
        // distance is given in meters and shown in kilometers
        if (dDistance > 0) {
            // For example, "1500" becomes 1.5 kilometers.
            return String.format(ctx.getString(R.string.delivery_agent_distance_format), dDistance / 1000.0);
        }
        // Here the value is zero or negative, so the cast truncates it; "-3.7" shows as -3.
        return String.format(ctx.getString(R.string.delivery_agent_distance_int_format), (int) dDistance);
    }

    private int getBaseAmt() {
        int iBaseFee = 0;
        try {
            iBaseFee = Integer.parseInt(baseFee);
        } catch (Exception ee) {}

        return iBaseFee;
    }

    private int getExtraAmt() {
        int iExtraFee = 0;
        try {
            iExtraFee = Integer.parseInt(extraFee);
        } catch (Exception ee) {}

        return iExtraFee;
    }

    /**
     * Both fees are parsed again on each call; "3000" and "500" give 3500, and an unparsable
     * extraFee adds 0.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context ctx) {
        return String.format(ctx.getString(R.string.delivery_agent_delivery_fee_format), NumberFormat.getWon(ctx, getTotalAmt()), NumberFormat.getWon(ctx, getBaseAmt()), NumberFormat.getWon(ctx, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<MinuteItem>();
        if (waitTime == null || waitTime.isEmpty()) {
            return ret;
        }
        // comma-separated minutes; entries that are not numbers are skipped
        String[] toks = waitTime.split(",");
        for (String tok : toks) {
            try {
                int min = Integer.parseInt(tok);
                ret.add(new MinuteItem(min));
            } catch (Exception e) {

            }
        }

        return ret;
    }
}
