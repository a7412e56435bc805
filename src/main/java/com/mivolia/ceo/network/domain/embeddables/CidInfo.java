/*
 * Holds a watchNumbers string and a set of numbers that starts empty, not null.
 */
package com.mivolia.ceo.network.domain.embeddables;

import java.util.HashSet;
import java.util.Set;

import lombok.Data;

@Data
public class CidInfo {
    private String watchNumbers;

    private Set<String> numbers = new HashSet<>();
}
