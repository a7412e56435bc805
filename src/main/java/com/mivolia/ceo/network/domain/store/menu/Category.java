/*
 * Lombok data holder for a named, ordered group of menus; the name and the menu list start empty
 * rather than null.
 */
package com.mivolia.ceo.network.domain.store.menu;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class Category {
	private long seq;
	private long storeSeq;
	private String name = "";
	private int ordinal;
	private List<Menu> menus = new ArrayList<Menu>();
}
