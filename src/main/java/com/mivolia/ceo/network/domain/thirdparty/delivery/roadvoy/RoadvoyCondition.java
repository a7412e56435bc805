/*
 * Pairs a store's status record with an error string, both non-null from the start, and reports
 * the store open only when its open flag is exactly "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.roadvoy;

import lombok.Data;

@Data
public class RoadvoyCondition {

    private RoadVoyShopInfo shopInfo = new RoadVoyShopInfo();

    private String error = "";

    public boolean isOpen() {
        return shopInfo.getRET_OPEN().equals("Y");
    }
}
