/*
 * Three fixed store type constants, declared in order ALL, EPS, CALL.
 */
package com.mivolia.ceo.network.domain.store;

public enum StoreType {
    ALL, EPS, CALL
}
