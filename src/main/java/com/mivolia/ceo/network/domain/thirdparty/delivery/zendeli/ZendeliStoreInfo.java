/*
 * Holds a store's info response and renders its deposit balance as won text, followed by the
 * virtual bank and account in parentheses when both are present.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.zendeli;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class ZendeliStoreInfo {
    private String ret_cd = "";
    private String ret_msg = "";
    private String store_id = "";
    private String store_nm = "";
    private String store_tel = "";
    private String store_addr = "";
    private String store_cash = "";
    private String store_status = "";

    /**
     * 가상계좌 은행
     */
    private String vbank = "";

    /**
     * 가상계좌 번호
     */
    private String vaccount = "";

    private boolean isBankEmpty() {
        // True when either the bank or the account is null or empty, so a partial pair is never
        // shown.
        return !(vbank != null && !vbank.isEmpty() && vaccount != null && !vaccount.isEmpty());
    }

    private String getDisplayBank() {
        return isBankEmpty() ? "" : "(" + vbank + " / " + vaccount + ")";
    }

    public String getDisplayDeposit(Context context) {
        int won = 0;
        try {
            won = Integer.parseInt(store_cash);
        } catch (Exception ignored) {
        }

        String wonStr = NumberFormat.getWon(context, won);
        // e.g. cash "5000" with bank and account set gives the won text, a space, then "(bank /
        // account)"; unparseable cash shows as 0 won.
        return getDisplayBank().isEmpty() ? wonStr : wonStr + " " + getDisplayBank();
    }
}
