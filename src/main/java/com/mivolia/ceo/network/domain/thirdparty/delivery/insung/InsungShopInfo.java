/*
 * Holds shop details from the delivery service and builds deposit text: the remaining amount in
 * won, then the virtual bank name and code in parentheses when both are present.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.insung;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class InsungShopInfo {
    private String codeR;
    private String name = "";
    private String ccCode = "";
    private String ccName = "";
    private String shopCode = "";
    private String shopName = "";
    private String itemCode = "";
    private String bizCode = "";
    private String mobile = "";
    private String telNo = "";
    private String address = "";
    private double lat;
    private double lng;
    private String openTime = "";
    private String closeTime = "";
    private double remainAmt;
    private String remainType = "";
    private String virtualBankName = "";
    private String virtualBankCode = "";

    /**
     * Either bank field being null or empty counts as missing bank data.
     */
    private boolean isBankEmpty() {
        return ((this.virtualBankName == null) || (this.virtualBankName.isEmpty())
                || (this.virtualBankCode == null) || (this.virtualBankCode.isEmpty()));
    }

    private String getDisplayBank() {
        if (!(isBankEmpty())) {
            return "(" + this.virtualBankName + " / " + this.virtualBankCode + ")";
        }

        return "";
    }

    public String getDisplayDeposit(Context context) {
        // The cast drops any fraction, so 12345.9 becomes 12345 before won formatting.
        String text = NumberFormat.getWon(context, (int) this.remainAmt);
        // getDisplayBank returns empty text when bank data is missing, so no space is added then.
        if (!(getDisplayBank().isEmpty())) {
            text += " " + getDisplayBank();
        }

        return text;
    }
}
