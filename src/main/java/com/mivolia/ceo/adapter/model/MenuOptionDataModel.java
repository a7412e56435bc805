/*
 * Declares add-all, clear, indexed lookup and size operations over MenuOption entries; clearing is
 * named clear.
 */
package com.mivolia.ceo.adapter.model;

import com.mivolia.ceo.network.domain.store.menu.MenuOption;

import java.util.List;

public interface MenuOptionDataModel {
    void addAll(List<MenuOption> menuOptionList);

    void clear();

    MenuOption getMenuOption(int position);

    int getSize();
}
