/*
 * Holds delivery-acceptance settings (delay, reserve and predicted times, field price, platform
 * and quote id) as a mutable Lombok data object.
 */
package com.mivolia.ceo.network.domain.request.thirdparty.delivery;

import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;

import lombok.Data;

@Data
public class DeliveryAcceptRequest {

    private int delayTime;
    private int delayInitTime;
    private int reserveTime;
    private boolean delayTimeAfterAlloc;
    private int predictTime;
    private int fieldDelvPrice;
    /**
     * Defaults to NONE, so it stays non-null unless a caller sets null.
     */
    private DeliveryAgent.Platform withPlatform = DeliveryAgent.Platform.NONE;
    private String quoteId;
}
