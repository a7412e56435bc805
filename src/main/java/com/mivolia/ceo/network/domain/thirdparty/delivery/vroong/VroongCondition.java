/*
 * Bundles fee info, shop info and an error string, all non-null after construction; isOpen returns
 * true unconditionally.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.vroong;

import lombok.Data;

@Data
public class VroongCondition {
    private VroongFeeInfo feeInfo;
    private VroongShopInfo shopInfo;
    private String error;

    public VroongCondition() {
        feeInfo = new VroongFeeInfo();
        shopInfo = new VroongShopInfo();
        error = "";
    }

    public boolean isOpen() {
        return true;
    }
}
