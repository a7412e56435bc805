/*
 * Geometry of a result, reduced to its location, which defaults to an empty one.
 */
package com.mivolia.ceo.network.domain.google;

import lombok.Data;

@Data
public class GoogleGeometry {
    private GoogleLocation location = new GoogleLocation();
}
