/*
 * Click callback receiving the adapter and the IntegrationData object of the clicked item.
 */
package com.mivolia.ceo.listener;

import androidx.recyclerview.widget.RecyclerView;

import com.mivolia.ceo.network.domain.order.integration.IntegrationData;

public interface OnIntegrationDataClickListener {
    void onIntegrationDataClick(RecyclerView.Adapter adapter, IntegrationData data);
}
