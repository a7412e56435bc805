/*
 * Wraps a shop-info record and an error string, and reports the shop as open only when its center
 * state is exactly "0".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ckds;

import lombok.Data;

@Data
public class CkdsCondition {
    private CkdsShopInfo shopInfo = new CkdsShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getCenterState().equals("0");
    }
}
