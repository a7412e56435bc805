/*
 * Order sources, with lookups from a name string to the matching constant or to its localized
 * display name.
 */
package com.mivolia.ceo.network.domain.order.integration;

import android.content.Context;

import com.mivolia.ceo.R;

public enum IntegrationSource {
    baemin,
    yogiyo,
    bdtong,
    coupang;

    /**
     * Matching is exact and case-sensitive against the lowercase constant names, so "Baemin" gives
     * null, as do null and unknown input.
     */
    public static IntegrationSource of(String source) {
        if(baemin.name().equals(source)) return baemin;
        if(yogiyo.name().equals(source)) return yogiyo;
        if(bdtong.name().equals(source)) return bdtong;
        if(coupang.name().equals(source)) return coupang;
        return null;
    }

    /**
     * Uses the same matching but returns the display string resource; an unknown source returns
     * null, not an empty string.
     */
    public static String of(Context context, String source) {
        if(baemin.name().equals(source)) return context.getString(R.string.baemin);
        if(yogiyo.name().equals(source)) return context.getString(R.string.yogiyo);
        if(bdtong.name().equals(source)) return context.getString(R.string.bdtong);
        if(coupang.name().equals(source)) return context.getString(R.string.coupang);
        return null;
    }
}
