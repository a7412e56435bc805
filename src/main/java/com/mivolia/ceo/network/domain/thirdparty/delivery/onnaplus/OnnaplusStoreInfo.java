/*
 * Formats the Onnaplus store cash balance as won, followed by the virtual bank and account when
 * both are known.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.onnaplus;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class OnnaplusStoreInfo {
    private String vbank = "";
    private String vaccount = "";
    private int store_cash = 0;

    private boolean isBankEmpty() {
        // Counts as empty when either the bank or the account is null or empty, so a half-filled
        // pair is never shown.
        return !(vbank != null && !vbank.isEmpty() && vaccount != null && !vaccount.isEmpty());
    }

    private String getDisplayBank() {
        return isBankEmpty() ? "" : "(" + vbank + " / " + vaccount + ")";
    }

    public String getDisplayDeposit(Context context) {
        String display = NumberFormat.getWon(context, store_cash);
        if (!getDisplayBank().isEmpty()) {
            display += " " + getDisplayBank();
        }
        return display;
    }
}
