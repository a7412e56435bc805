/*
 * Holds fee and distance figures and formats them for display; the fee text shows base plus extra
 * as the total, then base, then extra, and sum_total is not read here.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.vroong;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class VroongFeeInfo {
    private int base_fee;
    private int extra_fee;
    private int sum_total;
    private int distance; // m

    public String getDisplayDistance(Context context) {
        // Positive metres become kilometres, e.g. 1200 gives 1.2; otherwise the integer format
        // gets the raw value.
        if (distance > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), distance/1000.0);
        }

        return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, base_fee + extra_fee), NumberFormat.getWon(context, base_fee),
                NumberFormat.getWon(context, extra_fee));
    }
}
