/*
 * Callback contract with two argument-free methods for implementers to handle.
 */
package com.mivolia.ceo.listener;

public interface InquiryListener {
    void goKakaoChat();

    void onClickOk();
}
