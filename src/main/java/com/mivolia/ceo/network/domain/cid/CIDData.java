/*
 * Lombok @Data holder that bundles an order type, a store, a list of order items, a receiptor,
 * payment info and an int total count, with generated accessors, equals, hashCode and toString.
 */
package com.mivolia.ceo.network.domain.cid;

import com.mivolia.ceo.network.domain.order.OrderInfoItem;
import com.mivolia.ceo.network.domain.order.OrderType;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.order.receiptor.Receiptor;
import com.mivolia.ceo.network.domain.store.Store;

import java.util.List;

import lombok.Data;

@Data
public class CIDData {
    private OrderType orderType;
    private Store store;
    private List<OrderInfoItem> items;
    private Receiptor receiptor;
    private PaymentInfo paymentInfo;
    private int totalCount;
}
