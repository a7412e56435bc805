/*
 * Holds Mannaplus shop info and an error text; the shop counts as open when adminOpen equals "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.mannaplus;

import lombok.Data;

@Data
public class MannaplusCondition {
    private MannaplusShopInfo      shopInfo = new MannaplusShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
