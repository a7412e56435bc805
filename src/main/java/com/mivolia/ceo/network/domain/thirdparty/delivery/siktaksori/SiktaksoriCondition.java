/*
 * Pairs a store record with an error string and treats the store as open only when its admin-open
 * value is exactly "Y", matched case-sensitively.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.siktaksori;

import lombok.Data;

@Data
public class SiktaksoriCondition {

    private SiktaksoriShopInfo shopInfo = new SiktaksoriShopInfo();

    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }

}
