/*
 * Lists order line requests in a RecyclerView, one row per OrderInfoItemRequest held in an
 * in-memory list, using the same row layout as the order item adapter. Callers change the list
 * with addAll and clear, and must call refresh before the view redraws. Rows show the entered unit
 * and discount prices and the request's total, with the discount formatted as a negative amount.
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
import com.mivolia.ceo.adapter.model.OrderInfoItemRequestDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.network.domain.request.order.OrderInfoItemRequest;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class OrderInfoItemRequestAdapter extends RecyclerView.Adapter<OrderInfoItemRequestAdapter.OrderInfoViewHolder> implements
        OrderInfoItemRequestDataModel, RefreshableAdapter {

    private final Context context;
    private List<OrderInfoItemRequest> orderInfoItems;

    public OrderInfoItemRequestAdapter(Context context) {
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
        final OrderInfoItemRequest orderInfoItem = getOrderInfoItem(position);
        holder.tvName.setText(orderInfoItem.getName());
        holder.tvUnitCount.setText(String.valueOf(orderInfoItem.getUnitCount()));
        // Prices come from the input getters; unit price and total use the plain number format and
        // discount uses the minus format, each after String.valueOf because the helpers take
        // strings.
        holder.tvUnitPrice.setText(NumberFormat.getNumberFormat(String.valueOf(orderInfoItem.getUnitPriceInput())));
        holder.tvDiscount.setText(NumberFormat.getMinusNumberFormat(String.valueOf(orderInfoItem.getDiscountPriceInput())));
        // The total is read from getTotalPrice as given; nothing here recomputes it from count and
        // prices.
        holder.tvTotalPrice.setText(NumberFormat.getNumberFormat(String.valueOf(orderInfoItem.getTotalPrice())));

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
    public void addAll(List<OrderInfoItemRequest> orderInfoItems) {
        // Appends without clearing, so call clear first to replace the rows, then refresh.
        this.orderInfoItems.addAll(orderInfoItems);
    }

    @Override
    public OrderInfoItemRequest getOrderInfoItem(int index) {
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
     * This holder type is separate from OrderInfoItemAdapter's, although both bind the same five
     * ids.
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
