/*
 * Wraps only a user's seq, used as the user reference in login logs.
 */
package com.mivolia.ceo.network.domain.user;

import lombok.Data;

@Data
public class UserId {
	private Long seq;
}
