/*
 * Describes an app version per client and store; appType defaults to SF.
 */
package com.mivolia.ceo.network.domain.user;

import lombok.Data;

@Data
public class Version {
	private AppType appType = AppType.SF;
	private ClientType clientType;
	private Integer major;
	private Integer update;
	private MarketType from;
	private Integer minor;
}
