/*
 * Models Modoocall shop data as Lombok-generated fields and turns it into display text. It formats
 * won amounts through NumberFormat and distances through string resources, and it parses waitTime
 * into MinuteItem choices. Every field starts at an empty string or zero, so each display method
 * works on an object that was never filled.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.modoocall;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ModoocallShopInfo {
    private String adminOpen = "";
    private String adminStatus = "";
    private String waitTime = "";
    private String distance = "";
    private int baseFee = 0;
    private int extraFee = 0;
    private int deposit = 0;

    public String getDisplayDeposit(Context context) {
        return NumberFormat.getWon(context, deposit);
    }

    public String getDisplayDistance(Context context) {
        double distanceInMeters = 0;
        try {
            // A distance that is null or not a number is caught here and leaves the value at 0
            // instead of throwing.
            distanceInMeters = Double.parseDouble(distance);
        } catch (Exception e) {}
        // Positive values are divided by 1000 for the decimal format, so "1500" gives 1.5; zero
        // and negatives go to the integer format after truncation.
        return distanceInMeters > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), (distanceInMeters / 1000)) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)distanceInMeters);
    }

    private int getBaseAmt() {
        return baseFee;
    }

    private int getExtraAmt() {
        return extraFee;
    }

    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    /**
     * The format receives total, base and extra in that order, so baseFee 3000 and extraFee 500
     * pass 3500, 3000 and 500 as won strings.
     */
    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()), NumberFormat.getWon(context, getBaseAmt()), NumberFormat.getWon(context, getExtraAmt()));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<>();

        // waitTime holds comma-separated minute values; unparsable entries are skipped
        if (waitTime != null && !waitTime.isEmpty()) {
            String[] timeStrings = waitTime.split(",");
            for (String timeString : timeStrings) {
                try {
                    // Entries are not trimmed, so "10, 20" yields only 10, because " 20" fails to
                    // parse.
                    int time = Integer.parseInt(timeString);
                    ret.add(new MinuteItem(time));
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }
}
