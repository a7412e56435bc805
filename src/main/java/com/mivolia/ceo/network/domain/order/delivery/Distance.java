/*
 * Holds straight-line and moving distances and formats each one with a localized string resource.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import android.content.Context;

import com.mivolia.ceo.R;

import lombok.Data;

/**
 * 거리
 */
@Data
public class Distance {

    private double straight;    // 직선거리
    private double moving;      // 거리

    /**
     * A positive value is divided by 1000 before formatting, so 1500 gives 1.5; zero or a negative
     * value goes unscaled to the separate int format string.
     */
    public String getDisplayDistanceStraight(Context context) {
        return (straight > 0) ?
                String.format(context.getString(R.string.delivery_agent_distance_straight_format), straight / 1000f) :
                String.format(context.getString(R.string.delivery_agent_distance_int_straight_format), straight);
    }

    /**
     * Same rule as the straight distance, using the moving format strings.
     */
    public String getDisplayDistanceMoving(Context context) {
        return (moving > 0) ?
                String.format(context.getString(R.string.delivery_agent_distance_moving_format), moving / 1000f) :
                String.format(context.getString(R.string.delivery_agent_distance_int_moving_format), moving);
    }

}
