/*
 * Lombok bean for a store's delivery area; its name fields default to empty strings.
 */
package com.mivolia.ceo.network.domain.address;

import com.mivolia.ceo.network.domain.store.StoreId;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeliveryArea {
    private Long seq;
    private StoreId storeId;
    private String sido = "";
    private String sigungu = "";
    private String bname = "";
    private String hname = "";
    private String ri = "";

    /**
     * Overloads rather than overrides Object.equals, comparing only sido, sigungu, bname and ri;
     * hname, seq and storeId are ignored.
     */
    public boolean equals(DeliveryArea area) {

        return this.sido.equals(area.getSido()) &&
                this.sigungu.equals(area.getSigungu()) &&
                this.bname.equals(area.getBname()) &&
                this.ri.equals(area.getRi());
    }
}
