/*
 * Carries a store owner's login id, cellphone, auth code and device details as a mutable Lombok
 * data object.
 */
package com.mivolia.ceo.network.domain.request.storeowner;

import lombok.Data;

@Data
public class StoreOwnerValidateRequest {

    private String loginId;
    private String cellphone;
    private String authCode;
    private String deviceType;
    private String deviceId;
    private String deviceName;
}
