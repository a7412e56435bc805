/*
 * Pairs shop info with an error string, both set at construction; isOpen is true only when
 * RET_OPEN is exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.delivera;

import lombok.Data;

@Data
public class DeliveraCondition {

    private DeliveraShopInfo shopInfo;
    private String error;

    public DeliveraCondition() {
        shopInfo = new DeliveraShopInfo();
        error = "";
    }

    public boolean isOpen() {
        return shopInfo.getRET_OPEN().equals("Y");
    }
}
