/*
 * Holds a shop's delivery balance, pickup and delay minutes and bank account as strings, and
 * builds display values and pickup time choices from them. Numbers are parsed leniently, falling
 * back to zero when a field is blank or malformed.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ddok;

import android.content.Context;

import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Getter
@Setter
@ToString
public class DdokShopInfo {
    private String DVRY_BALANCE = "";
    private String DVRY_PICKUP_TIME_MIN = "";
    private String DVRY_DELAY_INFO = "";
    private String BANK_NAME = "";
    private String ACCOUNT_NO = "";
    private String ACCOUNT_OWNER = "";

    public int getDeposit() {
        double balance = 0;

        try {
            balance = Double.parseDouble(DVRY_BALANCE);
        } catch (Exception e) {
        }
        // The balance may carry decimals; the cast drops the fraction toward zero, e.g. 1234.9
        // gives 1234.
        return (int) balance;
    }

    /**
     * The owner is not checked; a missing bank name or account number hides the whole bank part.
     */
    private boolean isBankEmpty() {
        return (BANK_NAME == null || BANK_NAME.isEmpty() ||
                ACCOUNT_NO == null ||ACCOUNT_NO.isEmpty());
    }

    private String getDisplayBank() {
        return !isBankEmpty() ? "(" + BANK_NAME + " / " + ACCOUNT_NO + ")" : "";
    }

    public String getDisplayDeposit(Context context) {
        String deposit = NumberFormat.getWon(context,getDeposit());
        // Shown as the won amount followed by the bank in parentheses only when both name and
        // number are present.
        if (!getDisplayBank().isEmpty()) {
            deposit += (" " + getDisplayBank());
        }

        return deposit;
    }

    // ten choices in 5-minute steps, starting at pickup time plus delay
    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> items = new ArrayList<>();

        int pickup = 0;
        int delay = 0;

        // If pickup fails to parse, delay is never read and both stay zero; if only delay fails,
        // pickup keeps its value.
        try {
            pickup = Integer.parseInt(DVRY_PICKUP_TIME_MIN);
            delay = Integer.parseInt(DVRY_DELAY_INFO);
        } catch (Exception e) {
        }

        // e.g. pickup 20 and delay 10 give 30, 35, up to 75.
        for (int i = 0; i < 10; i++) {
            items.add(new MinuteItem(pickup + delay + 5*i));
        }

        return items;
    }
}
