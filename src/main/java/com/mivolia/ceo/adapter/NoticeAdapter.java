/*
 * Feeds notice records into a RecyclerView, one row per entry in an in-memory list. Callers change
 * the list through addAll or removeAll and then call refresh, because those methods never notify
 * the view. Each bound row shows the title, the writer and the formatted time, adds a badge for
 * recent notices, and passes clicks with their position to the registered listener.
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
import com.mivolia.ceo.adapter.model.NoticeDataModel;
import com.mivolia.ceo.adapter.view.RefreshableAdapter;
import com.mivolia.ceo.listener.OnRecyclerItemClickListener;
import com.mivolia.ceo.network.domain.notice.NoticeInfo;
import com.mivolia.ceo.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.NoticeViewHolder> implements
        NoticeDataModel, RefreshableAdapter {

    private final Context context;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private List<NoticeInfo> noticeInfos;

    /**
     * Reused calendars: currDate is captured once when the adapter is built, and regDate is
     * overwritten on every bind.
     */
    private Calendar currDate;
    private Calendar regDate;

    public NoticeAdapter(Context context) {
        this.context = context;
        this.noticeInfos = new ArrayList<>();
        this.currDate = Calendar.getInstance();
        this.regDate = Calendar.getInstance();
    }

    @Override
    public NoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_notice, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NoticeViewHolder holder, final int position) {
        final NoticeInfo noticeInfo = getNoticeInfo(position);

        regDate.setTime(DateUtil.getRawToDate(noticeInfo.getRegtime()));
        // Truncates to the start of the registration day (HOUR 0 with AM_PM 0 gives 00:00), then
        // adds three days. For example, a notice registered at 15:00 on day D shows the badge
        // while the adapter's creation time is before 00:00 on day D+3.
        regDate.set(Calendar.HOUR,0);
        regDate.set(Calendar.MINUTE,0);
        regDate.set(Calendar.SECOND,0);
        regDate.set(Calendar.AM_PM,0);
        regDate.add(Calendar.DATE,3);

        holder.tvBadge.setVisibility(regDate.compareTo(currDate) > 0 ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(noticeInfo.getTitle());
        holder.tvWriter.setText(String.format(context.getString(R.string.notice_writer), noticeInfo.getCompany().getName()));
        holder.tvRegTime.setText(DateUtil.getRawToDate1(noticeInfo.getRegtime()));

        // position is captured at bind time, so the listener receives the index the row had when
        // it was last bound.
        holder.itemView.setOnClickListener(view -> {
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
    public void addAll(List<NoticeInfo> noticeInfos) {
        // Appends to the current rows without notifying; call refresh afterwards.
        this.noticeInfos.addAll(noticeInfos);
    }

    @Override
    public void removeAll() {
        this.noticeInfos.clear();
    }

    @Override
    public NoticeInfo getNoticeInfo(int index) {
        return noticeInfos.get(index);
    }

    @Override
    public int getSize() {
        return noticeInfos.size();
    }

    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    public static class NoticeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_badge)
        TextView tvBadge;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_writer)
        TextView tvWriter;

        @BindView(R.id.tv_regtime)
        TextView tvRegTime;

        public NoticeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
