/*
 * Lombok wrapper around a menu option list that starts empty rather than null.
 */
package com.mivolia.ceo.network.domain.store.menu;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MenuOptions {
	private List<MenuOption> options = new ArrayList<MenuOption>();
}
