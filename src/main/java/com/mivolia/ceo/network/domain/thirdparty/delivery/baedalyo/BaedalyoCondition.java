/*
 * Wraps shop info and an error string; the shop counts as open only when adminOpen equals exactly
 * "Y", case-sensitive.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.baedalyo;

import lombok.Data;

@Data
public class BaedalyoCondition {
    private BaedalyoShopInfo shopInfo = new BaedalyoShopInfo();
    private String error = "";

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
