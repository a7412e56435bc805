/*
 * Enumerates payment methods, each with an integer code, and maps them to display string resources
 * and to whether the payment may be edited. Several methods share one label, e.g. U_CARD and
 * SMARTRO_CARD both show the prepaid-card string.
 */
package com.mivolia.ceo.network.domain.order.payment;

import com.mivolia.ceo.R;

public enum PaymentType {
    CASH(0),           // 현금
    MCASH_CARD(1),     // M신카드
    MCASH_MOBILE(2),   // M신휴대전화
    POINT(3),          // 포인트
    NOHANDLE(4),       // 무처리
    PAYNOW_CARD(5),    // 페이나우신용카드
    ALREADY_COMPLETED(6),   // 이미 결제되어 옴
    PLACE_CARD(7),     // 현장결제
    // 유페이
    U_CARD(10),        // 유페이신용카드
    U_MOBILE(11),      // 유페이휴대폰
    // 스마트로
    SMARTRO_CARD(12),
    SMARTRO_MOBILE(13),
    // 스마일페이
    SMILEPAY_CARD(14);

    /**
     * 결제형태별 텍스트
     */
    public static int message(PaymentType type) {
        // A null type yields the empty string resource instead of throwing in the switch.
        if ( type == null ) return R.string.empty;
        int res;
        switch (type) {
            case CASH:      res = R.string.payment_type_cash;     break;  // 현금
            case PLACE_CARD:
            case PAYNOW_CARD:
            case SMILEPAY_CARD:     res = R.string.payment_type_card;     break;  // 신용카드
            case ALREADY_COMPLETED: res = R.string.payment_type_prepaid;  break; // 선불결제
            case MCASH_CARD:
            case U_CARD:
            case SMARTRO_CARD:     res = R.string.payment_type_prepaid_card; break; // 선불카드
            case MCASH_MOBILE:
            case U_MOBILE:
            case SMARTRO_MOBILE:     res = R.string.payment_type_prepaid_phone; break; // 선불 휴대폰
            case POINT:     res = R.string.payment_type_point; break; // 포인트
            // Only NOHANDLE reaches here, so it shows the empty string.
            default:        res = R.string.empty;                 break;
        }
        return res;
    }

    /**
     * Returns false only for PAYNOW_CARD and SMILEPAY_CARD; a null type throws on the equals call,
     * unlike message.
     */
    public static boolean canEdit(PaymentType type) {
        // 페이나우 신용카드, 스마일페이는 수정 불가
        return !(type.equals(PaymentType.PAYNOW_CARD) || type.equals(PaymentType.SMILEPAY_CARD));
    }


    /**
     * Codes jump from 7 to 10, so code differs from ordinal from U_CARD on (ordinal 8, code 10).
     */
    private int code;
    PaymentType(int code) {
        this.code = code;
    }
}
