/*
 * Overrides the shared open check so that a store counts as open only when the inherited
 * admin-open value is exactly "1"; a null value yields false rather than throwing.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.sgdrv2;

import com.mivolia.ceo.network.domain.thirdparty.delivery.Condition;

public class SgdrV2Condition extends Condition {

    @Override
    public boolean isOpen() {
        return "1".equals(super.getAdminOpen());
    }
}
