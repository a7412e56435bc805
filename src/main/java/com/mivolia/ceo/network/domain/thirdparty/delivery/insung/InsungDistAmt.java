/*
 * Holds distance values and fee parts for a delivery quote and turns them into localized display
 * text, using string resources and won formatting from NumberFormat.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.insung;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class InsungDistAmt {
    private double straight = 0;//거리 직선
    private double moving = 0;// 도로주행
    private int basic = 0;//기본운임
    private int extra = 0;//보장 추가비용

    /**
     * The total fee is basic plus extra; for example, 3000 + 500 gives 3500.
     */
    private int getTotal() {
        return this.basic + this.extra;
    }

    public String getDisplayDistance(Context context) {
        String straightStr = "";
        // A positive value is divided by 1000 before formatting, so 2500 shows as 2.5; zero or
        // negative values use the other format without scaling.
        if (this.straight > 0.0D) {
            straightStr = String.format(
                    context.getString(R.string.delivery_agent_distance_straight_format),
                    (this.straight / 1000.0D)
            );
        } else {
            straightStr = String.format(
                    context.getString(R.string.delivery_agent_distance_int_straight_format),
                    this.straight
            );
        }

        String movingStr = "";
        if (this.moving > 0.0D) {
            movingStr = String.format(
                    context.getString(R.string.delivery_agent_distance_moving_format),
                    (this.moving / 1000.0D)
            );
        } else {
            movingStr = String.format(
                    context.getString(R.string.delivery_agent_distance_int_moving_format),
                    this.moving
            );
        }

        // The road text follows a slash unless moving is exactly 1.0, in which case only the
        // straight text is returned.
        return (this.moving != 1.0D) ? straightStr + " / " + movingStr : straightStr;
    }

    public String getDisplayFee(Context context) {
        // The resource format receives the total first, then basic and extra, each as won text.
        return String.format(
                context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotal()),
                NumberFormat.getWon(context, this.basic),
                NumberFormat.getWon(context, this.extra)
        );
    }
}
