/*
 * Lists app kinds; SF is the sole constant and Version's default.
 */
package com.mivolia.ceo.network.domain.user;

public enum AppType {
	SF;
}
