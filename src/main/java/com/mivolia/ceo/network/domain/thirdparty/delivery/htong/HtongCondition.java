/*
 * Wraps one agent's shop status and error text, both made non-null by the constructor.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.htong;

import lombok.Data;

@Data
public class HtongCondition {
    private HtongShopInfo shopInfo;
    private String error;

    public HtongCondition() {
        shopInfo = new HtongShopInfo();
        error = "";
    }

    /**
     * True only for an exact, case-sensitive "Y" in adminOpen.
     */
    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
