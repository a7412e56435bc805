/*
 * Combines cost info, store info and an error string, and counts as open only when the cost info's
 * run flag is exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.iudream;

import lombok.Data;

@Data
public class IudreamCondition {
    private IudreamCostInfo costInfo = new IudreamCostInfo();
    private IudreamStoreInfo storeInfo = new IudreamStoreInfo();
    private String error = "";

    public boolean isOpen() {
        return costInfo.getIs_run().equals("Y");
    }
}
