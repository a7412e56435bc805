/*
 * Maps integration feature settings to the integer codes 0 to 3 and back.
 */
package com.mivolia.ceo.network.domain.order.integration;

public enum IntegrationActiveDetail {
    NONE(0),
    DELIVERY_LINK(1),
    POS(2),
    ALL(3);

    private int code;

    /**
     * Searches values() in order; any code outside 0 to 3 returns null, which callers must handle.
     */
    public static IntegrationActiveDetail of(int code) {
        for(IntegrationActiveDetail activeDetail : IntegrationActiveDetail.values()) {
            if(activeDetail.value() == code) return activeDetail;
        }
        return null;
    }

    IntegrationActiveDetail(int code) {
        this.code = code;
    }

    public int value() {
        return this.code;
    }
}
