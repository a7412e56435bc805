/*
 * Declares add-all, clear, indexed lookup and size operations over a list of Addr entries.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.building.Addr;

import java.util.List;

public interface AddrDataModel {
    void addAll(List<Addr> addrList);

    void removeAll();

    Addr getAddr(int position);

    int getSize();
}
