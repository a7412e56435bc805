/*
 * Names the client platform that a push token or version record belongs to.
 */
package com.mivolia.ceo.network.domain.user;

public enum ClientType {
	WINDOWS, ANDROID, IOS;
}
