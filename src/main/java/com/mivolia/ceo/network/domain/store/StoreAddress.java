package com.mivolia.ceo.network.domain.store;

import lombok.Data;

@Data
public class StoreAddress {
    private String zipcode;             // 우편번호(구)
    private String zonecode;            // 우편번호(신)
    private String sido;                // 시도
    private String gugun;               // 구군
    private String dong;                // 동
    private String bunji;               // 번지
    private String ri;                  // 리
    private String addrLegacy;          // 지번 주소
    private String addrRoad;            // 도로명 주소
    private String buildingName;        // 건물명
    private String etcaddr;             // 기타 주소
    private String gpsLat;              // 위도
    private String gpsLng;              // 경도

    /**
     * 전체 주소 출력
     */
    public String printAddress() {
        String result = addrLegacy; // 지번 주소
        // The lot-number address is used first; the road address is used only when it is null or
        // empty.
        if (addrLegacy == null || addrLegacy.isEmpty()) {
            result = (addrRoad == null) ? "" : addrRoad;
        }
        result.trim();
        // The building name is appended only when the address does not already contain it, so it
        // is never printed twice.
        if ((buildingName != null) && !buildingName.isEmpty() && !result.contains(buildingName)) {
            result += " " + buildingName;                        // 건물명 추가
        }
        result.trim();
        if ( (etcaddr != null) && !etcaddr.isEmpty()) {
            result += " " + etcaddr;
        }
        // This final trim drops the leading space when the base address is empty.
        return result.trim();
    }

    /**
     * 주소에 GPS 위도, 경도가 설정여부 확인
     */
    public boolean hasGpsCoordinate() {
        // Both latitude and longitude must be non-empty; the values are not checked as numbers.
        if (gpsLat != null && !gpsLat.isEmpty() && gpsLng != null && !gpsLng.isEmpty()) {
            return true;
        }
        return false;
    }
}
