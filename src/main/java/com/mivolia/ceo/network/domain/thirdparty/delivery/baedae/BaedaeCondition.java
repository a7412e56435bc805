/*
 * Pairs shop info with an error text; the shop counts as open only when its adminOpen is exactly
 * "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.baedae;

import lombok.Data;

@Data
public class BaedaeCondition {
    private BaedaeShopInfo shopInfo = new BaedaeShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
