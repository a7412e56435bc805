package com.mivolia.ceo.network.domain.filter;

import java.util.Set;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;

/**
 * Order sources the order list can be filtered by (the tags query of api/v2/orders). CALL is a
 * phone order, ETC any source without a tag of its own.
 */
public enum TagFilter {
    BAEMIN, BAEMINONE, YOGIYO, BDTONG, WMPO, BAEGOFA, COUPANG, UBEREATS, MSILSANG, DDINGDONG, MHJANG, CALL, ETC;

    /**
     * The query value: the chosen names in declaration order, comma separated, e.g.
     * "BAEMIN,CALL". An empty set gives "", which matches no order.
     */
    public static String convert(Set<TagFilter> tags) {
        return StringUtils.join(new TreeSet<>(tags), ",");
    }
}
