/*
 * Lombok holder of two takeout flags, a DiscountUnit that starts null, and minimum wait minutes.
 */
package com.mivolia.ceo.network.domain.store.setting;

import lombok.Data;

@Data
public class TakeoutInfo {
	private boolean on;
	private boolean onlyTakeout;
	private DiscountUnit discountUnit;
	private int minWaitMinute;
}
