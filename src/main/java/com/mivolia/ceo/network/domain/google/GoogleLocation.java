/*
 * Latitude and longitude of a result; both stay 0 until set.
 */
package com.mivolia.ceo.network.domain.google;

import lombok.Data;

@Data
public class GoogleLocation {
    private double lat = 0;
    private double lng = 0;
}
