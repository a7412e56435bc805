/*
 * Sign-in email and password, fixed at construction: Lombok @Data adds getters but no setters for
 * these final fields.
 */
package com.mivolia.ceo.network.domain.otter.request;

import lombok.Data;

/**
 * Body of Ottergate's users/sign_in.
 */
@Data
public class OttergateAuthenticationRequest {
	private final String email;
	private final String password;
}
