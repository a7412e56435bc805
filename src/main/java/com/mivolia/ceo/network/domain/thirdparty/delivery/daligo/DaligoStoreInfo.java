/*
 * Holds a store record and builds its deposit display. The display is the parsed cash amount, or 0
 * if it is unparseable, followed by the bank and account in parentheses when both are present.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.daligo;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class DaligoStoreInfo {
    private String ret_cd = "";
    private String ret_msg = "";
    private String store_id = "";
    private String store_nm = "";
    private String store_tel = "";
    private String store_addr = "";
    private String store_cash = "";
    private String store_status = "";
    private String vbank = "";
    private String vaccount = "";

    private boolean isBankEmpty() {
        // Either part being null or empty suppresses the whole bank suffix, so a bank without an
        // account shows nothing.
        return vbank == null || vbank.isEmpty() || vaccount == null || vaccount.isEmpty();
    }

    private String getDisplayBank() {
        if (!isBankEmpty()) {
            return "(" + vbank + " / " + vaccount + ")";
        }

        return "";
    }

    public String getDisplayDeposit(Context context) {
        int iCash = 0;
        try {
            iCash = Integer.parseInt(store_cash);
        } catch (Exception e) {
        }

        String displayCash = NumberFormat.getWon(context, iCash);
        String displayBank = getDisplayBank();
        // With bank B and account 123, " (B / 123)" is appended after the amount; otherwise the
        // amount stands alone.
        if (!displayBank.isEmpty()) {
            displayCash += " " + displayBank;
        }
        return displayCash;
    }
}
