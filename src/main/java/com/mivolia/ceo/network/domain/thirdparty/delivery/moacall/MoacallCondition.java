/*
 * Carries a shop's delivery settings and an error text; isOpen reports true whatever either holds.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.moacall;

import lombok.Data;

@Data
public class MoacallCondition {
    private MoacallShopInfo shopInfo = new MoacallShopInfo();
    private String error = "";

    public boolean isOpen() {
        return true;
    }
}
