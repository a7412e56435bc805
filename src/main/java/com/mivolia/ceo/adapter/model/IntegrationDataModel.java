/*
 * Declares add-all, clear, indexed lookup and size operations over a list of IntegrationData
 * entries.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.order.integration.IntegrationData;

import java.util.List;

public interface IntegrationDataModel {
    void addAll(List<IntegrationData> menuCategoryArrayList);

    void removeAll();

    IntegrationData getIntegrationData(int position);

    int getSize();
}
