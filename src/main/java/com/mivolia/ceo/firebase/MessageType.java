/*
 * Maps the numeric "type" field of a push message to a named message kind. Codes fall in bands of
 * hundreds, from 2 up to 401.
 */
package com.mivolia.ceo.firebase;

public enum MessageType {
    RESTART(2),
    LOG_UPLOAD(3),

    RING(100),
    CALL_EVENT_UPDATE(101),

    NEW_ORDER(200),
    ORDER_CANCEL(201),

    ORDER_STATE_CHANGE(202),
    ORDER_SF_CREATE(203),
    ORDER_SF_MODIFY(204),

    RIDER_INVOKED(205),
    RIDER_ALLOCATE(206),
    RIDER_INVOKE_CANCELED(207),
    DELIVERY_MODIFY(208),
    RIDER_PICKUP(209),

    NEW_REVIEW(210),
    REVIEW_REPLIED(211),

    NEW_INQUIRY(212),
    INQUIRY_REPLIED(213),

    STORE_CHANGED(300),
    CATEGORY_CHANGED(301),
    MENU_CHANGED(301),

    EXTERN_ORDER_INTEGRATION_FAILED(400),
    EXTERN_ORDER_INTEGRATION_SEND_MESSAGE_FAILED(401),
    ;

    /**
     * Searches the values in declaration order; an unknown code gives null instead of throwing.
     * CATEGORY_CHANGED and MENU_CHANGED share 301, so of(301) always returns CATEGORY_CHANGED.
     */
    public static MessageType of(int code) {
        MessageType[] messageTypes = MessageType.values();

        for (MessageType e : messageTypes) {
            if (e.value() == code) {
                return e;
            }
        }

        return null;
    }

    private int code;

    private MessageType(int code) {
        this.code = code;
    }

    public int value() {
        return this.code;
    }
}
