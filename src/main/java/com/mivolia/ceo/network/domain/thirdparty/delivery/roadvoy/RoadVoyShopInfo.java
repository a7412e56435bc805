/*
 * Holds one store's status values as typed fields and turns them into display text: the charge
 * with optional bank details, the distance, a fee breakdown and a list of delay choices, using the
 * Context's string resources and NumberFormat.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.roadvoy;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class RoadVoyShopInfo {

    private String RET_OPEN = "";
    private String RET_STATUS = "";
    private String RET_BANK = "";
    private String RET_VCODE = "";
    private int RET_CHARGE = 0;
    private int RET_DIST = 0;
    private int RET_PRICE = 0;
    private int RET_ADD_PRICE = 0;
    private int RET_WAIT_TIME = 0;

    /**
     * The bank suffix needs both the bank and the code; if either is null or empty, the whole
     * suffix is dropped.
     */
    private boolean isBankEmpty() {
        return RET_BANK == null || RET_BANK.isEmpty() || RET_VCODE == null || RET_VCODE.isEmpty();
    }

    private String getDisplayBank() {
        if (isBankEmpty()) {
            return "";
        } else {
            return "(" + RET_BANK + " / " + RET_VCODE + ")";
        }
    }

    public String getDisplayDeposit(Context context) {
        String value = NumberFormat.getWon(context, RET_CHARGE);
        // The bracketed bank details follow the won amount only when both parts exist.
        if (!getDisplayBank().isEmpty()) {
            value += " " + getDisplayBank();
        }
        return value;
    }

    public String getDisplayDistance(Context context) {
        String format;
        // Positive values are divided by 1000.0 for the decimal format, so 2500 shows as 2.5; zero
        // or negative values use the integer format unchanged.
        if (RET_DIST > 0) {
            format = context.getString(R.string.delivery_agent_distance_format);
            return String.format(format, RET_DIST / 1000.0);
        } else {
            format = context.getString(R.string.delivery_agent_distance_int_format);
            return String.format(format, RET_DIST);
        }
    }

    public String getDisplayFee(Context context) {
        String format = context.getString(R.string.delivery_agent_delivery_fee_format);
        // The format receives the total, then the base, then the additional price, so 3000 and 500
        // give 3500, 3000, 500.
        return String.format(format,
                NumberFormat.getWon(context, RET_PRICE + RET_ADD_PRICE),
                NumberFormat.getWon(context, RET_PRICE), NumberFormat.getWon(context, RET_ADD_PRICE));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> ret = new ArrayList<>();
        // Builds ten options five minutes apart, starting at RET_WAIT_TIME, so 20 yields 20, 25
        // and so on up to 65.
        for (int i = 0; i < 10; i++) {
            ret.add(new MinuteItem(RET_WAIT_TIME + (i * 5)));
        }

        return ret;
    }

}
