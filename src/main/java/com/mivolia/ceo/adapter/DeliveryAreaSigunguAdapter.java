/*
 * A RecyclerView adapter that lists Addr entries by sigungu name and reports row clicks to an
 * optional listener. It has one special case: a row whose sido equals the R.string.sejongsi text
 * shows that text instead of the sigungu. addAll and removeAll only change the list, so callers
 * must call refresh to redraw. A click sends the adapter, the position and the text shown in the
 * row.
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

public class DeliveryAreaSigunguAdapter extends RecyclerView.Adapter<DeliveryAreaSigunguAdapter.AddrViewHolder> implements AddrDataModel, RefreshableAdapter {

    private final Context context;
    /**
     * Starts empty and changes only through addAll and removeAll.
     */
    private List<Addr> Addrs;
    private OnDeliveryAreaItemClickListener onDeliveryAreaItemClickListener;

    public DeliveryAreaSigunguAdapter(Context context) {
        this.context = context;
        Addrs = new ArrayList<>();
    }

    @Override
    public AddrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_addr, parent, false);
        return new AddrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddrViewHolder holder, final int position) {
        final Addr addr = getAddr(position);

        // The comparison is against the localized resource text, so the sido values must match
        // that string exactly. For example, if the sido equals it, both the row and the click
        // report that string, whatever the sigungu holds.
        if (addr.getSido().equals(context.getString(R.string.sejongsi))) {
            holder.tvAddr.setText(context.getString(R.string.sejongsi));
        } else {
            holder.tvAddr.setText(addr.getSigungu());
        }

        // The listener receives the text as displayed, which includes the substituted string in
        // the special case.
        holder.rlRoot.setOnClickListener(view -> {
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
        // Appends without clearing; duplicates stay and nothing is redrawn until refresh.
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
