/*
 * Refresh response holding a new token pair.
 */
package com.mivolia.ceo.network.domain.otter.response;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class OttergateRefreshTokenResult {
	/**
	 * Gson maps the snake_case JSON keys onto these camelCase fields.
	 */
	@SerializedName("access_token")
	private String accessToken;
	@SerializedName("refresh_token")
	private String refreshToken;
}
