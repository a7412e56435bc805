/*
 * Holds a shop's delivery-agent details as int amounts and turns them into display text: a deposit
 * with optional bank details, a distance, a fee breakdown and a list of wait-time options. Lombok
 * @Data supplies the public accessors. The display methods read the fields directly and need an
 * Android Context only to fetch string resources and to format won amounts. The constructor sets
 * strings to empty and numbers to zero, so every display method works before any field is set.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.leadcall;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class LeadcallShopInfo {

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

    public LeadcallShopInfo() {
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
     * True when either the bank name or the account is null or empty, so a bank with no account,
     * or an account with no bank, is never shown.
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
            // Example: bank "B" and account "123" give "(B / 123)".
            String bankFormat = "(%s / %s)";
            return String.format(bankFormat, storeVBank, storeVAccount);
        }
    }
    public String getDisplayDeposit(Context context) {
        // storePoint is formatted as won, and the bank part is appended after a space only when
        // both bank fields are present.
        String depositWon = NumberFormat.getWon(context, storePoint);
        String bank = getDisplayBank();
        if( bank.isEmpty() ) {
            return depositWon;
        } else {
            return depositWon + " " + bank;
        }
    }
    public String getDisplayDistance(Context context) {
        // A positive distance is divided by 1000 into a double for the decimal format, so 1500
        // gives 1.5. Zero or a negative value goes unchanged to the integer format.
        if (distance > 0) {
            String format = context.getString(R.string.delivery_agent_distance_format);
            double kmDistance = (double) distance / 1000.0;
            return String.format(format, kmDistance);
        } else {
            String format = context.getString(R.string.delivery_agent_distance_int_format);
            return String.format(format, distance);
        }
    }
    private int getBaseAmt() { return baseFee; }
    private int getExtraAmt() { return extraFee; }
    /**
     * The total is recomputed from the base and extra fees. The totalFee field is not read here,
     * so the displayed total can differ from it.
     */
    private int getTotalAmt() { return getBaseAmt() + getExtraAmt(); }

    public String getDisplayFee(Context context) {
        String format = context.getString(R.string.delivery_agent_delivery_fee_format);
        String totalWon = NumberFormat.getWon(context, getTotalAmt());
        String baseWon = NumberFormat.getWon(context, getBaseAmt());
        String extraWon = NumberFormat.getWon(context, getExtraAmt());
        // The format receives total, base and extra in that order, so base 3000 and extra 500 pass
        // the won text for 3500, 3000 and 500.
        return String.format(format, totalWon, baseWon, extraWon);
    }

    /**
     * Splits waitTime on commas and makes one MinuteItem per entry that parses as an int. Bad
     * entries are skipped silently, so "10,20,x" yields items for 10 and 20, and a null or empty
     * string yields an empty list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> minuteItems = new ArrayList<MinuteItem>();
        if (waitTime != null && !waitTime.isEmpty()) {
            String[] times = waitTime.split(",");
            for( String minuteString : times ) {
                try {
                    // Integer.parseInt does not trim, so an entry with spaces such as " 20" fails
                    // and is dropped.
                    int minutes = Integer.parseInt(minuteString);
                    minuteItems.add(new MinuteItem(minutes));
                } catch(Exception e) {}
            }
        }
        return minuteItems;
    }
}
