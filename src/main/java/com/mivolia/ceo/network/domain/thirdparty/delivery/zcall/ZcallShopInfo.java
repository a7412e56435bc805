/*
 * Holds a shop's profile, bank and delivery timing values with Lombok-generated accessors, and
 * derives a formatted deposit string and a list of ten delay choices from them.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.zcall;

import android.content.Context;

import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ZcallShopInfo {
    /**
     * String fields start non-null, so their getters return a non-null value unless a setter
     * stores null.
     */
    private String name = "";
    private String bossName = "";
    private String registrationNo = "";
    private String telNo = "";
    private String address = "";
    private String addressBunji = "";
    private String addressDetail = "";
    private String addressStreet = "";
    private String addressBuilding = "";
    private double lat;
    private double lng;
    private double x;
    private double y;
    private String bankCode = "";
    private String bankAccountNo = "";
    private String bankAccountOwner = "";

    private String vbankCode = "";
    private String vbankAccountNo = "";
    private String vbankAccountOwner = "";


    private double depositPrice;
    private int requestPickupSeconds;
    private int orderDelaySeconds;


    public String getDisplayDeposit(Context context) {
        // The cast drops any fractional part before formatting, so 1500.9 is formatted as 1500.
        return NumberFormat.getWon(context, (int)depositPrice);
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> minuteItems = new ArrayList<>();
        // Integer division floors the summed seconds to whole minutes: 600 plus 330 seconds gives
        // 930/60 = 15.
        int base = (requestPickupSeconds + orderDelaySeconds) / 60;
        // Builds exactly ten items, five minutes apart from the base, so a base of 15 yields 15,
        // 20, and so on up to 60.
        for (int i = 0; i < 10; i++) {
            int time = base + i * 5;
            minuteItems.add(new MinuteItem(time));
        }
        return minuteItems;
    }
}
