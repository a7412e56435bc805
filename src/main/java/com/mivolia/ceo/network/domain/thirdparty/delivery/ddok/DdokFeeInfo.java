/*
 * Holds delivery fee fields as raw strings and turns them into numbers and display text. Every fee
 * read goes through a parser that yields zero on bad input, so blank fields count as zero. The
 * total is price plus count fee, the extra fee sums nine surcharge fields, and the base fee is the
 * total minus those surcharges.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ddok;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Getter
@Setter
@ToString
public class DdokFeeInfo {
    private String DVRY_PRICE = "";
    private String DVRY_BALANCE = "";
    private String DVRY_DEPOSIT = "";
    private String DVRY_COUNT_FEE = "";
    private String DVRY_DISTANCE_RATE = "";
    private String DVRY_RAINY_RATE = "";
    private String DVRY_SNOW_RATE = "";
    private String DVRY_HOLIDAY_RATE = "";
    private String DVRY_WEEKEND_RATE = "";
    private String DVRY_ADDR_RATE = "";
    private String DVRY_ZONE_RATE = "";
    private String DVRY_TIME_RATE = "";
    private String DVRY_NIGHT_RATE = "";
    private String DVRY_DISTANCE = "";

    public String getDisplayDistance(Context context) {
        // distance is given in meters, shown in kilometers
        double distance = 0;
        try {
            distance = Double.parseDouble(DVRY_DISTANCE) / 1000;
        } catch (Exception e) {
        }

        // A positive distance uses the decimal format; zero, negative or unparseable values use
        // the integer format, e.g. 1500 gives 1.5 while blank gives 0.
        return distance > 0 ? String.format(context.getString(R.string.delivery_agent_distance_format), distance) : String.format(context.getString(R.string.delivery_agent_distance_int_format), (int) distance);
    }

    public int getTotalFee() {
        return getIntFee(DVRY_PRICE) + getIntFee(DVRY_COUNT_FEE);
    }

    /**
     * e.g. price 3000, count fee 500 and rain rate 300 give total 3500 and base 3200; the result
     * goes negative if surcharges exceed the total.
     */
    public int getBaseFee() {
        return getTotalFee() - getExtraFee();
    }

    public int getExtraFee() {
        int sum = 0;

        sum += getIntFee(DVRY_DISTANCE_RATE);
        sum += getIntFee(DVRY_RAINY_RATE);
        sum += getIntFee(DVRY_SNOW_RATE);
        sum += getIntFee(DVRY_HOLIDAY_RATE);
        sum += getIntFee(DVRY_WEEKEND_RATE);
        sum += getIntFee(DVRY_ADDR_RATE);
        sum += getIntFee(DVRY_ZONE_RATE);
        sum += getIntFee(DVRY_TIME_RATE);
        sum += getIntFee(DVRY_NIGHT_RATE);

        return sum;
    }

    public String getDisplayFee(Context context) {
        return NumberFormat.getWon(context, getTotalFee());
    }

    /**
     * Empty, null or non-integer text such as 12.5 yields zero, so a fee sent with decimals adds
     * nothing to any sum.
     */
    private int getIntFee(String fee) {
        int result = 0;
        try {
            result = Integer.parseInt(fee);
        } catch (Exception e) {
        }

        return result;
    }
}
