/*
 * Lombok data holder for one named, priced, ordered option; the name starts empty.
 */
package com.mivolia.ceo.network.domain.store.menu;

import lombok.Data;

@Data
public class MenuOption {
	private String name = "";
	private int ordinal;
	private int price;
}
