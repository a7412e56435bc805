/*
 * Wraps a list of device records, which stays null until set.
 */
package com.mivolia.ceo.network.domain.response.storeowner;

import java.util.List;

import lombok.Data;

@Data
public class StoreOwnerDeviceListResponse {
    private List<StoreOwnerDevice> devices;
}
