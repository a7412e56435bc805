/*
 * Enumerates order source tags and converts between tags and localized labels. of maps a label
 * string to a tag, getSpinnerPosition finds a tag's label within a spinner's list of strings, and
 * message gives a lowercase key built from the constant name. Both conversions resolve labels
 * through the same Context string resources, so a changed resource label shifts both directions
 * together. canCancel separately decides which sources allow cancellation.
 */
package com.mivolia.ceo.network.domain.order;

import android.content.Context;

import com.mivolia.ceo.R;

import java.util.List;

public enum OrderTag {

    NONE(-2),
    ALL(-1),
    BAEMIN(0),
    YOGIYO(1),
    BDTONG(2),
    CHULAPP(3),
    CALL(4),
    ETC(5),
    WMPO(6),
    BAEGOFA(7),
    COUPANG(8),
    UBEREATS(9),
    MSILSANG(10),
    DDINGDONG(11),
    MHJANG(12),
    BAEMINONE(13);

    private int code;

    OrderTag(int code) {
        this.code = code;
    }

    /**
     * NONE, ALL and CHULAPP cannot be cancelled; every other tag can, including ETC and CALL.
     */
    public static boolean canCancel(OrderTag tag) {
        return !tag.equals(NONE) && !tag.equals(ALL) && !tag.equals(CHULAPP);
    }

    /**
     * Compares s against each resource label in turn and returns the first match. A null or
     * unmatched string yields ETC, so the result is never null.
     */
    public static OrderTag of(Context context, String s) {
        if (context.getString(R.string.baemin_full).equals(s)) {
            return BAEMIN;
        }
        if (context.getString(R.string.baemin_one).equals(s)) {
            return BAEMINONE;
        }
        if (context.getString(R.string.yogiyo).equals(s)) {
            return YOGIYO;
        }
        if (context.getString(R.string.bdtong).equals(s)) {
            return BDTONG;
        }
        if (context.getString(R.string.chul_app).equals(s)) {
            return CHULAPP;
        }
        if (context.getString(R.string.wmpo).equals(s)) {
            return WMPO;
        }
        if (context.getString(R.string.baegofa).equals(s)) {
            return BAEGOFA;
        }
        if (context.getString(R.string.coupang).equals(s)) {
            return COUPANG;
        }
        if (context.getString(R.string.ubereats).equals(s)) {
            return OrderTag.UBEREATS;
        }
        if (context.getString(R.string.msilsang).equals(s)) {
            return OrderTag.MSILSANG;
        }
        if (context.getString(R.string.ddingdong).equals(s)) {
            return OrderTag.DDINGDONG;
        }
        if (context.getString(R.string.mhjang).equals(s)) {
            return OrderTag.MHJANG;
        }
        if (context.getString(R.string.call).equals(s)) {
            return CALL;
        }
        // Any label without its own branch, the etc label included, lands here, so of never
        // returns NONE or ALL.
        return ETC;
    }

    /**
     * Returns the index of the tag's label in tags, or -1 when that label is absent, following
     * List.indexOf. Example: with tags holding the baemin, yogiyo and etc labels in that order,
     * YOGIYO gives 1.
     */
    public static int getSpinnerPosition(Context context, List<String> tags, OrderTag orderTag) {
        if (orderTag.equals(BAEMIN)) {
            return tags.indexOf(context.getString(R.string.baemin_full));
        }
        if (orderTag.equals(BAEMINONE)) {
            return tags.indexOf(context.getString(R.string.baemin_one));
        }
        if (orderTag.equals(YOGIYO)) {
            return tags.indexOf(context.getString(R.string.yogiyo));
        }
        if (orderTag.equals(BDTONG)) {
            return tags.indexOf(context.getString(R.string.bdtong));
        }
        if (orderTag.equals(ETC)) {
            return tags.indexOf(context.getString(R.string.etc));
        }
        if (orderTag.equals(WMPO)) {
            return tags.indexOf(context.getString(R.string.wmpo));
        }
        if (orderTag.equals(BAEGOFA)) {
            return tags.indexOf(context.getString(R.string.baegofa));
        }
        if (orderTag.equals(COUPANG)) {
            return tags.indexOf(context.getString(R.string.coupang));
        }
        if (orderTag.equals(UBEREATS)) {
            return tags.indexOf(context.getString(R.string.ubereats));
        }
        if (orderTag.equals(MSILSANG)) {
            return tags.indexOf(context.getString(R.string.msilsang));
        }
        if (orderTag.equals(DDINGDONG)) {
            return tags.indexOf(context.getString(R.string.ddingdong));
        }
        if (orderTag.equals(MHJANG)) {
            return tags.indexOf(context.getString(R.string.mhjang));
        }
        if (orderTag.equals(CALL)) {
            return tags.indexOf(context.getString(R.string.call));
        }
        // CHULAPP, NONE and ALL have no branch of their own and get the etc label's position, the
        // same as ETC.
        return tags.indexOf(context.getString(R.string.etc));
    }

    /**
     * Uses the constant name, so BAEMINONE becomes baeminone; the lowercasing follows the default
     * locale.
     */
    public static String message(OrderTag tag) {
        return tag.toString().toLowerCase();
    }

}
