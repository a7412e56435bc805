/*
 * Holds delivery cost values, numeric except the run flag and pick list, and formats them for
 * display. The fee goes through NumberFormat.getWon, distance is shown in meters scaled by 1000,
 * and wait options come from a slash-separated list.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.iudream;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class IudreamCostInfo {
    private String is_run = "";
    private int order_cost = 0;
    private String pick_lst = "";
    private String run_status = "";
    private int distance = 0;

    public String getDisplayFee(Context context) {
        return NumberFormat.getWon(context, order_cost);
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();
        if (pick_lst == null || pick_lst.isEmpty()) {
            return items;
        }

        // "10/20/x" yields items for 10 and 20, because unparsable entries are skipped.
        String[] delayValues = pick_lst.split("/");
        for(String val : delayValues) {
            try {
                int i = Integer.parseInt(val);
                items.add(new MinuteItem(i));
            }
            catch(Exception ex) {}
        }
        return items;
    }

    public String getDisplayDistance(Context context) {
        // Positive meters become a decimal divided by 1000, so 1200 gives 1.2. Zero or negative
        // values use the integer format unchanged.
        if (distance > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), ((double)distance) / 1000.0);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
        }
    }
}
