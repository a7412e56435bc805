/*
 * Fixed set of store categories, one constant per kind of store.
 */
package com.mivolia.ceo.network.domain.store;

public enum StoreCategory {
    CHICKEN, PIZZA, BOSSAM, CHINESE, WESTERN, KOREAN, JAPANESE, LATE_NIGHT, ETC, RESERVED, GENERAL,
}
