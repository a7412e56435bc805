/*
 * Holds one shop info and an error string, both non-null after construction, and reports whether
 * the shop is open.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.leadcall;

import lombok.Data;

@Data
public class LeadcallCondition {

    private LeadcallShopInfo shopInfo;
    private String error;

    public LeadcallCondition() {
        shopInfo = new LeadcallShopInfo();
        error = "";
    }

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
