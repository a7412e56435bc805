/*
 * Lombok data holder for opening, break and off-time settings; the int and boolean fields default
 * to zero and false, and the text fields to null.
 */
package com.mivolia.ceo.network.domain.store.setting;

import lombok.Data;

@Data
public class BusinessHours {
	private String runtimeText;
	private boolean run24;
	private int openTime;
	private int closeTime;
	private String breaktimeText;
	private int stBreakTime;
	private int edBreakTime;
	private boolean noclose;
	private int offweek;
	private int offday;
	private String stTmpOffTime;
	private String edTmpOffTime;
}
