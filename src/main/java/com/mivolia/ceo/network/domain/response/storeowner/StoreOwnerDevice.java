/*
 * Holds one device record as plain fields, with dates kept as unparsed strings; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.mivolia.ceo.network.domain.response.storeowner;

import lombok.Data;

@Data
public class StoreOwnerDevice {
    private int seq;
    private String deviceType;
    private String deviceName;
    private String deviceId;
    private String lastLoginDate;
    private String regdate;
}
