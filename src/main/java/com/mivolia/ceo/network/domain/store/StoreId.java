/*
 * Value object for a store's sequence number; @Data gives seq-based equality.
 */
package com.mivolia.ceo.network.domain.store;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StoreId {
    private Long seq;                   // 고유번호
}
