/*
 * Integration settings record: active flag, feature detail and per-store aliases.
 */
package com.mivolia.ceo.network.domain.order.integration;

import lombok.Data;

@Data
public class IntegrationConfig {

    private Long seq;
    private boolean active;                    // 통합 사용여부
    private IntegrationActiveDetail activeDetail;          // 기능 설정
    /**
     * Starts as an empty instance so alias lookups work before any are set; activeDetail has no
     * default and may be null.
     */
    private IntegrationAliases aliases = new IntegrationAliases();
    private String regtime;
}
