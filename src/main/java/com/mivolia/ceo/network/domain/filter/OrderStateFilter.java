package com.mivolia.ceo.network.domain.filter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Order states of the order list filter (the statuses query). An accepted order with a delivery
 * agent call is counted under the delivery's stage instead: DELIVERY_ACCEPT (call taken),
 * DELIVERY_ALLOCATE (rider assigned) or DELIVERY_PICKUP (picked up).
 */
public enum OrderStateFilter {
    ACCEPT, DELIVERY_ACCEPT, DELIVERY_ALLOCATE, DELIVERY_PICKUP, COMPLETE, CANCEL;

    public static String convert(Set<OrderStateFilter> orderStates) {
        return StringUtils.join(new TreeSet<>(orderStates), ",");
    }
}
