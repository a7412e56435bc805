/*
 * Describes one ordered menu line with its prices and count; the payment price is computed on
 * demand rather than stored.
 */
package com.mivolia.ceo.network.domain.order;

import lombok.Data;

@Data
public class OrderInfoItem {

    private Long seq;
    private String name;
    private int totalPrice;
    private int unitPrice;
    private int unitCount;
    private int discountPrice;
    private long menuSeq;

    /**
     * Example: unitPrice 3000, unitCount 2 and discountPrice 500 give 5500; totalPrice plays no
     * part in this result.
     */
    public int getPaymentPrice() {
        return this.unitPrice * this.unitCount - this.discountPrice;
    }

}
