/*
 * Bundles fee info, shop info and an error string. Availability is decided only by the fee info's
 * IS_POSSIBLE flag being exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.barogo;

import lombok.Data;

@Data
public class BarogoCondition {
    private BarogoFeeInfo feeInfo = new BarogoFeeInfo();
    private BarogoShopInfo shopInfo = new BarogoShopInfo();
    private String error = "";

    public boolean isOpen() {
        return feeInfo.getIS_POSSIBLE().equals("Y");
    }
}
