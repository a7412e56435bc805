/*
 * Holds a shop-info record and an error string, both non-null after construction; isOpen reports
 * whether adminOpen equals "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.spidor;

import lombok.Data;

@Data
public class SpidorV2Condition {
    private SpidorV2ShopInfo shopInfo;
    private String error;

    public SpidorV2Condition() {
        shopInfo = new SpidorV2ShopInfo();
        error = "";
    }

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
