/*
 * Lombok @Data holder for a user's identity, organization and account flags; timestamps stay
 * unparsed strings.
 */
package com.mivolia.ceo.network.domain.otter;

import lombok.Data;

@Data
public class OtterUser {
	private String userId;
	private String email;
	private String name;
	private String phone;
	private String organizationId;
	private boolean needsPasswordReset;
	private boolean active;
	private boolean phoneAuthenticationEnabled;
	private String createdAt;
	private String updatedAt;
}
