/*
 * Holds a delivery agent's store state as received (open flag, wait minutes, virtual bank account,
 * point balance, distance in meters, fees and an error text) and turns it into display strings
 * through Android string resources. Lombok @Data supplies the plain accessors. The deposit text
 * always starts with the formatted point balance and adds the bank text only when both bank and
 * account are present.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Condition {
    private static final String EMPTY = "";
    private static final String YES   = "Y";

    private String adminOpen;
    private String adminStatus;
    private List<Integer> waitTime = new ArrayList<>();
    private String storeVBank;
    private String storeVAccount;
    private int storePoint;
    private int deliveryDistance;
    private int baseFee;
    private int extraFee;
    private int totalFee;
    private String deliveryError;

    /**
     * Only the exact value "Y" counts as open, so null, lowercase or any other value gives false.
     */
    public boolean isOpen() {
        return YES.equals(adminOpen);

    }

    /**
     * Builds a new list on each call, keeping the order of waitTime, so changes to the result do
     * not touch the stored minutes; a null or empty waitTime gives an empty list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<MinuteItem>();
        if (waitTime == null || waitTime.size() == 0) {
            return ret;
        }
        for (int item : waitTime) {
            ret.add(new MinuteItem(item));
        }

        return ret;
    }

    /**
     * A bank with no account, or an account with no bank, counts as empty, so partial data never
     * shows.
     */
    private boolean isBankEmpty() {
        if(this.storeVBank == null || this.storeVBank.isEmpty() || this.storeVAccount == null || this.storeVAccount.isEmpty()){
            return true;
        }
        return false;
    }

    private String getDisplayBank(Context ctx) {
        if (isBankEmpty()) {
            return EMPTY;
        }

        return String.format(ctx.getString(R.string.delivery_agent_display_bank_format), storeVBank, storeVAccount);
    }

    public String getDisplayDeposit(Context ctx) {
        String point = NumberFormat.getWon(ctx, storePoint);
        if (isBankEmpty()) {
            return point;
        }

        // The format resource receives the point text first and the bank text second.
        return String.format(ctx.getString(R.string.delivery_agent_display_deposit_format),
                point,
                getDisplayBank(ctx));
    }

    public String getDisplayDistance(Context ctx) {
        // distance is given in meters and shown in kilometers
        if (deliveryDistance > 0) {
            // For example, 2500 meters passes 2.5 to the decimal format resource.
            return String.format(ctx.getString(R.string.delivery_agent_distance_format), ((double) deliveryDistance) / 1000.0);
        }
        // Zero or negative distances both show as the integer 0.
        return String.format(ctx.getString(R.string.delivery_agent_distance_int_format), 0);
    }

    public String getDisplayFee(Context ctx) {
        // totalFee is shown as received and is not rebuilt from baseFee plus extraFee; the
        // arguments go in the order total, base, extra.
        return String.format(ctx.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(ctx, totalFee),
                NumberFormat.getWon(ctx, baseFee),
                NumberFormat.getWon(ctx, extraFee)
        );
    }

    /**
     * getError and setError read and write deliveryError under a shorter name, alongside the
     * Lombok accessors for that field.
     */
    public String getError() {
        return deliveryError;
    }

    public void setError(String error) {
        this.deliveryError = error;
    }
}
