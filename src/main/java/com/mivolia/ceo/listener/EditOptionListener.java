/*
 * Callbacks: completion hands back the edited options, the clicked position and a total price,
 * while cancel carries nothing.
 */
package com.mivolia.ceo.listener;

import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;

import java.util.List;

public interface EditOptionListener {
    void onOptionEditComplete(List<OrderInfoItemRequest> options, int clickPosition, int totalPrice);

    void onDialogCancel();
}
