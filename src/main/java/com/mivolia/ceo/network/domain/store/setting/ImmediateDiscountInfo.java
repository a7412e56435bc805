/*
 * Lombok wrapper holding one DiscountUnit, which stays null until set.
 */
package com.mivolia.ceo.network.domain.store.setting;

import lombok.Data;

@Data
public class ImmediateDiscountInfo {
	private DiscountUnit discountUnit;
}
