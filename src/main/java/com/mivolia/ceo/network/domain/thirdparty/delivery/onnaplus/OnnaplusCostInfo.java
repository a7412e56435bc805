/*
 * Holds Onnaplus cost fields and derives display text from them. order_cost becomes a won string,
 * and pick_lst is parsed into MinuteItem choices. distance, in meters, is shown divided by 1000
 * when positive.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.onnaplus;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class OnnaplusCostInfo {
    private String is_run = "";
    private int order_cost = 0;
    private String pick_lst = ""; // 여러개: "/"
    private String run_status = "";
    private int distance = 0; // meters

    public String getDisplayFee(Context context) {
        return NumberFormat.getWon(context, order_cost);
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<>();

        // A null or empty pick_lst returns an empty list, and "10/x/30" gives 10 and 30 because
        // non-numeric entries are skipped.
        if (pick_lst != null && !pick_lst.isEmpty()) {
            String[] timeStrings = pick_lst.split("/");
            for (String timeString : timeStrings) {
                try {
                    int time = Integer.parseInt(timeString);
                    ret.add(new MinuteItem(time));
                } catch (Exception e) {
                }
            }
        }
        return ret;
    }

    public String getDisplayDistance(Context context) {
        // The cast to double keeps fractions, so 1250 meters passes 1.25; zero or negative
        // distances go unscaled to the integer format.
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), (((double)distance) / 1000)) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }
}
