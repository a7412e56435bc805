/*
 * Click callback receiving only the adapter and the clicked item's position.
 */
package com.mivolia.ceo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnRecyclerItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position);
}
