/*
 * Lists destination entries (district, destination name, price) in a RecyclerView and reports row
 * taps to an optional listener. It keeps two lists: destInfos, the rows actually shown, and
 * originDestInfos, a second list the adapter only stores and hands out. Callers fill or empty
 * either list and then call refresh, because the mutators do not notify the view.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.InsungDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.address.DestInfo;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

public class InsungAdapter extends RecyclerView.Adapter<InsungAdapter.InsungViewHolder> implements InsungDataModel, RefreshableAdapter {

    private final Context context;

    /**
     * Never read by the adapter itself; callers reach it only through getListOrigin.
     */
    private List<DestInfo> originDestInfos;
    /**
     * The rows shown; every position passed to the adapter indexes this list.
     */
    private List<DestInfo> destInfos;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public InsungAdapter(Context context){
        this.context = context;
        this.originDestInfos = new ArrayList<>();
        this.destInfos = new ArrayList<>();
    }

    @NonNull
    @Override
    public InsungViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_insung, parent, false);
        return new InsungViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InsungViewHolder holder, final int position) {
        DestInfo destInfo = getDestInfo(position);
        holder.tvEmd.setText(destInfo.getEmd());
        holder.tvDestname.setText(destInfo.getDestName());
        // A price of zero or below shows as blank instead of a formatted amount.
        if(destInfo.getPrice() > 0) {
            holder.tvPrice.setText(NumberFormat.getWon(context, destInfo.getPrice()));
        }
        else{
            holder.tvPrice.setText("");
        }
        // The listener captures the position at bind time and passes it to the click listener
        // together with this adapter. With no listener set, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if(onRecyclerItemClickListener != null){
                onRecyclerItemClickListener.onItemClick(this, position);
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
    public void addAll(List<DestInfo> list) {
        // Appends without notifying; call refresh afterwards.
        destInfos.addAll(list);
    }

    @Override
    public void removeAll() {
        destInfos.clear();
    }

    @Override
    public DestInfo getDestInfo(int index) {
        return destInfos.get(index);
    }

    @Override
    public int getSize() {
        return destInfos.size();
    }

    @Override
    public void addAllOrigin(List<DestInfo> list) {
        originDestInfos.addAll(list);
    }

    @Override
    public void removeAllOrigin() {
        originDestInfos.clear();
    }

    @Override
    public List<DestInfo> getListOrigin() {
        // Returns the field itself, so changes made by the caller change the adapter's stored
        // list.
        return originDestInfos;
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener){
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public static class InsungViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_emd)      TextView tvEmd;
        @BindView(R.id.tv_destname) TextView tvDestname;
        @BindView(R.id.tv_price)    TextView tvPrice;

        public InsungViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
