package com.mivolia.ceo.network.domain.building;

import lombok.Data;

/**
 * One administrative area of the address service, e.g. 서울특별시 / 강남구 / 역삼동. The levels
 * below the one asked for are empty.
 */
@Data
public class Addr {
    private String sido = "";
    private String sigungu = "";
    private String emd = "";
    private String ri = "";
}
