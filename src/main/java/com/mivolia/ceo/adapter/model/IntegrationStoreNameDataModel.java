/*
 * Declares add-all, clear, lookup and size operations over store name strings.
 */
package com.mivolia.ceo.adapter.model;

import java.util.List;

public interface IntegrationStoreNameDataModel {
    void addAll(List<String> integrationStoreNameList);

    void removeAll();

    String getStoreName(int position);

    int getSize();
}
