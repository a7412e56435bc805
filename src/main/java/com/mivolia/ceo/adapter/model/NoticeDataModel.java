/*
 * Declares add-all, clear, indexed lookup and size operations over NoticeInfo entries.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.notice.NoticeInfo;

import java.util.List;

public interface NoticeDataModel {
    void addAll(List<NoticeInfo> noticeInfoList);

    void removeAll();

    NoticeInfo getNoticeInfo(int position);

    int getSize();
}
