/*
 * One geocoding result, keeping only its geometry, which starts as an empty instance.
 */
package com.mivolia.ceo.network.domain.google;

import lombok.Data;

@Data
public class GoogleGeocodingResult {
    private GoogleGeometry geometry = new GoogleGeometry();
}
