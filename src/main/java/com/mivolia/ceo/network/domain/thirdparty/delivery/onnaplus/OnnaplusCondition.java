/*
 * Pairs Onnaplus cost and store info with an error text; the service counts as open only when
 * is_run equals exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.onnaplus;

import lombok.Data;

@Data
public class OnnaplusCondition {
    private OnnaplusCostInfo costInfo = new OnnaplusCostInfo();
    private OnnaplusStoreInfo storeInfo = new OnnaplusStoreInfo();
    private String error = "";

    public boolean isOpen() {
        return costInfo.getIs_run().equals("Y");
    }
}
