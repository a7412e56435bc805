package com.mivolia.ceo.network.domain.filter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Payment groups of the order list filter (the paymentTypes query): CARD is paid on the spot by
 * card, CASH in cash, PREPAID already paid before delivery.
 */
public enum PaymentTypeFilter {
    CARD, CASH, PREPAID;

    /**
     * Same form as TagFilter.convert, e.g. "CARD,PREPAID".
     */
    public static String convert(Set<PaymentTypeFilter> paymentTypes) {
        return StringUtils.join(new TreeSet<>(paymentTypes), ",");
    }
}
