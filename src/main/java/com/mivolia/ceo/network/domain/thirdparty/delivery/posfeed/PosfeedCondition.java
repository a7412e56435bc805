/*
 * Holds a shop-info object plus an error string, and counts as open only when adminOpen is exactly
 * "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.posfeed;

import lombok.Data;

@Data
public class PosfeedCondition {
    private PosfeedShopInfo shopInfo = new PosfeedShopInfo();
    private String error= "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
