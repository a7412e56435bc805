/*
 * Feeds a two-section order list to a sectioned RecyclerView: section 0 holds orders in state NEW
 * and section 1 holds every other order. addAll sorts incoming orders into the two lists, the
 * library asks getSectionCount and getItemCountForSection for the layout, and the bind methods
 * read the same lists by section and position. The numbers on the headers come separately from
 * setCountText, not from the list sizes. Item taps go to an optional listener with section and
 * position, which getOrderInfo turns back into an order.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.ManagementDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnManageRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.OrderState;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.util.DateUtil;
import com.mivolia.ceo.util.NumberFormat;
import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ManagementAdapter extends SectionedRecyclerViewAdapter<ManagementAdapter.OrderViewHeaderHolder, ManagementAdapter.OrderViewHolder, ManagementAdapter.OrderViewHolder> implements ManagementDataModel, RefreshableAdapter {

    /**
     * Static, so every instance shares it and the latest constructor call replaces it; all
     * inflation, strings and colors below use it.
     */
    private static Context context;
    /**
     * Header numbers exactly as passed to setCountText, independent of how many orders are loaded.
     */
    private long newCount;
    private long otherCount;
    private OnManageRecyclerItemClickListener onManageRecyclerItemClickListener;
    private List<OrderInfo> orderInfos;
    private List<OrderInfo> newOrderInfos;
    private Logger logger = LoggerFactory.getLogger(ManagementAdapter.class);

    public ManagementAdapter(final Context context) {
        ManagementAdapter.context = context;
        orderInfos = new ArrayList<>();
        newOrderInfos = new ArrayList<>();
    }

    public void setOnRecyclerItemClickListener(OnManageRecyclerItemClickListener listener) {
        onManageRecyclerItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Section 0 maps to newOrderInfos and any other section to orderInfos; with 2 new and 5
        // other orders the sections get 2 and 5 rows.
        if (section == 0) {
            return newOrderInfos.size();
        } else {
            return orderInfos.size();
        }
    }

    @Override
    protected ManagementAdapter.OrderViewHeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_header, parent, false);
        return new ManagementAdapter.OrderViewHeaderHolder(v);
    }

    @Override
    protected ManagementAdapter.OrderViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management, parent, false);
        return new ManagementAdapter.OrderViewHolder(v);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(OrderViewHeaderHolder holder, int section) {
        // Holders are recycled, so each branch sets visibility itself instead of relying on what
        // an earlier binding left.
        if (section == 0) {
            // With no new orders the header root is hidden but its row still exists; title, count
            // and empty text are left untouched.
            if (newOrderInfos.size() == 0) {
                holder.llRoot.setVisibility(View.GONE);
            } else {
                // llEmpty is hidden here because this branch runs only when at least one new order
                // exists.
                holder.llRoot.setVisibility(View.VISIBLE);
                holder.llEmpty.setVisibility(View.GONE);
                holder.tvTitle.setText(context.getString(R.string.new_new_orderorder));
                holder.tvCount.setText(String.valueOf(newCount));
                holder.tvEmpty.setText(context.getString(R.string.new_order_empty_msg));
                holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.btn_yellow2));
            }
        } else {
            holder.llRoot.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(context.getString(R.string.order_history));
            holder.tvCount.setText(String.valueOf(otherCount));
            holder.tvEmpty.setText(context.getString(R.string.order_empty_msg));
            holder.tvCount.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
            // The history header stays visible when empty and shows the empty-message panel
            // instead, for example after addAll with only NEW orders.
            if (orderInfos.size() == 0) {
                holder.llEmpty.setVisibility(View.VISIBLE);
            } else {
                holder.llEmpty.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores both header numbers and redraws everything; setCountText(3, 120) shows 3 and 120
     * whatever the list sizes are.
     */
    public void setCountText(long newCount, long otherCount) {
        this.newCount = newCount;
        this.otherCount = otherCount;
        refresh();
    }

    @Override
    protected void onBindItemViewHolder(ManagementAdapter.OrderViewHolder holder, final int section, final int position) {
        try {
            OrderInfo orderInfo;
            if (section == 0) {
                orderInfo = newOrderInfos.get(position);
            } else {
                orderInfo = orderInfos.get(position);
            }

            // section and position are captured at bind time, and the adapter itself is passed so
            // the listener can call getOrderInfo.
            holder.itemView.setOnClickListener(view -> {
                if (onManageRecyclerItemClickListener != null) {
                    onManageRecyclerItemClickListener.onItemClick(this, section, position);
                }
            });

            holder.tvOrderType.setText(orderInfo.getOrderTypeText());
            holder.tvOrderType.setBackgroundResource(orderInfo.getOrderTypeBackground());
            holder.tvOrderType.setTextColor(ContextCompat.getColor(context, orderInfo.getOrderTypeTextColor()));
            holder.tvOrderPath.setText(orderInfo.getOrderPathText());
            holder.tvOrderPath.setBackgroundResource(orderInfo.getOrderPathBackground());
            holder.tvOrderPath.setTextColor(ContextCompat.getColor(context, orderInfo.getOrderPathTextColor()));
            holder.tvOrderState.setText(orderInfo.getOrderStateText(context));
            holder.tvOrderState.setBackgroundResource(orderInfo.getOrderStateBackground());
            // NEW orders blink: alpha runs from 0 to 1 in 1000 ms and back, forever, after a 20 ms
            // offset.
            if (orderInfo.getState().equals(OrderState.NEW)) {
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(1000); // You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(Animation.INFINITE);
                holder.tvOrderState.startAnimation(anim);
            } else {
                // A recycled holder that last showed a NEW order would otherwise keep blinking.
                holder.tvOrderState.clearAnimation();
            }
            holder.tvRegtime.setText(String.format(context.getString(R.string.order_time_list_format), DateUtil.getRawToFullDate3(orderInfo.getRegtime())));

            // Delivery orders show the receiver's address, takeout orders a pickup-time text, and
            // any other type hall table info from the payment info.
            if (orderInfo.getType() == OrderType.DELIVERY) {
                holder.tvAddress.setText(orderInfo.getReceiptor().getPost().getFullAvailableAddress());
            } else if (orderInfo.getType() == OrderType.TAKEOUT) {
                holder.tvAddress.setText(orderInfo.getListFormatTakeoutAfterTime(context));
            } else {
                holder.tvAddress.setText(orderInfo.getPaymentInfo().getHallTableInfo(context));
            }

            holder.tvOrderNumber.setText(orderInfo.getOrderNumberFormat());
            holder.tvPaymentType.setText(orderInfo.getDisplayPaymentType(context));
            // The payment-type value is applied as a text appearance style resource, not as a
            // color.
            TextViewCompat.setTextAppearance(holder.tvPaymentType, orderInfo.getPaymentTypeTextColor());
            holder.tvPaymentType.setBackgroundResource(orderInfo.getPaymentTypeBackground());
            holder.tvTotalPrice.setText(NumberFormat.getWon(context, orderInfo.getPaymentInfo().getTotalPrice()));
        } catch (Exception e) {
            logger.warn("onBindItemViewHolder Error", e);
        }
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public void addAll(List<OrderInfo> orderInfos) {
        // NEW orders go to section 0 and all others to section 1. Orders are appended, so existing
        // entries and duplicates stay; the parameter shadows the field, hence this.orderInfos.
        for (OrderInfo orderInfo : orderInfos) {
            if (orderInfo.getState() == OrderState.NEW) {
                newOrderInfos.add(orderInfo);
            } else {
                this.orderInfos.add(orderInfo);
            }
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        // Empties both sections without notifying the view; rows change only on a later refresh,
        // addAll or setCountText.
        orderInfos.clear();
        newOrderInfos.clear();
    }

    @Override
    public OrderInfo getOrderInfo(int section, int position) {
        // Section 0 calls List.get directly, so an out-of-range position throws
        // IndexOutOfBoundsException; section 1 returns null at or past its size.
        if (section == 0) {
            return newOrderInfos.get(position);
        } else {
            if (position >= orderInfos.size()) return null;
            return orderInfos.get(position);
        }
    }

    @Override
    public int getSize() {
        // Counts orders in both sections, not header rows.
        return orderInfos.size() + newOrderInfos.size();
    }

    @Override
    protected int getSectionCount() {
        // Fixed at two, so both headers are bound even when a section has no items.
        return 2;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected void onBindSectionFooterViewHolder(ManagementAdapter.OrderViewHolder holder, int section) {
    }

    @Override
    protected ManagementAdapter.OrderViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public static class OrderViewHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_empty)
        TextView tvEmpty;
        @BindView(R.id.ll_empty)
        LinearLayout llEmpty;

        public OrderViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its package-private fields are assigned by the matching binding class during
     * ButterKnife.bind.
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_type)
        TextView tvOrderType;
        @BindView(R.id.tv_order_path)
        TextView tvOrderPath;
        @BindView(R.id.tv_order_state)
        TextView tvOrderState;
        @BindView(R.id.tv_regtime)
        TextView tvRegtime;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_payment_type)
        TextView tvPaymentType;
        @BindView(R.id.tv_total_price)
        TextView tvTotalPrice;

        public OrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
