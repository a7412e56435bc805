/*
 * Top level of a Google Geocoding reply; each field starts empty, not null.
 */
package com.mivolia.ceo.network.domain.google;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class GoogleGeocodingResponse {
    private List<GoogleGeocodingResult> results = new ArrayList<>();
    private String status = "";
    private String error_message = "";
}
