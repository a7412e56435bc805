/*
 * Holds a shop's delivery condition where every value arrives as a string, and derives the open
 * state and display text from it. Numeric fields are re-parsed on each call, and any parse failure
 * falls back to 0, so malformed values show as zero instead of throwing. The open state depends
 * only on the comma-separated wait-time list. The display methods read string resources through an
 * Android Context.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ppalliwa;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PpalliwaCondition {
    private String error = "";
    private String ret_bank = "";           // 은행명
    private String ret_vcode = "";          // 가상계좌 번호
    private String ret_dist = "";           // 거리
    private String ret_price = "";          // 기본 배달 금액
    private String ret_add_price = "";      // 추가 배달 금액
    private String ret_wait_time = "";      // 대기시간 (Comma separated)
    private String ret_charge = "";         // 가맹점 잔여 금액

    public boolean isOpen() {
        // True only when at least one wait time parses and none equals MinuteItem(999) under
        // MinuteItem's equals; each call parses ret_wait_time twice.
        return getDelayTimes().size() > 0 && !getDelayTimes().contains(new MinuteItem(999));
    }

    /**
     * Splits on commas and drops pieces that Integer.parseInt rejects, so "10,,20" gives items for
     * 10 and 20; null or empty input gives an empty list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> retList = new ArrayList<>();
        if (ret_wait_time == null || ret_wait_time.isEmpty()) {
            return retList;
        }

        String[] dataSet = ret_wait_time.split(",");
        for (String data : dataSet) {
            try {
                int time = Integer.parseInt(data);
                retList.add(new MinuteItem(time));
            }
            catch (Exception ignored) {
            }
        }
        return retList;
    }

    private boolean isBankEmpty() {
        return ret_bank == null || ret_bank.isEmpty() || ret_vcode == null || ret_vcode.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ? "" : "(" +  ret_bank + " / " + ret_vcode + ")";
    }

    public String getDisplayDeposit(Context context) {
        int deposit = 0;
        // A missing or non-integer ret_charge, such as "1,000", leaves the deposit at 0.
        try {
            deposit = Integer.parseInt(ret_charge);
        }
        catch (Exception ignored) {
        }

        String depositStr = NumberFormat.getWon(context, deposit);
        return getDisplayBank().isEmpty() ? depositStr : depositStr + " " + getDisplayBank();
    }

    public String getDisplayDistance(Context context) {
        double distance = 0;
        try {
            distance = Double.parseDouble(ret_dist);
        }
        catch (Exception ignored) {
        }

        // ret_dist is used without scaling, so "1.5" goes to the decimal format as 1.5; zero,
        // negative or unparseable text uses the integer format with the value cast to int, e.g. 0.
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), distance) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), (int)distance);
    }

    private int getBaseAmt() {
        int baseAmt = 0;
        try {
            baseAmt = Integer.parseInt(ret_price);
        } catch (Exception ignored) {
        }

        return baseAmt;
    }

    private int getExtraAmt() {
        int extraAmt = 0;
        try {
            extraAmt = Integer.parseInt(ret_add_price);
        } catch (Exception ignored) {
        }
        return extraAmt;
    }

    /**
     * Example: ret_price "3000" and ret_add_price "abc" give 3000 + 0 = 3000.
     */
    private int getTotalAmt() {
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }
}
