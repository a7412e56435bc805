/*
 * Click callback receiving the adapter plus two ints, position and clickPosition.
 */
package com.mivolia.ceo.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnManageRecyclerItemClickListener {
    void onItemClick(RecyclerView.Adapter adapter, int position, int clickPosition);
}
