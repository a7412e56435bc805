/*
 * A RecyclerView adapter that lists DeliveryArea entries. Each row's label is the ri when it is
 * present and non-empty, otherwise the bname. Only a tap on the row's delete text reaches the
 * listener, which receives the adapter and the position. getDeliveryAreaText applies the same
 * label rule, so callers can get a row's label without touching its views. addAll and removeAll do
 * not redraw, so refresh must follow them.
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
import com.mivolia.ceo.adapter.model.DeliveryPlaceDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.address.DeliveryArea;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPlaceAdapter extends RecyclerView.Adapter<DeliveryPlaceAdapter.DeliveryPlaceViewHolder> implements DeliveryPlaceDataModel, RefreshableAdapter {

    private final Context context;
    /**
     * Starts empty and changes only through addAll and removeAll.
     */
    private List<DeliveryArea> DeliveryAreas;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public DeliveryPlaceAdapter(Context context) {
        this.context = context;
        DeliveryAreas = new ArrayList<>();
    }

    @Override
    public DeliveryPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_delivery_place, parent, false);
        return new DeliveryPlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeliveryPlaceViewHolder holder, final int position) {
        final DeliveryArea deliveryArea = getDeliveryArea(position);

        // A null ri and an empty ri both fall back to the bname. For example, ri "" shows the
        // bname, and a non-empty ri shows the ri itself.
        if (deliveryArea.getRi() == null || deliveryArea.getRi().isEmpty()) {
            holder.tvDong.setText(deliveryArea.getBname());
        } else {
            holder.tvDong.setText(deliveryArea.getRi());
        }

        // The listener is on the delete text only, so tapping elsewhere in the row does nothing.
        // The position is the one captured at bind time.
        holder.tvDelete.setOnClickListener(view -> {
            if (onRecyclerItemClickListener != null)
                onRecyclerItemClickListener.onItemClick(this, position);
        });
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
    public void addAll(List<DeliveryArea> DeliveryAreas) {
        // The parameter has the same name as the field, so the this. prefix is what makes the call
        // append to the adapter's own list and not to the argument.
        this.DeliveryAreas.addAll(DeliveryAreas);
    }

    @Override
    public void removeAll() {
        DeliveryAreas.clear();
    }

    @Override
    public DeliveryArea getDeliveryArea(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
        return DeliveryAreas.get(position);
    }

    @Override
    public int getSize() {
        return DeliveryAreas.size();
    }

    @Override
    public String getDeliveryAreaText(int position) {
        DeliveryArea deliveryArea = DeliveryAreas.get(position);
        if (deliveryArea.getRi() == null || deliveryArea.getRi().isEmpty()) {
            return deliveryArea.getBname();
        } else {
            return deliveryArea.getRi();
        }
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public static class DeliveryPlaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dong)
        TextView tvDong;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public DeliveryPlaceViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
