/*
 * A RecyclerView adapter that lists Addr entries by their sido name and reports row clicks to an
 * optional listener. Data changes go through addAll and removeAll, which do not notify the
 * RecyclerView, so callers must call refresh afterwards. A click passes the adapter, the row
 * position and the row's displayed text, which lets one listener serve several adapters.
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

public class DeliveryAreaSidoAdapter extends RecyclerView.Adapter<DeliveryAreaSidoAdapter.AddrViewHolder> implements AddrDataModel, RefreshableAdapter {

    private final Context context;
    /**
     * Starts empty and changes only through addAll and removeAll.
     */
    private List<Addr> Addrs;
    private OnDeliveryAreaItemClickListener onDeliveryAreaItemClickListener;

    public DeliveryAreaSidoAdapter(Context context) {
        this.context = context;
        Addrs = new ArrayList<>();
    }

    @Override
    public AddrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_addr, parent, false);
        return new AddrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddrViewHolder holder, final int position) {
        final Addr addr = getAddr(position);
        // Only the sido part of the address is shown.
        holder.tvAddr.setText(addr.getSido());

        // The position is the one captured when this row was bound; refresh rebinds every row, so
        // it is current after a refresh.
        holder.rlRoot.setOnClickListener(view -> {
            // With no listener set, clicks are ignored.
            if (onDeliveryAreaItemClickListener != null)
                onDeliveryAreaItemClickListener.onItemClick(this, position, holder.tvAddr.getText().toString());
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
    public void addAll(List<Addr> addrs) {
        // Appends without clearing, so duplicates are kept; removeAll first to replace the list.
        Addrs.addAll(addrs);
    }

    @Override
    public void removeAll() {
        Addrs.clear();
    }

    @Override
    public Addr getAddr(int position) {
        // An out-of-range position throws IndexOutOfBoundsException.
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

        public AddrViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
