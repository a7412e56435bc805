/*
 * Holds memo text together with a phone number and a registration time for an order.
 */
package com.mivolia.ceo.network.domain.order;

import com.mivolia.ceo.network.domain.embeddables.Cellphone;

import lombok.Data;

@Data
public class OrderInfoMemo {

    private Cellphone cellphone;
    private String memo;
    private String regtime;

}
