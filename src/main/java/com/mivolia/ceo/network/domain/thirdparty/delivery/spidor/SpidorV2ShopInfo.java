/*
 * Carries a shop's status, wait-time options, deposit account and fee figures, and turns them into
 * display strings using Android string resources and NumberFormat.getWon. The constructor sets
 * every string to empty and every number to zero, so the display methods work on a fresh object.
 * Fee text is built from baseFee and extraFee alone, and the delay list is parsed from the
 * waitTime string.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.spidor;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SpidorV2ShopInfo {
    private String adminOpen;
    private String adminStatus;
    private String waitTime;
    private String storeVBank;
    private String storeVAccount;
    private int storePoint; // 예치금
    private int distance;
    private int baseFee;
    private int extraFee;
    private int totalFee;

    public SpidorV2ShopInfo() {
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

    private boolean isBankEmpty() {
        return storeVBank == null || storeVBank.isEmpty() || storeVAccount == null || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        if (isBankEmpty()) {
            return "";
        }
        return "(" + storeVBank + " / " + storeVAccount + ")";
    }

    public String getDisplayDeposit(Context context) {
        // The won-formatted balance always comes first; bank details are appended only when both
        // bank and account are non-empty.
        String delivery_agent_deposit = NumberFormat.getWon(context, storePoint);
        if (!getDisplayBank().isEmpty()) {
            delivery_agent_deposit += " " + getDisplayBank();
        }
        return delivery_agent_deposit;
    }

    public String getDisplayDistance(Context context) {
        if (distance > 0) {
            // Positive metres are shown as kilometres, e.g. 2500 passes 2.5 to the decimal format;
            // zero or negative uses the integer format with the raw value.
            return String.format(context.getString(R.string.delivery_agent_distance_format), distance/1000.0);
        }

        return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    private int getBaseAmt() {
        return baseFee;
    }

    private int getExtraAmt() {
        return extraFee;
    }

    private int getTotalAmt() {
        // The sum is recomputed here rather than read from totalFee, e.g. base 3000 plus extra 500
        // gives 3500.
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        // The format receives three amounts in order: total, base, then extra.
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()), NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> list = new ArrayList<>();
        // A null or empty waitTime yields an empty list, never null.
        if (waitTime == null || waitTime.isEmpty()) {
            return list;
        }
        // comma-separated minutes, e.g. "5,10,15,30,60"

        for (String delayTime : waitTime.split(",")) {
            try {
                // Entries are parsed as given, so "5,10" yields items for 5 and 10, while " 10"
                // with a space fails parsing and is dropped.
                int delay = Integer.parseInt(delayTime);
                list.add(new MinuteItem(delay));
            } catch (Exception e) { /* skip entries that aren't numbers */ }
        }
        return list;
    }
}
