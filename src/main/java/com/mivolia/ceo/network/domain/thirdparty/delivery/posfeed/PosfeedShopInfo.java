/*
 * Holds one shop's delivery settings as typed fields and turns them into display values. It parses
 * a comma-separated wait-time string into MinuteItem choices. It builds localized deposit,
 * distance and fee text from string resources and NumberFormat.getWon, which is why those methods
 * need an Android Context.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.posfeed;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PosfeedShopInfo {
    private String adminOpen = "";              //가맹점 오픈 여부
    private String adminStatus = "";            //가맹점 상태
    private String waitTime = "";               //대기시간 선택
    private String storeVBank = "";             //가맹점 가상계좌용 은행명
    private String storeVAccount = "";          //가맹점 가상계좌
    private int storePoint = 0;                 //가맹점 잔액
    private int distance = 0;                   //거리
    private int baseFee = 0;                    //기본 배달료
    private int extraFee = 0;                   //추가 배달료
    private int totalFee = 0;                   //총 배달료

    /**
     * Splits waitTime on commas and keeps each piece that Integer.parseInt accepts, so "10,x,30"
     * yields items for 10 and 30, and " 20" with a leading space is skipped; null or empty gives
     * an empty list.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> retList = new ArrayList<>();
        if (waitTime == null || waitTime.isEmpty()) {
            return retList;
        }

        String[] dataSet = waitTime.split(",");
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

    /**
     * Bank text appears only when both the bank name and the account are non-empty.
     */
    private boolean isBankEmpty() {
        return storeVBank == null || storeVBank.isEmpty() || storeVAccount == null || storeVAccount.isEmpty();
    }

    private String getDisplayBank() {
        return isBankEmpty() ? "" : "(" +  storeVBank + " / " + storeVAccount + ")";
    }

    public String getDisplayDeposit(Context context) {
        String deposit = NumberFormat.getWon(context, storePoint);
        // Adds the bracketed bank part only when it exists, giving the deposit text followed by
        // "(bank / account)".
        return getDisplayBank().isEmpty() ? deposit : deposit + " " + getDisplayBank();
    }

    public String getDisplayDistance(Context context) {
        // Positive values are divided by 1000.0 for the decimal format, so 2500 becomes 2.5; zero
        // or negative values go to the integer format unchanged.
        return distance > 0 ?
                String.format(context.getString(R.string.delivery_agent_distance_format), distance / 1000.0) :
                String.format(context.getString(R.string.delivery_agent_distance_int_format), distance);
    }

    private int getBaseAmt() {
        return baseFee;
    }

    private int getExtraAmt() {
        return extraFee;
    }

    private int getTotalAmt() {
        // Sum of baseFee and extraFee; the fee format below receives the total, base and extra
        // amounts in that order.
        return getBaseAmt() + getExtraAmt();
    }

    public String getDisplayFee(Context context) {
        return String.format(context.getString(R.string.delivery_agent_delivery_fee_format),
                NumberFormat.getWon(context, getTotalAmt()),
                NumberFormat.getWon(context, getBaseAmt()),
                NumberFormat.getWon(context, getExtraAmt()));
    }
}
