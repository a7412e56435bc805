/*
 * Callback pair: submit passes a DeliveryAcceptRequest together with its DeliveryAgent.Platform,
 * while cancel carries no data.
 */
package com.mivolia.ceo.listener;

import com.mivolia.ceo.network.domain.request.thirdparty.delivery.DeliveryAcceptRequest;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;

public interface DeliveryAgentCallListener {
    void onDeliveryAgentCallSubmit(DeliveryAcceptRequest orderInfo, DeliveryAgent.Platform platform);

    void onDeliveryAgentCallCancel();
}
