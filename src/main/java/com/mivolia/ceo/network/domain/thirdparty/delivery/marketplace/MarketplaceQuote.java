/*
 * Holds a marketplace delivery quote with integer distance and fees and a list of wait-time
 * options, and formats them for display. The values are already numbers, so no parsing is done,
 * and the stored totalFee is shown as given rather than summed.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MarketplaceQuote {
    private String                          id;
    private String                          status = "";
    private List<Integer>                   waitTimeOptions = new ArrayList<>();
    private int                             distance = 0;
    private int                             baseFee = 0;
    private int                             extraFee = 0;
    private int                             totalFee = 0;
    private String                          currencyCode = "";
    private String                          provider;
    private DeliveryAgent.Platform          rPlatform;

    public String getDisplayDistance(Context context) {
        // A positive distance is divided by 1000 for the decimal format, e.g. 1500 gives 1.5; zero
        // or a negative value uses the integer format.
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), distance / 1000.0)
                :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, totalFee),
                NumberFormat.getWon(context, baseFee),
                NumberFormat.getWon(context, extraFee));
    }

    /**
     * Options are wrapped in their list order with duplicates kept; an empty list gives an empty
     * result.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> out = new ArrayList<>();
        if (waitTimeOptions.size() == 0) {
            return out;
        }
        for (int item : waitTimeOptions) {
            out.add(new MinuteItem(item));
        }
        return out;
    }
}
