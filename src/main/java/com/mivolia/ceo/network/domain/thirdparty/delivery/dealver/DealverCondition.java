/*
 * Holds a shop info object and an error string, both non-empty objects after construction, and
 * derives open status from the shop info.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.dealver;

import lombok.Data;

@Data
public class DealverCondition {

    // 업체의 기본정보
    private DealverShopInfo shopInfo;

    // 에러
    private String error;

    public DealverCondition() {
        shopInfo = new DealverShopInfo();
        error = "";
    }

    public boolean isOpen() {
        return shopInfo.getAdminOpen().equals("Y");
    }
}
