package com.mivolia.ceo.network.domain.filter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Order types of the order list filter (the orderTypes query), named as OrderType names them.
 */
public enum OrderTypeFilter {
    DELIVERY, TAKEOUT, HALL;

    public static String convert(Set<OrderTypeFilter> orderTypes) {
        return StringUtils.join(new TreeSet<>(orderTypes), ",");
    }
}
