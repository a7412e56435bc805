/*
 * Holds an order's delivery-condition data (order key, accept flag, addresses, prices, reserve
 * time, payment type and tag) with Lombok-generated accessors.
 */
package com.mivolia.ceo.network.domain.request.thirdparty.delivery;

import com.mivolia.ceo.network.domain.address.Post;
import com.mivolia.ceo.network.domain.order.payment.PaymentType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ConditionRequest {

    private Long orderInfoSeq;
    private boolean isAccept;
    /**
     * Starts as an empty Post, so it is non-null after the no-arg constructor, though the
     * three-argument constructor may overwrite it with null.
     */
    private Post destination = new Post();

    private int thirdpartyDeliveryPriceOfLocation;
    private int reserveTime;
    private int totalPrice;
    private int paymentPrice;
    private PaymentType paymentType;
    private Post storeAddress = new Post();
    private String tag;

    /**
     * The primitive long is boxed into the Long field, while prices, reserve time, payment type
     * and tag keep their defaults.
     */
    public ConditionRequest(long orderInfoSeq, boolean isAccept, Post destination) {
        this.orderInfoSeq = orderInfoSeq;
        this.isAccept = isAccept;
        this.destination = destination;
    }

}
