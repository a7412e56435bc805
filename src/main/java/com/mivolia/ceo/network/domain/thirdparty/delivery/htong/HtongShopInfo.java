/*
 * Holds one delivery agent's shop details, all kept as strings, and turns them into display text
 * through Android string resources and won formatting. Each numeric field is parsed only when it
 * is displayed. An empty or malformed value quietly becomes zero, so the display methods do not
 * fail on bad input. Lombok's @Data supplies the plain accessors, and the getDisplay methods need
 * a Context to read format resources.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.htong;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class HtongShopInfo {
    private String adminOpen;
    private String adminStatus;
    private String waitTime;
    private String storeVBank;
    private String storeVAccount;
    private String storePoint;
    private String distance;
    private String baseFee;
    private String extraFee;
    private String totalFee;

    /**
     * Every field starts as an empty string, which the parsing helpers read as zero.
     */
    public HtongShopInfo() {
        adminOpen = "";
        adminStatus = "";
        waitTime = "";
        storeVBank = "";
        storeVAccount = "";
        storePoint = "";
        distance = "";
        baseFee = "";
        extraFee = "";
        totalFee = "";
    }

    /**
     * A bank name without an account, or an account without a bank name, counts as missing.
     */
    private boolean isBankEmpty() {
        return null == storeVBank || null == storeVAccount || storeVBank.isEmpty() || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return !isBankEmpty() ? "(" + storeVBank + " / " + storeVAccount + ")" : "";
    }

    public String getDisplayDeposit(Context context) {
        // Stays 0 when storePoint is empty or not an integer, so "" and "abc" both show zero won.
        int deposit = 0;
        try {
            deposit = Integer.parseInt(storePoint);
        } catch (Exception e) {}
        String won = NumberFormat.getWon(context, deposit);
        if (!getDisplayBank().isEmpty()) {
            return won + " " + getDisplayBank();
        }
        return won;
    }

    public String getDisplayDistance(Context context) {
        double dist = 0;
        try {
            // Parsed as a double, so "1500.5" is accepted; a value that does not parse leaves dist
            // at 0.
            dist = Double.parseDouble(distance);
        } catch (Exception e) {}
        // Positive values are divided by 1000.0, so "1500" shows as 1.5. Otherwise the integer
        // format gets the value cast to int, which is 0 for unparsable input.
        if (dist > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), dist / 1000.0);
        }
        return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)dist);
    }

    private int getBaseAmt() {
        int amt = 0;
        try {
            amt = Integer.parseInt(baseFee);
        } catch (Exception e) {}
        return amt;
    }

    private int getExtraAmt() {
        int amt = 0;
        try {
            amt = Integer.parseInt(extraFee);
        } catch (Exception e) {}
        return amt;
    }

    /**
     * Sums the two parsed fees, so "3000" and "" give 3000; totalFee is not read.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    /**
     * Arguments are the total, base and extra amounts in that order, each formatted as won after
     * parsing.
     */
    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> displayTimes = new ArrayList<>();
        if (null != waitTime && !waitTime.isEmpty()) {
            // Splits on commas only; a piece with spaces such as " 20" fails parseInt and is
            // skipped, as are empty pieces.
            String[] delays = waitTime.split(",");
            for (String delay : delays) {
                try {
                    int value = Integer.parseInt(delay);
                    MinuteItem item = new MinuteItem(value);
                    displayTimes.add(item);
                } catch (Exception e) {}
            }
        }
        return displayTimes;
    }
}
