/*
 * Wraps Wadda shop info and an error text; open only when RET_OPEN equals "Y" exactly,
 * case-sensitive.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.wadda;

import lombok.Data;

@Data
public class WaddaCondition {
    private WaddaShopInfo shopInfo = new WaddaShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getRET_OPEN().equals("Y");
    }
}
