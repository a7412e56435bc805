/*
 * Callbacks: save passes the entered name and its list position, while cancel carries nothing.
 */
package com.mivolia.ceo.listener;

public interface EditStoreNameListener {
    void onClickSave(String StoreName, int position);

    void onClickCancel();
}
