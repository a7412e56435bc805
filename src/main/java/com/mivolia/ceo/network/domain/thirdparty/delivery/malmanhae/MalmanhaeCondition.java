/*
 * Holds one shop info and an error string, both non-null after construction, and reports whether
 * the shop is open.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.malmanhae;

import lombok.Data;

@Data
public class MalmanhaeCondition {

    private MalmanhaeShopInfo shopInfo;
    private String error;

    public MalmanhaeCondition() {
        shopInfo = new MalmanhaeShopInfo();
        error = "";
    }

    public boolean isOpen() {
        // A shop counts as open only when adminOpen is exactly "Y". The constructor's empty
        // default reads as closed.
        return shopInfo.getAdminOpen().equals("Y");
    }
}
