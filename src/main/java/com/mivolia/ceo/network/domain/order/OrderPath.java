/*
 * Lists the channels an order can arrive through, from NONE to CSS.
 */
package com.mivolia.ceo.network.domain.order;

public enum OrderPath {
    NONE, APP, WEB, CALL, BIZ_CREATE, SF_CREATE, MW_CREATE, CSS;
}
