/*
 * Item-click callback receiving the adapter, the clicked position and that item's area name.
 */
package com.mivolia.ceo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnDeliveryAreaItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, String areaName);
}
