/*
 * Holds one delivery-agent status with shop details, fee details and error text, each starting
 * empty; isOpen always reports true.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.ddok;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Getter
@Setter
@ToString
public class DdokCondition {
    public DdokShopInfo shopInfo = new DdokShopInfo();
    public DdokFeeInfo feeInfo = new DdokFeeInfo();
    private String error = "";

    public boolean isOpen() {
        return true;
    }
}
