/*
 * Wraps an order sequence number given to the constructor, with Lombok accessors.
 */
package com.mivolia.ceo.network.domain.order;

import lombok.Data;

@Data
public class OrderInfoId {

    private Long seq;

    public OrderInfoId(Long seq) {
        this.seq = seq;
    }

}
