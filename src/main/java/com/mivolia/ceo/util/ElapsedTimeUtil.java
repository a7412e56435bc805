/*
 * Turns a gap in seconds into localized text in minutes, hours or days, using integer division.
 */
package com.mivolia.ceo.util;

import android.content.Context;

import com.mivolia.ceo.R;

public class ElapsedTimeUtil {

    public static String getElapsedTimeMessage(Context context, int secondGap) {
        return getElapsedTimeMessage(context, secondGap, true, true);
    }

    /**
     * Under 60 seconds gives the just-now text when justNow is set, otherwise zero minutes. Below
     * 3600 counts minutes, below 86400 counts hours, and anything larger counts days. Example:
     * 7200 gives 2 hours, 90 gives 1 minute. The after flag picks the *_after strings over the
     * *_format ones.
     */
    public static String getElapsedTimeMessage(Context context, int secondGap, boolean after, boolean justNow) {
        int minuteFormatId = R.string.minute_after;
        if (secondGap < 60) {
            if (justNow) {
                return context.getString(R.string.order_be_just_now);
            }
            return String.format(context.getString(after ? minuteFormatId : R.string.minute_format), 0);
        } else if (secondGap >= 60 && secondGap < 3600) {
            return String.format(context.getString(after ? minuteFormatId : R.string.minute_format), secondGap / 60);
        } else if (secondGap >= 3600 && secondGap < 86400) {
            return String.format(context.getString(after ? R.string.hour_after : R.string.hour_format), secondGap / 3600);
        } else {
            return String.format(context.getString(after ? R.string.day_after : R.string.day_format), secondGap / 86400);
        }
    }
}
