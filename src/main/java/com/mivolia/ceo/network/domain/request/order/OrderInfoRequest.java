/*
 * Carries the data for creating or editing an order: recipient contact and address, payment,
 * items, takeout and delay timings, memos and optional change flags. The constructor sets the
 * order path to SF_CREATE and starts contact, destination and items as empty objects, so callers
 * can fill in nested values without null checks. Lombok @Data generates the accessors, and
 * setOrderType stores an order type as a number in takeout.
 */
package com.mivolia.ceo.network.domain.request.order;

import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.embeddables.Cellphone;
import com.mivolia.ceo.network.domain.order.OrderInfoItem;
import com.mivolia.ceo.network.domain.order.OrderPath;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.order.payment.PaymentType;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class OrderInfoRequest {

    private OrderPath orderPath;

    private Cellphone contact; // 수령자

    private Post destination; // 수령지

    private PaymentInfo paymentInfo; // 결제금액

    private PaymentType payType; // 결제수단

    private List<OrderInfoItem> items;

    private String tag;

    private int takeout;

    private int takeoutAfterMinute;

    private int thirdpartyDeliveryPriceOfLocation;

    private String requestMemo; // 요청사항

    private String memo; // 발주 메모

    private int delayTime;

    private int delayInitTime;

    private int reserveTime;

    private boolean delayTimeAfterAlloc;

    private int fieldDelvPrice;

    private UpdateFlagRequest updateFlag;

    private String quoteId;

    public OrderInfoRequest() {
        this.orderPath = OrderPath.SF_CREATE;
        this.contact = new Cellphone();
        this.destination = new Post();
        this.items = new ArrayList<>();
    }

    /**
     * Stores the enum's ordinal, so the value in takeout depends on the declaration order of
     * OrderType's constants, for example 0 for the first one; a null orderType throws
     * NullPointerException.
     */
    public void setOrderType(OrderType orderType) {
        takeout = orderType.ordinal();
    }
}
