/*
 * Holds one push token value with its client platform, uuid and ver.
 */
package com.mivolia.ceo.network.domain.user;

import lombok.Data;

@Data
public class PushToken {
	private String uuid;
	private ClientType clientType;
	private String value;
	private String ver;
}
