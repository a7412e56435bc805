/*
 * Lists the app stores a Version record can name as its source.
 */
package com.mivolia.ceo.network.domain.user;

public enum MarketType {
	APPLE_STORE, GOOGLE_PLAY, T_STORE, OLLEH_MARKET, UPLUS_MARKET;
}
