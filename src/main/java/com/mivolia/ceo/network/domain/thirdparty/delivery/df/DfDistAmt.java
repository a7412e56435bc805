/*
 * Holds a distance and four fee parts, and formats them for display through Android string
 * resources and NumberFormat.getWon; the extra and total fees are computed from the parts and
 * never stored.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.df;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class DfDistAmt {
    private double distance;
    private int baseFee;
    private int normalExtraFee;
    private int amountExtraFee;
    private int timeExtraFee;

    private int getTotalExtraFee() {
        return normalExtraFee + amountExtraFee + timeExtraFee;
    }

    /**
     * The total is the base fee plus the three extras; for example, 3000 plus 500, 0 and 1000
     * gives 4500.
     */
    private int getTotalFee() {
        return baseFee + getTotalExtraFee();
    }

    /**
     * A positive distance is divided by 1000 for the decimal format, so 1500 gives 1.5; zero or a
     * negative value is cast to int for the integer format.
     */
    public String getDisplayDistance(Context context) {
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format),
                        distance / 1000) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format),
                        (int) distance);
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalFee()),
                NumberFormat.getWon(context, baseFee),
                NumberFormat.getWon(context, getTotalExtraFee()));
    }
}
