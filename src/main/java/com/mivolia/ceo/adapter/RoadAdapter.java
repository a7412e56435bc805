/*
 * Shows a RecyclerView list of Post addresses, each row giving the short legacy address above the
 * short road address. Data is changed through the RoadDataModel methods, which edit the posts list
 * without notifying the view, so callers follow addAll or removeAll with refresh to redraw. Row
 * taps are forwarded to an optional OnRecyclerItemClickListener together with this adapter and the
 * row position.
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
import com.mivolia.ceo.adapter.model.RoadDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.address.Post;

import java.util.ArrayList;
import java.util.List;

public class RoadAdapter extends RecyclerView.Adapter<RoadAdapter.RoadViewHolder> implements RoadDataModel, RefreshableAdapter {
    private final Context context;
    private List<Post> posts;
    private OnRecyclerItemClickListener onRecyclerItemClickListener;

    public RoadAdapter(Context context) {
        this.context = context;
        posts = new ArrayList<>();
    }

    @NonNull
    @Override
    public RoadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_road, parent, false);
        return new RoadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoadViewHolder holder, int position) {
        // getPost indexes posts directly, so position must be below getSize.
        Post post = getPost(position);
        holder.tvAddress.setText(post.getShortLegacyAddress());
        holder.tvNewAddress.setText(post.getShortRoadAddress());
        holder.itemView.setOnClickListener(view -> {
            if (onRecyclerItemClickListener != null) {
                // position is the value captured when this row was bound; it is not re-read at
                // click time.
                onRecyclerItemClickListener.onItemClick(RoadAdapter.this, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts straight from posts, which is why edits must be followed by refresh.
        return getSize();
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<Post> posts) { this.posts.addAll(posts); }

    @Override
    public void removeAll() {
        // Like addAll, clearing sends no change notice, so refresh is needed before the view drops
        // the rows.
        posts.clear();
    }

    @Override
    public Post getPost(int position) { return posts.get(position); }

    @Override
    public int getSize() {
        return posts.size();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public static class RoadViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_new_address)
        TextView tvNewAddress;

        public RoadViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvAddress and tvNewAddress through the generated RoadViewHolder binder.
            ButterKnife.bind(this, itemView);
        }
    }

}
