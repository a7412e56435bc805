/*
 * Wraps a single Long seq, null until set; Lombok equality compares it.
 */
package com.mivolia.ceo.network.domain.store;

import lombok.Data;

@Data
public class SellerId {
    private Long seq;
}
