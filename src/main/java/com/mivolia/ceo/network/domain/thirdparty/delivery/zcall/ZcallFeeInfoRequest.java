/*
 * Request values for a Zcall fee lookup: order amount, delivery coordinates, distance and delay
 * time.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.zcall;

import lombok.Data;

@Data
public class ZcallFeeInfoRequest {
    private double amount;  //주문금액
    private double deliveryLat;
    private double deliveryLng;
    private int distance;   //미터
    private int delayTime;  //분
}
