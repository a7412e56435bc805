/*
 * Gson-mapped destination record whose upper-case JSON keys fill the name, price, region names and
 * coordinates; @Data adds accessors, equals, hashCode and toString.
 */
package com.mivolia.ceo.network.domain.address;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DestInfo {

    @SerializedName("DEST_NAME")
    private String destName;
    /**
     * 배달요금
     */
    @SerializedName("CBASIC")
    private int price;
    @SerializedName("SIDO_NAME")
    private String sido;
    @SerializedName("GUNGU_NAME")
    private String sigungu;
    @SerializedName("DONG_NAME")
    private String emd;
    @SerializedName("LAT")
    private String gpsLat;
    @SerializedName("LON")
    private String gpsLng;
}
