package com.mivolia.ceo.network.domain.thirdparty.delivery.zcall;

import lombok.Data;

/**
 * Each surcharge is kept separately and no total is computed here. Unlike the other condition
 * classes, error has no default value and starts as null.
 */
@Data
public class ZcallFeeInfo {
    private double deliveryFee;     // 기본 배달요금
    private double countFee;        // 개수할증요금
    private double amountFee;       // 금액할증요금
    private double distanceFee;     // 거리할증요금
    private double companyRegionFee;    // 업체 할증 지역 요금
    private double shopRegionFee;   // 업소 할증 지역 요금
    private double saturdayFee;     // 주말 할증 요금
    private double sundayFee;       // 일요일 할증 요금
    private double holidayFee;      // 공휴일 할증 요금
    private double rainFee;         // 비가 올 경우 할증 요금
    private double snowFee;         // 눈이 올 경우 할증 요금
    private double nightFee;        // 자정(24시)넘어서면 할증 요금
    private double busyTimeFee;     // 바쁜시간 할증 요금
    private double freeTimeFee;     // 한가한시간 배차 요금
    private String error;
}
