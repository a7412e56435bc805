/*
 * Shows address search results in a RecyclerView, one row per Post with its short legacy and short
 * road address. Callers change the data through addAll and removeAll, which do not redraw; the
 * rows update only when refresh calls notifyDataSetChanged. A row click passes this adapter and
 * the row position to the listener, which can then read the Post back through getPost.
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
import com.mivolia.ceo.adapter.model.BunjiDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.address.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName : BunjiAdapter
 * Package : com.mivolia.ceo.adapter
 * Comment : 지번 검색 결과 Adapter
 */
public class BunjiAdapter extends RecyclerView.Adapter<BunjiAdapter.BunjiViewHolder> implements BunjiDataModel, RefreshableAdapter{

    private final Context context;
    /**
     * The row data. getItemCount, getPost and onBindViewHolder all read this one list, so its
     * order is the row order.
     */
    private List<Post> posts;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public BunjiAdapter(Context context) {
        this.context = context;
        posts = new ArrayList<>();
    }

    @Override
    public BunjiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bunji, parent, false);

        return new BunjiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BunjiViewHolder holder, int position) {
        // position indexes posts directly, so the list must match what the RecyclerView last saw
        // through refresh.
        Post post = getPost(position);

        holder.tvAddress.setText(post.getShortLegacyAddress());
        holder.tvNewAddress.setText(post.getShortRoadAddress());

        // The click handler is set again on every bind, so a recycled row view reports the
        // position of the item it now shows.
        holder.itemView.setOnClickListener(view -> {
            // Clicks do nothing until setOnRecyclerItemClickListener has supplied a listener.
            if(onRecyclerItemClickListener != null) {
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
    public void addAll(List<Post> posts) {
        // Appends after any existing results. To replace them, call removeAll first, then refresh
        // to redraw.
        this.posts.addAll(posts);
    }

    @Override
    public void removeAll() {
        posts.clear();
    }

    @Override
    public Post getPost(int position) {
        return posts.get(position);
    }

    @Override
    public int getSize() {
        return posts.size();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * Comment : 지번 결과 View Holder
     */
    public static class BunjiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_new_address)
        TextView tvNewAddress;

        public BunjiViewHolder(View itemView) {
            super(itemView);

            // Fills tvAddress and tvNewAddress from itemView; onBindViewHolder depends on both
            // being set by this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
