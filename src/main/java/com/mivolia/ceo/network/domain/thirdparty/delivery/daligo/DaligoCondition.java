/*
 * Carries a delivery agent's status response together with its linked store record, and formats it
 * for display. It provides an open flag, a distance, a fee and a list of selectable delay minutes.
 * Numeric strings are parsed leniently: they fall back to 0, or entries that fail to parse are
 * skipped.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.daligo;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DaligoCondition {
    private String ret_cd = "";
    private String ret_msg = "";
    private String store_id = "";
    private String is_run = "";
    private String order_cost = "";
    private String pick_lst = "";
    private String run_status = "";
    private int distance = 0;
    private DaligoStoreInfo daligoStoreInfoResponse = new DaligoStoreInfo();
    private String error = "";

    public boolean isOpen() {
        // Only the exact, case-sensitive value "Y" counts as open.
        return is_run.equals("Y");
    }

    public String getDisplayDistance(Context context) {
        // distance is divided by 1000 for the decimal format, so 2500 is passed as 2.5. Zero or
        // negative values go to the integer format unchanged.
        if (distance > 0) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), distance / 1000d);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
        }
    }

    public String getDisplayFee(Context context) {
        int iFee = 0;
        try {
            iFee = Integer.parseInt(order_cost);
        } catch (Exception e) {
        }

        return NumberFormat.getWon(context, iFee);
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();
        // pick_lst is split on "/", so "10/20/x/30" gives items for 10, 20 and 30. Entries that
        // fail to parse are dropped, and null or empty input gives an empty list.
        if (pick_lst != null && !pick_lst.isEmpty()) {
            String[] strings = pick_lst.split("/");
            for (String string : strings) {
                try {
                    int i = Integer.parseInt(string);
                    items.add(new MinuteItem(i));
                } catch (Exception e) {
                }
            }
        }

        return items;
    }
}
