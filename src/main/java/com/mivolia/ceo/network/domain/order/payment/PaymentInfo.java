package com.mivolia.ceo.network.domain.order.payment;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.store.setting.ExtraDelvPricePolicy;

import lombok.Data;

/**
 * Lombok still generates the no-argument getDiscountPrice(); the overload below picks a discount
 * by order type instead.
 */
@Data
public class PaymentInfo {
    // 결제형태
    private PaymentType payType;
    // 원래 결제형태
    private PaymentType payTypeOrigin;
    // 상품 총 금액
    private int totalPrice;
    // 실 결제 금액
    private int paymentPrice;
    // 할인율
    private double discountRate;
    // 할인 금액
    private int discountPrice;
    // 포장/픽업
    private int takeout;
    // 결제완료 후 접수까지의 시간(분)
    private int takeoutAfterMinute;
    // 포장 할인 금액
    private int takeoutDiscountPrice;
    // 홀석번호
    private String hallTableInfo;
    // 홀 할인 금액
    private int hallDiscountPrice;
    // 배달비 정책
    private ExtraDelvPricePolicy extraDelvPricePolicy = ExtraDelvPricePolicy.MINIMUM_PRICE_POLICY;
    // 추가배달비
    private int extraDelvPrice;
    // 매장 설정 기본 배달비
    private int fieldDelvPrice = 0;

    /**
     * 주문 유형별 할인 금액
     * 배달: 할인 금액, 포장: 포장 할인 금액, 그 외: 홀 할인 금액
     */
    public int getDiscountPrice(OrderType orderType) {
        // Any type other than DELIVERY or TAKEOUT, null included, gets the hall discount.
        if ( orderType == OrderType.DELIVERY ) {
            return this.discountPrice;
        }else if(orderType == OrderType.TAKEOUT){
            return this.takeoutDiscountPrice;
        }else{
            return hallDiscountPrice;
        }
    }

    /**
     * Null or empty table info yields the empty string resource; otherwise the table info is the
     * only argument to the format resource.
     */
    public String getHallTableInfo(Context context) {
        return hallTableInfo != null && !hallTableInfo.isEmpty() ?
                String.format(context.getString(R.string.hall_table_info_format), this.hallTableInfo) : context.getString(R.string.empty);
    }
}
