/*
 * Declares list operations over DeliveryArea entries, with a text getter per position beside the
 * object getter.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.address.DeliveryArea;

import java.util.List;

public interface DeliveryPlaceDataModel {
    void addAll(List<DeliveryArea> deliveryAreaList);

    void removeAll();

    DeliveryArea getDeliveryArea(int position);

    String getDeliveryAreaText(int position);

    int getSize();
}
