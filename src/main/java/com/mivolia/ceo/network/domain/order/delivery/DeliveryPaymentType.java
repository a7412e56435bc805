/*
 * Ways a delivery is paid, each tied to an int code; NONE carries -1.
 */
package com.mivolia.ceo.network.domain.order.delivery;

public enum DeliveryPaymentType {
    NONE(-1),
    PREPAID(0), /* 선결제 */
    PLACE_CARD(1), /* 배달처 수금(카드) */
    PLACE_CASH(2); /* 배달처 수금(현금) */

    private int code;

    DeliveryPaymentType(int code){
        this.code = code;
    }
}
