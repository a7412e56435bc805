/*
 * Formats the store cash balance through NumberFormat.getWon and appends " (bank / account)" only
 * when both vbank and vaccount are non-empty.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.iudream;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class IudreamStoreInfo {
    private String vbank = "";
    private String vaccount = "";
    private int store_cash = 0;

    /**
     * A null or empty bank or account counts as no bank, so the suffix is shown whole or not at
     * all.
     */
    private boolean isBankEmpty() {
        if (vbank != null &&
                !vbank.isEmpty() &&
                vaccount != null &&
                !vaccount.isEmpty()) {
            return false;
        }
        return true;
    }

    private String getDisplayBank() {
        if (!isBankEmpty()) {
            return "(" + vbank + " / " + vaccount + ")";
        }
        return "";
    }

    /**
     * getDisplayBank is called twice but only reads fields, so both calls return the same text.
     */
    public String getDisplayDeposit(Context context) {
        String won = NumberFormat.getWon(context, store_cash);
        if (getDisplayBank().isEmpty()) {
            return won;
        }
        return won + " " + getDisplayBank();
    }
}
