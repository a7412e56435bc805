/*
 * Auth response pairing the user with their access and refresh tokens.
 */
package com.mivolia.ceo.network.domain.otter.response;

import com.mivolia.ceo.network.domain.otter.OtterUser;

import lombok.Data;

@Data
public class OttergateAuthResult {
	private OtterUser user;
	private String accessToken;
	private String refreshToken;
}
