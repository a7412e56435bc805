/*
 * Lists the emd names of Addr items in a RecyclerView, one row each. Callers change the data
 * through addAll and removeAll, which do not redraw; refresh calls notifyDataSetChanged to update
 * the rows. A click on a row's root layout gives the listener this adapter, the row position and
 * the text shown in that row.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.AddrDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnDeliveryAreaItemClickListener;
import com.mivolia.ceo.network.domain.building.Addr;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName : DeliveryAreaDongAdapter
 * Package : com.mivolia.ceo.adapter
 * Comment : 배달지역 동 목록 Adapter
 */
public class DeliveryAreaDongAdapter extends RecyclerView.Adapter<DeliveryAreaDongAdapter.AddrViewHolder> implements AddrDataModel, RefreshableAdapter {
    private final Context context;
    /**
     * The row data; its order is the row order for getAddr, getItemCount and binding.
     */
    private List<Addr> Addrs;
    private OnDeliveryAreaItemClickListener onDeliveryAreaItemClickListener;

    public DeliveryAreaDongAdapter(Context context) {
        this.context = context;
        Addrs = new ArrayList<>();
    }

    @Override
    public AddrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addr, parent, false);

        return new AddrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddrViewHolder holder, int position) {
        // position indexes Addrs directly, so the list must match what the RecyclerView last saw
        // through refresh.
        Addr dongDataModel = getAddr(position);

        // Only the emd value is shown. The click below reads the same text back from tvAddr, so
        // the listener receives the emd name.
        holder.tvAddr.setText(dongDataModel.getEmd());

        // The handler is set again on every bind, so a recycled row reports its current position
        // and text. Clicks are ignored while no listener is set.
        holder.rlRoot.setOnClickListener(view -> {
            if (onDeliveryAreaItemClickListener != null) {
                onDeliveryAreaItemClickListener.onItemClick(this, position, holder.tvAddr.getText().toString());
            }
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
    public void addAll(List<Addr> Addrs) {
        // Appends to the current list. Call removeAll first to replace it, then refresh to redraw.
        this.Addrs.addAll(Addrs);
    }

    @Override
    public void removeAll() {
        Addrs.clear();
    }

    @Override
    public Addr getAddr(int position) {
        return Addrs.get(position);
    }

    @Override
    public int getSize() {
        return Addrs.size();
    }

    public void setOnDeliveryAreaItemClickListener(OnDeliveryAreaItemClickListener onDeliveryAreaItemClickListener) {
        this.onDeliveryAreaItemClickListener = onDeliveryAreaItemClickListener;
    }

    public static class AddrViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_root)
        RelativeLayout rlRoot;
        @BindView(R.id.tv_addr)
        TextView tvAddr;

        public AddrViewHolder(View itemView) {
            super(itemView);

            // Fills rlRoot and tvAddr from itemView; onBindViewHolder needs both before it sets
            // text and the click handler.
            ButterKnife.bind(this, itemView);
        }
    }
}
