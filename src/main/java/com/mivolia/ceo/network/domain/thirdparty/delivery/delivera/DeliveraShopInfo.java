/*
 * Holds a Delivera shop's status, deposit account, distance, fees and wait times, and turns them
 * into display strings and a list of selectable delay minutes. Formatting reads strings from the
 * Android Context and formats won amounts through NumberFormat. The constructor leaves
 * RET_WAIT_TIME null, which getDelayTimes treats as having no entries.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.delivera;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DeliveraShopInfo {

    // 업체 상태, Y일 때 배차가능
    private String RET_OPEN;

    // 은행
    private String RET_BANK;

    // 가상계좌
    private String RET_VCODE;

    // 충전금액
    private int RET_CHARGE;

    // 거리  Km수는 (거리/1000) 으로 계산 리턴 값 14366이면 14.366Km
    private int RET_DIST;

    // 배차비
    private int RET_PRICE;

    // 추가요금
    private int RET_ADD_PRICE;

    // 배차간격 시간, 쉼표로 구분된 분 단위 값
    private String RET_WAIT_TIME;

    public DeliveraShopInfo() {
        RET_OPEN = "";
        RET_BANK = "";
        RET_VCODE = "";
        RET_CHARGE = 0;
        RET_DIST = 0;
        RET_PRICE = 0;
        RET_ADD_PRICE = 0;
    }

    /**
     * The bank suffix appears only when both the bank name and the virtual account are non-empty.
     */
    private boolean isBankEmpty() {
        return RET_BANK == null || RET_BANK.isEmpty() || RET_VCODE == null || RET_VCODE.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ? ""
                : new StringBuilder()
                .append("(").append(RET_BANK).append(" / ").append(RET_VCODE).append(")")
                .toString();
    }

    public String getDisplayDeposit(Context context) {
        String displayDeposit = NumberFormat.getWon(context, RET_CHARGE);
        // The result is the formatted charge, followed by a space and "(bank / account)" when an
        // account is known.
        if (!getDisplayBank().isEmpty()) {
            displayDeposit = new StringBuilder().append(displayDeposit).append(" ").append(getDisplayBank()).toString();
        }

        return displayDeposit;
    }

    public String getDisplayDistance(Context context) {
        // Meters over zero become kilometers, so 14366 is passed as 14.366; otherwise the raw
        // integer goes to the integer format.
        return RET_DIST > 0
                ? String.format(context.getString(R.string.delivery_agent_distance_format), (double) RET_DIST / 1000.0)
                : String.format(context.getString(R.string.delivery_agent_distance_int_format), RET_DIST);
    }

    public String getDisplayFee(Context context) {
        // The format receives the total, base and additional price in that order, e.g. 3000 and
        // 500 give 3500, 3000, 500.
        return String.format(
                context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, RET_PRICE + RET_ADD_PRICE),
                NumberFormat.getWon(context, RET_PRICE),
                NumberFormat.getWon(context, RET_ADD_PRICE));
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> delayTimes = new ArrayList<>();
        if (RET_WAIT_TIME != null && !RET_WAIT_TIME.isEmpty()) {
            // Each comma-separated part is parsed on its own, so "5,10,a" yields items for 5 and
            // 10. A part with surrounding spaces fails parsing and is skipped.
            for (String wait : RET_WAIT_TIME.split(",")) {
                try {
                    int min = Integer.parseInt(wait);
                    delayTimes.add(new MinuteItem(min));
                } catch (Exception e) {
                    // 숫자가 아닌 값은 건너뜀
                }
            }
        }

        return delayTimes;
    }
}
