/*
 * Click callback receiving the adapter, the clicked position and a new store-name string.
 */
package com.mivolia.ceo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStoreNameClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, String newStoreName);
}
