/*
 * Callbacks for cancelling, accepting with a CIDData value, and reporting an order index after a
 * successful call.
 */
package com.mivolia.ceo.listener;

import com.mivolia.ceo.network.domain.cid.CIDData;

public interface OrderHistoryListener {

    void onDialogCancel();

    void onOrderHistoryAccept(CIDData cidData);

    void onApiSuccess(int orderIdx);
}
