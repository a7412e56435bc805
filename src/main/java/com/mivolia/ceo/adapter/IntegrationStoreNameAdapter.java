/*
 * Lists store names in a RecyclerView, with a delete button on each row. A row tap and a delete
 * tap go to two separate optional listeners. Each listener receives the adapter, the position and
 * the name at that position. The enable flag is applied to each row only while it is being bound.
 * Like addAll and removeAll, setEnable needs a later refresh() to show on rows already on screen.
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
import com.mivolia.ceo.adapter.model.IntegrationStoreNameDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnStoreNameClickListener;

import java.util.ArrayList;
import java.util.List;

public class IntegrationStoreNameAdapter extends RecyclerView.Adapter<IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder>
        implements IntegrationStoreNameDataModel, RefreshableAdapter {
    private final Context context;
    private List<String> storeNames;

    /**
     * Both listeners share one interface. Which field a listener is stored in decides whether it
     * handles row taps or delete taps.
     */
    private OnStoreNameClickListener onStoreNameClickListener, onStoreNameDeleteListener;
    /**
     * Rows start enabled until setEnable(false) is called and the list is rebound.
     */
    private boolean isEnable = true;

    public IntegrationStoreNameAdapter(Context context) {
        this.context = context;
        storeNames = new ArrayList<>();
    }

    /**
     * Only stores the flag; nothing visible changes until rows are bound again, for example after
     * refresh().
     */
    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integration_store_name, parent, false);
        return new IntegrationStoreNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegrationStoreNameAdapter.IntegrationStoreNameViewHolder holder, int position) {
        String storeName = getStoreName(position);
        holder.tvName.setText(storeName);

        // The position is fixed at bind time, but the name is read from the list at click time. If
        // the list changes without a refresh, that index can point to another name or lie past the
        // end.
        holder.tvDelete.setOnClickListener(view -> {
            if (onStoreNameDeleteListener != null) {
                onStoreNameDeleteListener.onItemClick(this, position, storeNames.get(position));
            }
        });

        holder.root.setOnClickListener(view -> {
            if (onStoreNameClickListener != null) {
                onStoreNameClickListener.onItemClick(this, position, storeNames.get(position));
            }
        });

        // Android views that are disabled do not deliver click events, so turning the flag off
        // also stops both listeners from firing.
        holder.root.setEnabled(isEnable);
        holder.tvDelete.setEnabled(isEnable);
        holder.tvName.setEnabled(isEnable);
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
    public void addAll(List<String> storeNames) {
        // Adds the names after the existing ones and keeps duplicates. The view only shows them
        // after refresh().
        this.storeNames.addAll(storeNames);
    }

    @Override
    public void removeAll() {
        storeNames.clear();
    }

    @Override
    public String getStoreName(int position) {
        // Throws if the position is outside 0 to getSize() - 1.
        return storeNames.get(position);
    }

    @Override
    public int getSize() {
        return storeNames.size();
    }

    public void setOnItemClickListener(OnStoreNameClickListener onStoreNameClickListener) {
        this.onStoreNameClickListener = onStoreNameClickListener;
    }

    public void setOnDeleteClickListener(OnStoreNameClickListener onStoreNameDeleteListener) {
        this.onStoreNameDeleteListener = onStoreNameDeleteListener;
    }

    public static class IntegrationStoreNameViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        RelativeLayout root;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_delete)
        TextView tvDelete;

        public IntegrationStoreNameViewHolder(View itemView) {
            super(itemView);
            // Fills root, tvName and tvDelete from the inflated row before the adapter binds data
            // to them.
            ButterKnife.bind(this, itemView);
        }
    }
}
