/*
 * Holds one delivery-agency status snapshot: receipt state, distance and fee, shop details, time
 * and error.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.insung;

import lombok.Data;

@Data
public class InsungCondition {
    /**
     * Nested parts start as empty objects rather than null.
     */
    private InsungReceiptState state = new InsungReceiptState();
    private InsungDistAmt distAmt = new InsungDistAmt();
    private InsungShopInfo shopInfo = new InsungShopInfo();
    private String time;
    private String error;
}
