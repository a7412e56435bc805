/*
 * Wraps shop details and an error string, and counts as open only when the admin-open flag is
 * exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.interdelivery;

import lombok.Data;

@Data
public class InterdeliveryCondition {
    private InterdeliveryShopInfo shopInfo = new InterdeliveryShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
