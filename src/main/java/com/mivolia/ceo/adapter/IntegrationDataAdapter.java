/*
 * Shows integration records in a RecyclerView. Each row shows the record's source as a styled
 * badge, its creation time in the device's time zone, and a success or failure label with matching
 * colors. Records live in an in-memory list. addAll and removeAll change that list without
 * notifying the view, so callers must call refresh() afterwards to redraw. Tapping a failed row
 * passes that record to the optional click listener; successful rows ignore taps.
 */
package com.mivolia.ceo.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivolia.ceo.R;
import com.mivolia.ceo.adapter.model.IntegrationDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnIntegrationDataClickListener;
import com.mivolia.ceo.network.domain.order.integration.IntegrationData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IntegrationDataAdapter extends RecyclerView.Adapter<IntegrationDataAdapter.IntegrationDataViewHolder> implements IntegrationDataModel,
        RefreshableAdapter {
    private final Context context;
    /**
     * This is the only backing store. getItemCount, binding and the model methods all read it, so
     * its size decides the row count.
     */
    private List<IntegrationData> integrationDatas;
    private OnIntegrationDataClickListener onIntegrationDataClickListener;

    public IntegrationDataAdapter(Context context) {
        this.context = context;
        integrationDatas = new ArrayList<>();
    }

    public void setOnRecyclerItemClickListener(OnIntegrationDataClickListener onIntegrationDataClickListener) {
        this.onIntegrationDataClickListener = onIntegrationDataClickListener;
    }

    @Override
    public IntegrationDataAdapter.IntegrationDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integration_data, parent, false);
        return new IntegrationDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntegrationDataAdapter.IntegrationDataViewHolder holder, int position) {
        // The position must be within 0 to getSize() - 1; outside that range the list lookup
        // throws.
        IntegrationData integrationData = getIntegrationData(position);

        // The source must not be null, because setSourceText calls toLowerCase on it.
        final String source = integrationData.getSource();
        setSourceText(holder.tvSource, source);

        holder.tvCreateAt.setText(getDateCurrentTimeZone(integrationData.getCreateAt()));

        // Both branches set the label text and both colors, because holders are recycled. Setting
        // them in only one branch would leave a previous row's color on a reused view.
        if (integrationData.getIsSuccess()) {
            holder.tvResult.setText(R.string.accept_complete);
            holder.tvResult.setTextColor(ContextCompat.getColor(context, R.color.colorGray10));
            holder.tvCreateAt.setTextColor(ContextCompat.getColor(context, R.color.colorGray10));
        } else {
            holder.tvResult.setText(R.string.accept_fail);
            holder.tvResult.setTextColor(ContextCompat.getColor(context, R.color.colorGray5));
            holder.tvCreateAt.setTextColor(ContextCompat.getColor(context, R.color.colorGray5));
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The record used is the one captured when the row was bound.
        holder.llRoot.setOnClickListener(view -> {
            if (onIntegrationDataClickListener != null && !integrationData.getIsSuccess()) {
                onIntegrationDataClickListener.onIntegrationDataClick(this, integrationData);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getSize();
    }

    @Override
    public void refresh() {
        // Rebinds every visible row, which picks up any changes made by addAll or removeAll.
        notifyDataSetChanged();
    }

    @Override
    public void addAll(List<IntegrationData> integrationDatas) {
        // Appends to the current items without removing any, so duplicates are kept and callers
        // wanting a replacement call removeAll first.
        this.integrationDatas.addAll(integrationDatas);
    }

    @Override
    public IntegrationData getIntegrationData(int position) {
        return integrationDatas.get(position);
    }

    @Override
    public int getSize() {
        return integrationDatas.size();
    }

    @Override
    public void removeAll() {
        integrationDatas.clear();
    }

    /**
     * Calendar.getInstance uses the default time zone, so the same timestamp can show different
     * times on different devices. HH is a 24-hour field, so an afternoon time such as 3 pm prints
     * as 15:00.
     */
    private String getDateCurrentTimeZone(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return DateFormat.format("yyyy. MM. dd HH:mm", calendar).toString();
    }

    /**
     * The match ignores case, so "Yogiyo" and "YOGIYO" both pick the first branch. Any other value
     * leaves the view's text, background and color unchanged.
     */
    private void setSourceText(TextView src, String source) {
        if ("yogiyo".equals(source.toLowerCase())) {
            src.setText(R.string.yogiyo);
            src.setBackgroundResource(R.drawable.btn_round_yellow);
            src.setTextColor(ContextCompat.getColor(context, R.color.btn_yellow));
        } else if ("bdtong".equals(source.toLowerCase())) {
            src.setText(R.string.bdtong);
            src.setBackgroundResource(R.drawable.btn_round_yellow_dip);
            src.setTextColor(ContextCompat.getColor(context, R.color.colorYellow2));
        }
    }

    /**
     * The fields are package-private so that the binding class in this package can assign them.
     */
    public static class IntegrationDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_root)
        LinearLayout llRoot;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.tv_create_at)
        TextView tvCreateAt;
        @BindView(R.id.tv_result)
        TextView tvResult;

        public IntegrationDataViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from the inflated row.
            ButterKnife.bind(this, itemView);
        }
    }
}
