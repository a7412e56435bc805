/*
 * Request body carrying one refresh token; being final, Lombok gives it a constructor and no
 * setter.
 */
package com.mivolia.ceo.network.domain.otter.request;

import lombok.Data;

@Data
public class OttergateRefreshTokenRequest {
	private final String refreshToken;
}
