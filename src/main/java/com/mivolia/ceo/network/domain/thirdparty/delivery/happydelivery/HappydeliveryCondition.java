/*
 * Holds one delivery agent's shop details and an error text, both made non-null by the
 * constructor.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.happydelivery;

import lombok.Data;

@Data
public class HappydeliveryCondition {
    private HappydeliveryShopInfo shopInfo;
    private String error;

    public HappydeliveryCondition() {
        shopInfo = new HappydeliveryShopInfo();
        error = "";
    }

    /**
     * True only when adminOpen is exactly "Y"; the comparison is case-sensitive, so "y" counts as
     * closed.
     */
    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
