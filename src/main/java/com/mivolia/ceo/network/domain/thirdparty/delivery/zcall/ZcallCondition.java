/*
 * Holds Zcall shop info, an integer distance and an error text; isOpen always returns true
 * regardless of shop info.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.zcall;

import android.content.Context;

import com.mivolia.ceo.R;

import lombok.Data;

@Data
public class ZcallCondition {
    private ZcallShopInfo shopInfo = new ZcallShopInfo();
    private int distance = 0;
    private String error = "";

    public boolean isOpen() {
        return true;
    }

    public String getDisplayDistance(Context context) {
        // A positive distance is divided by 1000 for the decimal format, e.g. 2500 gives 2.5; zero
        // or negative uses the integer format unchanged.
        if (distance > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), (double) distance / 1000.0);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
        }
    }
}
