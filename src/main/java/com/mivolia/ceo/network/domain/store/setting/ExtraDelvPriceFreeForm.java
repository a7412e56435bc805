/*
 * Lombok wrapper for an integer-to-string map, which stays null until set.
 */
package com.mivolia.ceo.network.domain.store.setting;

import java.util.Map;

import lombok.Data;

@Data
public class ExtraDelvPriceFreeForm {
	private Map<Integer, String> pairs;
}
