/*
 * Declares operations over two DestInfo lists: the indexed one and a separate origin list with its
 * own add, clear and getter.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.address.DestInfo;

import java.util.List;

public interface InsungDataModel {
    void addAll(List<DestInfo> destInfoList);

    void addAllOrigin(List<DestInfo> destInfoList);

    void removeAll();

    void removeAllOrigin();

    List<DestInfo> getListOrigin();

    DestInfo getDestInfo(int position);

    int getSize();
}
