/*
 * Lombok data holder for a priced, ordered menu entry with its options.
 */
package com.mivolia.ceo.network.domain.store.menu;

import lombok.Data;

@Data
public class Menu {
	private long seq;
	private long storeSeq;
	private String name = "";
	private int ordinal;
	private int price;
	private MenuOptions menuOptions = new MenuOptions();

	@Override
	public Menu clone(){
		Menu cloned = new Menu();

		cloned.setSeq(seq);
		cloned.setStoreSeq(storeSeq);
		cloned.setName(name);
		cloned.setOrdinal(ordinal);
		cloned.setPrice(price);
		// The MenuOptions instance is shared rather than copied, so option changes show in both
		// menus.
		cloned.setMenuOptions(menuOptions);

		return cloned;
	}
}
