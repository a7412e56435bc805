/*
 * Callback contract with one argument-free method, goLogout, for implementers to handle.
 */
package com.mivolia.ceo.listener;

public interface LogoutListener {
    void goLogout();
}
