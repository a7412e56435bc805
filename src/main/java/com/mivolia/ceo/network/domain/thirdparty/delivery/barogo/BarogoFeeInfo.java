/*
 * Holds fee fields as strings and parses them when a value is displayed. An unparseable charge
 * counts as 0 won, and an unparseable distance falls back to the integer format with value 0.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.barogo;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class BarogoFeeInfo {
    private String IS_POSSIBLE = "";
    private String DVRY_STATUS = "";
    private String DVRY_CHARGE = "";
    private String DVRY_DISTANCE = "";

    public String getIS_POSSIBLE() {
        return IS_POSSIBLE;
    }

    public String getDVRY_STATUS() {
        return DVRY_STATUS;
    }

    public String getDVRY_CHARGE() {
        return DVRY_CHARGE;
    }

    public String getDVRY_DISTANCE() {
        return DVRY_DISTANCE;
    }

    public int getTotalAmt() {
        int one = 0;
        try {
            one = Integer.parseInt(DVRY_CHARGE);
        } catch (Exception e) {}
        return one;
    }

    public String getDisplayFee(Context context) {
        return NumberFormat.getWon(context, getTotalAmt());
    }

    public String getDisplayDistance(Context context) {
        double one = 0;
        try {
            one = Double.parseDouble(DVRY_DISTANCE);
        } catch (Exception e) {}
        // Unlike the other distance formatter, a positive value goes into the decimal format
        // without scaling, so "2.5" prints as 2.5. Zero or negative values are truncated to an
        // int.
        if (one > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), one);
        }
        return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)one);
    }
}
