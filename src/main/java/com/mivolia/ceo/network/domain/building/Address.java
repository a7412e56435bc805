package com.mivolia.ceo.network.domain.building;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Answer of the v2/address sido, sigungu, emd and ri look-ups.
 */
@Data
public class Address {
    private List<Addr> result = new ArrayList<>();
}
