/*
 * Holds virtual bank account details and renders the name and number as a bracketed label, or an
 * empty string when either is null or empty.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.df;

public class DfFinanceInfo {
    private String bankVirtualNo = "";
    private String bankVirtualName = "";
    private String bankVirtualCode = "";

    public boolean isBankEmpty() {
        return bankVirtualName == null ||
                bankVirtualName.isEmpty() ||
                bankVirtualNo == null ||
                bankVirtualNo.isEmpty();
    }

    /**
     * For example, name A and number 123 give "(A / 123)".
     */
    public String getDisplayBank() {
        return isBankEmpty() ? "" : "(" + bankVirtualName + " / " + bankVirtualNo + ")";
    }
}
