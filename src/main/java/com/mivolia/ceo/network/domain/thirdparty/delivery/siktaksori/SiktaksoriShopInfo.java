/*
 * Holds one store's values as raw strings and converts them into display text with the Context's
 * string resources and NumberFormat. Each numeric field is parsed on demand, and a failed parse
 * falls back to zero or is skipped, so malformed input never stops the display. Fee and deposit
 * amounts are parsed again on each call rather than being stored.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.siktaksori;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class SiktaksoriShopInfo {

    private String adminOpen = "";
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
        if (isBankEmpty()) {
            return "";
        } else {
            return "(" + storeVBank + " / " + storeVAccount + ")";
        }
    }

    public String getDisplayDeposit(Context context) {
        int deposit = 0;
        try {
            // An empty or non-numeric storePoint leaves the deposit at 0, so it shows as zero won.
            deposit = Integer.parseInt(storePoint);
        } catch (Exception e) {}

        String value = NumberFormat.getWon(context, deposit);
        if (!getDisplayBank().isEmpty()) {
            value += " " + getDisplayBank();
        }
        return value;
    }

    public String getDisplayDistance(Context context) {
        String format;
        double dist = 0;

        try {
            // The value is parsed as a double so fractions survive; anything unparsable counts as
            // 0 and takes the integer branch.
            dist = Double.parseDouble(distance);
        } catch (Exception e) {}

        if (dist > 0) {
            format = context.getString(R.string.delivery_agent_distance_format);
            return String.format(format, dist / 1000.0);
        } else {
            format = context.getString(R.string.delivery_agent_distance_int_format);
            return String.format(format, (int) dist);
        }
    }

    /**
     * Base and extra fees each fall back to 0 on bad input, so "abc" plus "500" totals 500.
     */
    private int getBaseAmt() {
        int i = 0;
        try {
            i = Integer.parseInt(baseFee);
        } catch (Exception e) {}
        return i;
    }

    private int getExtraAmt() {
        int i = 0;
        try {
            i = Integer.parseInt(extraFee);
        } catch (Exception e) {}
        return i;
    }

    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        String format = context.getString(R.string.delivery_agent_delivery_fee_format);
        // The total is recomputed from two fresh parses rather than from the displayed parts.
        return String.format(format,
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt())
        );
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<>();

        // WaitTime 문자열을 "," 구분자 참조하여 배열로 만든다.
        if (waitTime != null && !waitTime.isEmpty()) {
            // Any comma-separated piece that fails to parse is skipped, so "10,x,20" gives 10 and
            // 20; spaces around a number also make it fail.
            String[] items = waitTime.split(",");
            for (String s : items) {
                int i = 0;
                try {
                    i = Integer.parseInt(s);
                    ret.add(new MinuteItem(i));
                } catch (Exception e) {}
            }
        }

        return ret;
    }
}
