/*
 * Lombok data holder that groups a store's business hours, delivery locations, minimum price and
 * extra-delivery price settings.
 */
package com.mivolia.ceo.network.domain.store.delivery;

import com.mivolia.ceo.network.domain.store.setting.BusinessHours;
import com.mivolia.ceo.network.domain.store.setting.ExtraDelvPriceFreeForm;
import com.mivolia.ceo.network.domain.store.setting.ExtraDelvPricePolicy;

import lombok.Data;

@Data
public class DeliveryInfo {

    private BusinessHours businessHours;
    private DeliveryLocations locations;
    private String delvableReplace;

    /**
     * The int fields default to 0 when they are never set, whereas the object fields default to
     * null.
     */
    private int minPrice;
    private ExtraDelvPricePolicy extraDelvPricePolicy;
    private int extraDelvPrice;
    private int exemptExtraDelvPrice;
    private ExtraDelvPriceFreeForm extraDelvPriceFreeForm;
}
