/*
 * Carries per-status order tallies and a summed price as plain int fields with Lombok accessors;
 * nothing here computes them, so they hold whatever values are assigned.
 */
package com.mivolia.ceo.network.domain.order;

import lombok.Data;

@Data
public class OrderInfoCount {

    private int statusSumPrice;
    private int statusTotalCount;
    private int statusAcceptTotalCount;
    private int statusDeliveryAcceptTotalCount;
    private int statusDeliveryAllocateTotalCount;
    private int statusDeliveryPickupTotalCount;
    private int statusCompleteTotalCount;
    private int statusCancelTotalCount;
    private int statusNewTotalCount;
    private int statusRejectTotalCount;

}
