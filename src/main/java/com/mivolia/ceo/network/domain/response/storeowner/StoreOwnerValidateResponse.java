/*
 * Carries two boolean flags, both false until set through Lombok-generated setters.
 */
package com.mivolia.ceo.network.domain.response.storeowner;

import lombok.Data;

@Data
public class StoreOwnerValidateResponse {
  private boolean success;
  private boolean response;
}
