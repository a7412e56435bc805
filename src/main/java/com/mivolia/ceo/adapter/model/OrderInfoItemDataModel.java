/*
 * Declares add-all, clear, indexed lookup and size operations over OrderInfoItem entries.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.order.OrderInfoItem;

import java.util.List;

public interface OrderInfoItemDataModel {
    void addAll(List<OrderInfoItem> orderInfoItemList);

    void clear();

    OrderInfoItem getOrderInfoItem(int position);

    int getSize();
}
