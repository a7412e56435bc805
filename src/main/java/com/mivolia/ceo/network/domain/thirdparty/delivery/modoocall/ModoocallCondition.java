/*
 * Wraps Modoocall shop info with an error text and reports whether the shop is open.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.modoocall;

import lombok.Data;

@Data
public class ModoocallCondition {
    private ModoocallShopInfo shopInfo = new ModoocallShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
