/*
 * Lombok data holder that wraps a set of location strings.
 */
package com.mivolia.ceo.network.domain.store.delivery;

import java.util.Set;

import lombok.Data;

@Data
public class DeliveryLocations {

    private Set<String> locations;
}
