/*
 * Lists how an order is served: delivery, takeout or in the hall.
 */
package com.mivolia.ceo.network.domain.order;

public enum OrderType {
    DELIVERY, TAKEOUT, HALL;
}
