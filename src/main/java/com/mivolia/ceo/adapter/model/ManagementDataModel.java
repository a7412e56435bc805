/*
 * Declares list operations over OrderInfo, where a single entry is looked up by two indices.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.order.OrderInfo;

import java.util.List;

public interface ManagementDataModel {

    void addAll(List<OrderInfo> orderInfoList);

    void removeAll();

    OrderInfo getOrderInfo(int firstIndex, int secondIndex);

    int getSize();
}
