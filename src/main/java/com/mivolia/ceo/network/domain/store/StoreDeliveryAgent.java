/*
 * Links a store to one delivery agent with that agent's API token, a main-platform flag and a
 * position; lists of these links sort by that position.
 */
package com.mivolia.ceo.network.domain.store;

import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;

import lombok.Data;

@Data
public class StoreDeliveryAgent implements Comparable<StoreDeliveryAgent>{

    private Long seq;                           // 고유번호(PK)

    /**
     * Starts as a new DeliveryAgent, so a freshly built link never returns a null agent.
     */
    private DeliveryAgent deliveryAgent = new DeliveryAgent();                 // 배달대행사

    private boolean mainPlatform;               // 대표 여부

    private String apiToken;                    // 배달대행사 API 토큰

    private int ordinal;                        // 순서

    private String regtime;                     //  등록일

    /**
     * Sorts by ordinal ascending, so ordinal 1 comes before 3; equal ordinals return 0 with no
     * tie-break.
     */
    @Override
    public int compareTo(StoreDeliveryAgent agent) {
        if (this.ordinal < agent.getOrdinal()) {
            return -1;
        } else if (this.ordinal > agent.getOrdinal()) {
            return 1;
        }
        return 0;
    }
}
