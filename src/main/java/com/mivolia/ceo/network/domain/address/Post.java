/*
 * Holds one address in a legacy form and a road form, plus detail text, building name and GPS
 * coordinates, and builds display strings from them. The has* checks decide which form is present,
 * getShortAvailableAddress prefers the legacy form, and getFullAvailableAddress appends the
 * trimmed detail. getShortLegacyAddress, and each method that calls it, stores the first related
 * legacy address as selected when none is set, so reading an address can change state.
 * fromStoreAddress builds an instance and getDistance measures meters between two instances.
 */
package com.mivolia.ceo.network.domain.address;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mivolia.ceo.network.domain.store.StoreAddress;

import java.util.List;

import lombok.Data;

@Data
public class Post {
    private String sido;
    private String sigungu;
    private String legalEmd;
    private String ri;
    private String bunji;
    private String road;
    private String buildingNo;
    private String adminEmd;

    /**
     * These default to empty strings so a new instance passes the empty checks; the fields above
     * start as null.
     */
    private String postcode = "";
    private String zonecode = "";
    private String bcode = "";
    private String bname = "";
    private String buildingCode = "";
    private String buildingName = "";
    private String postAddress = "";
    private String selectedLegacyPostAddress = "";
    private String detailPostAddress = "";
    private String gpsLat = "";
    private String gpsLng = "";
    private String address = "";

    /**
     * The only field with an explicit JSON key; it lists candidate legacy addresses, and its first
     * entry is used when nothing is selected.
     */
    @SerializedName("LegacyPostAddress")
    private List<String> relatiedLegacyPostAddressList;

    private int thirdpartyDeliveryPriceOfLocation;


    /**
     * True when a legacy address is selected or the related list has at least one entry, so either
     * source alone counts.
     */
    public boolean hasLegacyPostAddress() {
        return !TextUtils.isEmpty(selectedLegacyPostAddress) || (relatiedLegacyPostAddressList != null && relatiedLegacyPostAddressList.size() > 0);
    }

    public boolean hasPostAddress() {
        return postAddress != null && !postAddress.isEmpty();
    }

    public boolean isEmpty() {
        return !hasLegacyPostAddress() && !hasPostAddress();
    }

    /**
     * Short address plus trimmed detail, e.g. short "A 1 Tower" and detail " 3F " give "A 1 Tower
     * 3F"; with no short address only the trimmed detail, or "" if it is null.
     */
    public String getFullAvailableAddress() {
        if (getShortAvailableAddress().isEmpty()) {
            return this.detailPostAddress == null ? "" : this.detailPostAddress.trim();
        } else if (detailPostAddress == null || detailPostAddress.isEmpty()) {
            return getShortAvailableAddress();
        } else {
            return getShortAvailableAddress() + " " + detailPostAddress.trim();
        }
    }

    public String getShortAvailableAddress() {
        if (this.isEmpty()) {
            return "";
        } else {
            // When both forms exist the legacy one wins, and this call may store a selected legacy
            // address.
            return hasLegacyPostAddress() ? getShortLegacyAddress() : getShortRoadAddress();
        }
    }

    public String getShortLegacyAddress() {
        if (!hasLegacyPostAddress()) {
            return "";
        } else {
            // Falls back to the first related legacy address and remembers it as selected
            if (selectedLegacyPostAddress == null || selectedLegacyPostAddress.isEmpty()) {
                this.selectedLegacyPostAddress = relatiedLegacyPostAddressList.get(0);
            }
            String shortLegacyAddress = selectedLegacyPostAddress;
            // Appends the building name only if the address does not already contain it, e.g. "A
            // 1" with "Tower" gives "A 1 Tower" but "A 1 Tower" stays as is.
            if (buildingName != null && !buildingName.isEmpty() && !selectedLegacyPostAddress.contains(buildingName)) {
                shortLegacyAddress = selectedLegacyPostAddress + " " + buildingName;
            }
            return shortLegacyAddress.trim();
        }
    }

    public String getShortRoadAddress() {
        if (!hasPostAddress()) {
            return "";
        } else {
            String shortRoadAddress = postAddress;
            if (buildingName != null && !buildingName.isEmpty() && !postAddress.contains(buildingName)) {
                shortRoadAddress = postAddress + " " + buildingName;
            }
            return shortRoadAddress.trim();
        }
    }

    public String getShortLegacyAddressWithDetail() {
        if (!hasLegacyPostAddress() || detailPostAddress == null || detailPostAddress.isEmpty()) {
            return getShortLegacyAddress();
        } else {
            return getShortLegacyAddress() + " " + detailPostAddress.trim();
        }
    }

    public String getShortRoadAddressWithDetail() {
        if (!hasPostAddress() || detailPostAddress == null || detailPostAddress.isEmpty()) {
            return getShortRoadAddress();
        } else {
            return getShortRoadAddress() + " " + detailPostAddress.trim();
        }
    }

    /**
     * Same fallback to the first list entry as getShortLegacyAddress, but it leaves the selection
     * unchanged and never appends the building name.
     */
    public String getShortLegacyAddressForDaumMap() {
        if (!hasLegacyPostAddress()) {
            return "";
        } else {
            String shortLegacyAddress = selectedLegacyPostAddress;
            if (selectedLegacyPostAddress == null || selectedLegacyPostAddress.isEmpty()) {
                shortLegacyAddress = relatiedLegacyPostAddressList.get(0);
            }
            return shortLegacyAddress.trim();
        }
    }

    public boolean hasGpsCoordinate() {
        return gpsLat != null && !gpsLat.isEmpty() && gpsLng != null && !gpsLng.isEmpty();
    }

    /**
     * Copies nine StoreAddress fields; sido, sigungu, road and the related list keep their
     * defaults, so a legacy address comes only from addrLegacy.
     */
    public static Post fromStoreAddress(StoreAddress storeAddress) {
        Post post = new Post();
        post.setPostcode(storeAddress.getZipcode());
        post.setZonecode(storeAddress.getZonecode());
        post.setBname(storeAddress.getDong());
        post.setBuildingName(storeAddress.getBuildingName());
        post.setSelectedLegacyPostAddress(storeAddress.getAddrLegacy());
        post.setPostAddress(storeAddress.getAddrRoad());
        post.setDetailPostAddress(storeAddress.getEtcaddr());
        post.setGpsLat(storeAddress.getGpsLat());
        post.setGpsLng(storeAddress.getGpsLng());

        return post;
    }

    // Great-circle distance in meters, rounded to two decimals; 0 when coordinates are missing or invalid
    public double getDistance(Post point) {
        // Both instances need non-empty latitude and longitude strings; a parse failure is caught
        // below and also yields 0.
        if (hasGpsCoordinate() == false || point == null || point.hasGpsCoordinate() == false) {
            return 0;
        } else {
            try {
                double storeLat = Double.parseDouble(this.gpsLat);
                double storeLng = Double.parseDouble(this.gpsLng);
                double pointLat = Double.parseDouble(point.getGpsLat());
                double pointLng = Double.parseDouble(point.getGpsLng());

                double theta = storeLng - pointLng;
                // Spherical law of cosines: the cosine of the central angle between the two
                // points.
                double dist = Math.sin(degToRad(storeLat)) * Math.sin(degToRad(pointLat)) + Math.cos(degToRad(storeLat)) * Math.cos(degToRad(pointLat))
                        * Math.cos(degToRad(theta));
                // Rounding can push the cosine just above 1, where acos gives NaN; Math.round(NaN)
                // is 0, so such cases end as 0.
                dist = Math.acos(dist);

                dist = radToDeg(dist);
                // Degrees times 60 gives nautical miles, times 1.1515 statute miles, times
                // 1.609344 kilometers, times 1000 meters, so one degree of arc is about 111189.58
                // m.
                dist = Math.abs(dist * 60 * 1.1515 * 1.609344 * 1000);
                // Keeps two decimals, e.g. 1234.5678 becomes round(123456.78) = 123457, then
                // 1234.57.
                dist = Math.round(dist * 100) / 100.0;
                return dist;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    private double degToRad(double deg) {
        return deg * Math.PI / 180.0;
    }

    private double radToDeg(double rad) {
        return rad * 180.0 / Math.PI;
    }
}
