/*
 * Callback contract with one argument-free method, onAuthOk, for implementers to handle.
 */
package com.mivolia.ceo.listener;

public interface AuthListener {
    void onAuthOk();
}
