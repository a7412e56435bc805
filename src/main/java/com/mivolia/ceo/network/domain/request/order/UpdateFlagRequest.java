/*
 * Works out which parts of an existing order an edit request changes, by comparing values from the
 * stored OrderInfo with the matching values in an OrderInfoRequest. Each flag is true when its
 * pair differs. The constructor reads the receiptor, payment info and delivery of the order, so
 * all three must be present. Because this constructor is declared, Lombok @Data adds accessors but
 * no no-argument constructor.
 */
package com.mivolia.ceo.network.domain.request.order;

import com.mivolia.ceo.network.domain.order.OrderInfo;
import com.mivolia.ceo.network.domain.order.payment.PaymentInfo;
import com.mivolia.ceo.network.domain.order.receiptor.Receiptor;

import lombok.Data;

@Data
public class UpdateFlagRequest {

    private boolean isUpdateCellphone;

    private boolean isUpdateAddress;

    private boolean isUpdateDetailAddress;

    private boolean isUpdatePaymentPrice;

    private boolean isUpdatePaymentType;

    private boolean isUpdateMemo;

    private boolean isUpdateDelayTime;

    public UpdateFlagRequest(OrderInfo orderInfo, OrderInfoRequest updateInfo) {

        final Receiptor receiptor = orderInfo.getReceiptor();
        final PaymentInfo paymentInfo = orderInfo.getPaymentInfo();

        // Phones are compared by their number-format strings rather than as Cellphone objects.
        isUpdateCellphone = !receiptor.getCellphone().getNumberFormatCellphoneNumber().equals(updateInfo.getContact().getNumberFormatCellphoneNumber());
        // The address counts as changed if either the short legacy form or the short road form
        // differs, even when the other matches.
        isUpdateAddress = !receiptor.getPost().getShortLegacyAddress().equals(updateInfo.getDestination().getShortLegacyAddress()) ||
                !receiptor.getPost().getShortRoadAddress().equals(updateInfo.getDestination().getShortRoadAddress());
        isUpdateDetailAddress = !receiptor.getPost().getDetailPostAddress().equals(updateInfo.getDestination().getDetailPostAddress());
        // Compared with !=, so any price difference, up or down, sets the flag.
        isUpdatePaymentPrice = paymentInfo.getPaymentPrice() != updateInfo.getPaymentInfo().getPaymentPrice();
        isUpdatePaymentType = paymentInfo.getPayType() != updateInfo.getPayType();
        // equals is called on the request's memo, so a null request memo throws
        // NullPointerException, while a null stored memo simply counts as changed.
        isUpdateMemo = !updateInfo.getMemo().equals(orderInfo.getMemo());
        // Example: a stored delay of 10 minutes and a requested delayTime of 15 give true, and 10
        // against 10 gives false.
        isUpdateDelayTime = orderInfo.getDelivery().getDelayMinute() != updateInfo.getDelayTime();
    }
}
