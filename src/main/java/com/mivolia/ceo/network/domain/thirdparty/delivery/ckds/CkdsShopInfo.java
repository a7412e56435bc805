/*
 * Turns a shop record whose values are all strings into display text. It produces a deposit amount
 * with an optional account number, a distance, and a total/base/extra fee breakdown, plus a fixed
 * list of delay choices. Each numeric field is parsed on every call rather than stored as a
 * number. A parse failure yields 0 instead of an exception.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ckds;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class CkdsShopInfo {
    private String CenterState = "";
    private String CenterDelay = "";
    private String AccountNumber = "";
    private String StoreAmt = "";
    private String TgDistAll = "";
    private String TgAmtAll = "";
    private String TgAmtDefault = "";

    public String getDisplayDeposit(Context context) {
        int iCash = 0;
        // Any parse failure, including an empty or null StoreAmt, leaves the amount at 0.
        try {
            iCash = Integer.parseInt(StoreAmt);
        } catch (Exception e) {
        }

        String displayCash = NumberFormat.getWon(context, iCash);
        if (AccountNumber != null && !AccountNumber.isEmpty()) {
            displayCash += " (" + AccountNumber + ")";
        }
        return displayCash;
    }

    public String getDisplayDistance(Context context) {
        double fDistance = 0d;
        try {
            fDistance = Double.parseDouble(TgDistAll);
        } catch (Exception e) {
        }

        // A positive distance uses the decimal format. Zero, negative or unparseable values fall
        // through to the integer format, where the cast truncates toward zero (-1.5 becomes -1).
        if (fDistance > 0d) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), fDistance);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int) fDistance);
        }
    }

    private int getTotalFee() {
        int iTotalFee = 0;
        try {
            iTotalFee = Integer.parseInt(TgAmtAll);
        } catch (Exception e) {
        }
        return iTotalFee;
    }

    private int getBaseFee() {
        int iBaseFee = 0;
        try {
            iBaseFee = Integer.parseInt(TgAmtDefault);
        } catch (Exception e) {
        }
        return iBaseFee;
    }

    private int getExtraFee() {
        // Derived as total minus base: a total of 5000 and a base of 3000 give 2000. It goes
        // negative when the base exceeds the total, and an unparseable total counts as 0.
        return getTotalFee() - getBaseFee();
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalFee()),
                NumberFormat.getWon(context, getBaseFee()),
                NumberFormat.getWon(context, getExtraFee()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();
        // The loop yields 0, 5, 10, 15, 20, 25 and 30 minutes, and the two adds after it append 40
        // and 50, for nine items in all.
        for (int i = 0; i < 7; i++) {
            items.add(new MinuteItem(i * 5));
        }

        items.add(new MinuteItem(40));
        items.add(new MinuteItem(50));

        return items;
    }
}
