/*
 * Declares add-all, clear, lookup and size over OrderInfoItemRequest entries; the getter is named
 * getOrderInfoItem.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;

import java.util.List;

public interface OrderInfoItemRequestDataModel {
    void addAll(List<OrderInfoItemRequest> orderInfoItemRequestList);

    void clear();

    OrderInfoItemRequest getOrderInfoItem(int position);

    int getSize();
}
