/*
 * Holds account and timing fields as strings and derives numbers from them, each defaulting to 0
 * when parsing fails. getDisplayDeposit combines getDeposit with the bank text, which is shown
 * only when both bank name and account number are non-empty.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.barogo;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class BarogoShopInfo {
    private String BANK_NAME = "";
    private String BANK_ACC_NUM = "";
    private String USEABLE_CASH = "";
    private String BASE_COOK_TIME = "";
    private String ADD_COOK_TIME = "";

    public String getBANK_NAME() {
        return BANK_NAME;
    }

    public String getBANK_ACC_NUM() {
        return BANK_ACC_NUM;
    }

    public String getUSEABLE_CASH() {
        return USEABLE_CASH;
    }

    public String getBASE_COOK_TIME() {
        return BASE_COOK_TIME;
    }

    public String getADD_COOK_TIME() {
        return ADD_COOK_TIME;
    }

    /**
     * The value is parsed as a double and then cast, so "1234.9" becomes 1234. Java's cast clamps
     * out-of-range values to the int limits.
     */
    public int getDeposit() {
        double one = 0;
        try {
            one = Double.parseDouble(USEABLE_CASH);
        } catch (Exception e) {}
        return (int) one;
    }

    private boolean isBankEmpty() {
        return BANK_NAME == null || BANK_ACC_NUM == null
                || BANK_NAME.isEmpty() || BANK_ACC_NUM.isEmpty();
    }

    private String getDisplayBank() {
        if (isBankEmpty()) {
            return "";
        }
        return "(" + BANK_NAME + " / " + BANK_ACC_NUM + ")";
    }

    public String getDisplayDeposit(Context context) {
        String su = NumberFormat.getWon(context, getDeposit());
        String bank = getDisplayBank();
        if (bank.isEmpty()) {
            return su;
        } else {
            return su + " " + bank;
        }
    }

    /**
     * Each part falls back to 0 on its own, so "20" and "x" give 20, and "20" and "5" give 25.
     */
    public int getDelayInitTime() {
        int base = 0;
        int add = 0;
        try {
            base = Integer.parseInt(BASE_COOK_TIME);
        } catch (Exception e) {}
        try {
            add = Integer.parseInt(ADD_COOK_TIME);
        } catch (Exception e) {}
        return base + add;
    }
}
