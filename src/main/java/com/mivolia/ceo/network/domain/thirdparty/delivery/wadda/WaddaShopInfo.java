package com.mivolia.ceo.network.domain.thirdparty.delivery.wadda;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class WaddaShopInfo {
    private String RET_OPEN = "";           //현재접수가능여부: N: 휴무, Y:영업
    private String RET_WAIT_TIME = "";      //입력된 코드에 대해서 평균 대기시간으로 5의 배수값으로 나옴 :3분에는 0분, 10분에는 5분, 15분에는 10분, 21분에는 15분
    private String RET_BANK = "";           //은행 계좌 (빈값일경우 은행계좌없음)
    private String RET_VCODE = "";          //은행 예금주 (빈값일경우 은행계좌없음)
    private String RET_CHARGE = "";         //예상 소요 기본요금
    private String RET_DIST = "";           //배달콜과 고객사이의 거리(0 인경우 거리확인중)
    private String RET_PRICE = "";          //해당콜의 라이더 배차비

    /**
     * A missing bank or a missing holder both count as no account.
     */
    private boolean isBankEmpty() {
        //계좌 또는 예금주가 없을 때
        return RET_BANK == null || RET_BANK.isEmpty() || RET_VCODE == null || RET_VCODE.isEmpty();
    }

    private String getDisplayBank() {
        String display = "";

        if (!isBankEmpty()) {
            //계좌, 예금주가 있을 때
            display = "(" + RET_BANK + " / " + RET_VCODE + ")";
        }

        return display;
    }

    /**
     * An empty or non-numeric charge shows as zero won. The "(bank / holder)" suffix is added only
     * when both are present.
     */
    public String getDisplayDeposit(Context context) {
        int charge;

        try {
            charge = Integer.parseInt(RET_CHARGE);
        } catch (Exception e) {
            charge = 0;
        }

        String display = NumberFormat.getWon(context, charge);

        if (!getDisplayBank().isEmpty()) {
            display += " " + getDisplayBank();
        }

        return display;
    }

    /**
     * Only a positive distance uses the decimal format. Zero means the distance is still being
     * checked, and it shows through the integer format, as does unparsable input.
     */
    public String getDisplayDistance(Context context) {
        double distance;
        try {
            distance = Double.parseDouble(RET_DIST);
        } catch (Exception e) {
            distance = 0.0;
        }

        if (distance > 0.0f) {
            return String.format(context.getString(R.string.delivery_agent_distance_format), distance);
        } else {
            return String.format(context.getString(R.string.delivery_agent_distance_int_format), (int) distance);
        }
    }

    /**
     * An empty or non-numeric price shows as zero won.
     */
    public String getDisplayFee(Context context) {
        int fee;
        try {
            fee = Integer.parseInt(RET_PRICE);
        } catch (Exception e) {
            fee = 0;
        }
        return NumberFormat.getWon(context, fee);
    }

    /**
     * Twelve options, 0 to 55 minutes in steps of 5, matching the 5-minute multiples of
     * RET_WAIT_TIME.
     */
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> times = new ArrayList<>();

        for (int i = 0; i < 12; i++) {
            times.add(new MinuteItem(i * 5));
        }

        return times;
    }
}
