/*
 * Turns the string fields of a delivery shop's settings into numbers and display text. Each
 * numeric read sits in its own try/catch, so empty, null or non-numeric text counts as 0 instead
 * of throwing. The total fee comes from the delivery and manage fields, and the extras are summed
 * apart from it so that a base fee can be derived by subtraction.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.moacall;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MoacallShopInfo {
    private String res_store_deposit = "";    // 가게 대표 예약금
    private String res_charge_info = "";      // 추가방식 설명
    private String res_pickup_limit = "";     // 준비시간
    private String res_fee_method = "";
    private String res_delivery_distance = "";
    private String res_delivery_fee = "";
    private String res_manage_fee = "";
    private String res_extra_addr = "";
    private String res_extra_distance = "";
    private String res_extra_price = "";
    private String res_extra_rain = "";
    private String res_extra_snow = "";
    private String res_extra_freeze = "";
    private String res_extra_weekend = "";
    private String res_extra_holiday = "";
    private String res_extra_night = "";

    public String getDisplayDeposit(Context c) {
        int deposit = 0;
        try {
            // A failed parse leaves deposit at 0, so an empty deposit still shows as zero won.
            deposit = Integer.parseInt(res_store_deposit);
        } catch (Exception e) { }
        String fee = NumberFormat.getWon(c, deposit);

        // The charge info is appended in parentheses only when it has text.
        if(res_charge_info != null && !res_charge_info.isEmpty())
            fee += " (" + res_charge_info + ")";
        return fee;
    }

    public String getDisplayDistance(Context c) {
        double distance = 0.0;
        try {
            distance = Double.parseDouble(res_delivery_distance);
        } catch (Exception e) { }

        String distanceStr;

        // A positive distance gets the decimal format; zero, a negative value or unparsable text
        // (which stays 0.0) gets the integer format.
        if(distance > 0.0)
            distanceStr = String.format(c.getString(R.string.delivery_agent_distance_format), distance);
        else
            distanceStr = String.format(c.getString(R.string.delivery_agent_distance_int_format), (int) distance);
        return distanceStr;
    }

    private int getTotalFee() {
        int delivery = getIntFee(res_delivery_fee);
        int manage = getIntFee(res_manage_fee);
        return delivery + manage;
    }

    private int getBaseFee() {
        // Example: delivery 3000 plus manage 500 gives 3500, and with a rain extra of 500 and a
        // night extra of 1000 the base is 2000.
        return getTotalFee() - getExtraFee();
    }

    private int getExtraFee() {
        int addrExtra = getIntFee(res_extra_addr);
        int distanceExtra = getIntFee(res_extra_distance);
        int priceExtra = getIntFee(res_extra_price);

        int rain = getIntFee(res_extra_rain);
        int snow = getIntFee(res_extra_snow);
        int freeze = getIntFee(res_extra_freeze);

        int weekend = getIntFee(res_extra_weekend);
        int holiday = getIntFee(res_extra_holiday);
        int night = getIntFee(res_extra_night);

        return addrExtra + distanceExtra + priceExtra + rain + snow + freeze +
                weekend + holiday + night;
    }

    public String getDisplayFee(Context c) {
        int fee = getTotalFee();
        return NumberFormat.getWon(c, fee);
    }

    /**
     * Integer.parseInt throws NumberFormatException on null as well as on non-numeric text, so
     * both yield 0 here.
     */
    private int getIntFee(String fee) {
        int result = 0;
        try {
            result = Integer.parseInt(fee);
        } catch (Exception e) { }
        return result;
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> delayTimes = new ArrayList<>();

        int time = 0;
        try {
            time = Integer.parseInt(res_pickup_limit);
        } catch (Exception e) { }

        // Builds ten options that start at the pickup limit and rise in 5-minute steps, so a limit
        // of 20 gives 20, 25, … 65.
        for(int i = 0; 10 > i; i++)
            delayTimes.add(new MinuteItem(time + (i * 5)));
        return delayTimes;
    }
}
