/*
 * Produces the same display text as the int-based shop info, but every amount arrives as a String
 * and is parsed again on each call. Any value that fails to parse, including null or empty, is
 * treated as zero rather than thrown. Lombok @Data supplies the accessors, and the constructor
 * sets every field to an empty string.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.malmanhae;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MalmanhaeShopInfo {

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

    public MalmanhaeShopInfo() {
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
     * True when either the bank name or the account is null or empty, so neither appears without
     * the other.
     */
    private boolean isBankEmpty() {
        if( (storeVBank == null || storeVBank.isEmpty()) || (storeVAccount == null || storeVAccount.isEmpty()) ) {
            return true;
        } else {
            return false;
        }
    }
    private String getDisplayBank() {
        if( isBankEmpty() ) {
            return "";
        } else {
            String bankFormat = "(%s / %s)";
            return String.format(bankFormat, storeVBank, storeVAccount);
        }
    }
    public String getDisplayDeposit(Context context) {
        int deposit = 0;
        // A storePoint that is unparsable, null or empty falls back to 0, which is then formatted
        // as won, so "abc" shows the won text for 0.
        try { deposit = Integer.parseInt(storePoint); } catch(Exception e) {}
        String depositWon = NumberFormat.getWon(context, deposit);
        String bank = getDisplayBank();
        if( bank.isEmpty() ) {
            return depositWon;
        } else {
            return depositWon + " " + bank;
        }
    }
    public String getDisplayDistance(Context context) {
        double distanceDouble = 0.0;
        // Parsing as a double accepts fractional values such as "1500.5". A null string makes
        // Double.parseDouble throw, and the catch leaves the value at 0.0.
        try { distanceDouble = Double.parseDouble(distance); } catch(Exception e) {}
        // A positive value goes to the km format, so "2500" gives 2.5. Anything else is truncated
        // to an int for the integer format, so "-0.5" prints as 0.
        if (distanceDouble > 0) {
            String format = context.getString(R.string.delivery_agent_distance_format);
            double kmDistance = distanceDouble / 1000.0;
            return String.format(format, kmDistance);
        } else {
            String format = context.getString(R.string.delivery_agent_distance_int_format);
            int intDistance = (int) distanceDouble;
            return String.format(format, intDistance);
        }
    }
    /**
     * Both fee helpers parse on every call and return 0 on failure, so getDisplayFee parses each
     * fee string twice.
     */
    private int getBaseAmt() {
        int bAmt = 0;
        try { bAmt = Integer.parseInt(baseFee); } catch(Exception e) {}
        return bAmt; }
    private int getExtraAmt() {
        int eAmt = 0;
        try { eAmt = Integer.parseInt(extraFee); } catch(Exception e) {}
        return eAmt; }
    /**
     * The total is base plus extra, and the totalFee string is ignored. For example, base "3000"
     * and extra "abc" give a total of 3000 and an extra of 0.
     */
    private int getTotalAmt() { return getBaseAmt() + getExtraAmt(); }

    public String getDisplayFee(Context context) {
        String format = context.getString(R.string.delivery_agent_delivery_fee_format);
        String totalWon = NumberFormat.getWon(context, getTotalAmt());
        String baseWon = NumberFormat.getWon(context, getBaseAmt());
        String extraWon = NumberFormat.getWon(context, getExtraAmt());
        return String.format(format, totalWon, baseWon, extraWon);
    }

    /**
     * Splits waitTime on commas and keeps one MinuteItem per entry that parses as an int. Failed
     * entries are skipped, so "5,x,15" yields 5 and 15, and a null or empty string gives an empty
     * list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> minuteItems = new ArrayList<MinuteItem>();
        if (waitTime != null && !waitTime.isEmpty()) {
            String[] times = waitTime.split(",");
            for( String minuteString : times ) {
                try {
                    // Entries are not trimmed, so "10, 20" keeps only 10.
                    int minutes = Integer.parseInt(minuteString);
                    minuteItems.add(new MinuteItem(minutes));
                } catch(Exception e) {}
            }
        }
        return minuteItems;
    }
}
