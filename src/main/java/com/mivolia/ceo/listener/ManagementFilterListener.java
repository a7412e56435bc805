/*
 * Callbacks: confirming passes four sets of selected filters (tag, payment type, order type and
 * order state), and cancelling passes nothing; being sets, none of them holds one filter twice.
 */
package com.mivolia.ceo.listener;

import com.mivolia.ceo.network.domain.filter.OrderStateFilter;
import com.mivolia.ceo.network.domain.filter.OrderTypeFilter;
import com.mivolia.ceo.network.domain.filter.PaymentTypeFilter;
import com.mivolia.ceo.network.domain.filter.TagFilter;

import java.util.Set;

public interface ManagementFilterListener {
    void onClickOk(Set<TagFilter> tag, Set<PaymentTypeFilter> paymentType, Set<OrderTypeFilter> orderType, Set<OrderStateFilter> orderList);

    void onClickCancel();
}
