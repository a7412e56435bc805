/*
 * Lombok data holder pairing an int price with a double rate.
 */
package com.mivolia.ceo.network.domain.store.setting;

import lombok.Data;

@Data
public class DiscountUnit {
	private int price;
	private double rate;
}
