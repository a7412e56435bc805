/*
 * Shows the lines of an order in a RecyclerView, one row per OrderInfoItem held in an in-memory
 * list. addAll and clear change the list without notifying, so callers follow them with refresh to
 * redraw. Each row prints the count as it is and the prices through NumberFormat, with the
 * discount formatted as a negative amount.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.OrderInfoItemDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.network.domain.order.OrderInfoItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoItemAdapter extends RecyclerView.Adapter<OrderInfoItemAdapter.OrderInfoViewHolder> implements
        OrderInfoItemDataModel, RefreshableAdapter {

    private final Context context;
    private List<OrderInfoItem> orderInfoItems;
    
    public OrderInfoItemAdapter(Context context) {
        this.context = context;
        this.orderInfoItems = new ArrayList<>();
    }

    @Override
    public OrderInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_order_info_menu, parent, false);
        return new OrderInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderInfoViewHolder holder, final int position) {
        final OrderInfoItem orderInfoItem = getOrderInfoItem(position);
        holder.tvName.setText(orderInfoItem.getName());
        holder.tvUnitCount.setText(String.valueOf(orderInfoItem.getUnitCount()));
        // Numbers are turned into strings first because the NumberFormat helpers take string
        // input; unit price and total use the plain format, and the discount uses the minus
        // format.
        holder.tvUnitPrice.setText(NumberFormat.getNumberFormat(String.valueOf(orderInfoItem.getUnitPrice())));
        holder.tvDiscount.setText(NumberFormat.getMinusNumberFormat(String.valueOf(orderInfoItem.getDiscountPrice())));
        // The total column shows the item's payment price; nothing here multiplies unit price by
        // count.
        holder.tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(orderInfoItem.getPaymentPrice())));
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<OrderInfoItem> orderInfoItems) {
        // Appends to the existing rows without notifying the view.
        this.orderInfoItems.addAll(orderInfoItems);
    }

    @Override
    public OrderInfoItem getOrderInfoItem(int index) {
        return orderInfoItems.get(index);
    }

    @Override
    public int getSize() {
        return orderInfoItems.size();
    }

    @Override
    public void clear() {
        orderInfoItems.clear();
    }

    /**
     * Its fields are filled by ButterKnife.bind from the item_order_info_menu row, the same layout
     * the request adapter inflates.
     */
    public static class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_unit_count)
        TextView tvUnitCount;

        @BindView(R.id.tv_unit_price)
        TextView tvUnitPrice;

        @BindView(R.id.tv_discount)
        TextView tvDiscount;

        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;

        public OrderInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
