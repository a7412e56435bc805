/*
 * Holds a delivery agent's condition response for a store and turns its raw fields into display
 * text and pickup-minute choices. Numbers that fail to parse become zero or are skipped instead of
 * throwing.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.zendeli;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ZendeliCondition {
    private String ret_cd = "";
    private String ret_msg = "";

    /**
     * 고객사 가맹점ID
     */
    private String store_id = "";

    /**
     * 영업시간 여부(Y/N)
     */
    private String is_run = "";

    /**
     * 배송료
     */
    private String order_cost = "";

    /**
     * 픽업 가능한 시간(분), "/"로 구분
     */
    private String pick_lst = "";

    private String run_status = "";

    /**
     * 미터(m) 단위
     */
    private int distance = 0;

    private ZendeliStoreInfo zendeliStoreInfoResponse = new ZendeliStoreInfo();

    private String error = "";

    public boolean isOpen() {
        // Only the exact uppercase "Y" counts as open; "y", "N" or "" give false.
        return is_run.equals("Y");
    }

    public String getDisplayDistance(Context context) {
        // Positive metres are shown as kilometres, e.g. 1500 becomes 1.5 in the decimal format;
        // zero or negative uses the integer format with the raw value.
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), (double) distance / 1000) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    public String getDisplayFee(Context context) {
        int won = 0;
        try {
            // Empty or non-numeric fee text leaves won at 0, so the fee shows as zero won.
            won = Integer.parseInt(order_cost);
        } catch (Exception ignored) {
        }
        return NumberFormat.getWon(context, won);
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();
        if (pick_lst == null || pick_lst.isEmpty()) return items;
        // e.g. "10/20/x/30" yields items for 10, 20 and 30 in that order, dropping segments that
        // fail to parse.
        String[] minutes = pick_lst.split("/");
        for (String m : minutes) {
            try {
                int min = Integer.parseInt(m);
                items.add(new MinuteItem(min));
            } catch (Exception ignored) {
            }
        }
        return items;
    }
}
