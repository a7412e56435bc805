/*
 * Enumerates the states of an order's lifecycle and answers UI and permission questions about
 * them. It picks which string resource to display and decides whether an order may be cancelled,
 * completed or edited. Edit permission also depends on the franchise platform read from the App
 * singleton, so canEdit needs that app state to be available when it is called.
 */
package com.mivolia.ceo.network.domain.order;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.franchise.FranchisePlatform;

public enum OrderState {

    TEMPORARY(-1), NEW(0), ACCEPT(1), DELIVERY(2), COMPLETE(3), REJECT(4), CANCEL(5), CALL(6);

    private int code;

    OrderState(int code) {
        this.code = code;
    }

    public static int message(OrderState state) {
        // ACCEPT and DELIVERY share the accept message, while TEMPORARY falls to the default and
        // yields the empty string resource.
        switch (state) {
            case NEW:
                return R.string.order_new;
            case ACCEPT:
            case DELIVERY:
                return R.string.order_accept;
            case COMPLETE:
                return R.string.order_complete;
            case REJECT:
                return R.string.order_reject;
            case CANCEL:
                return R.string.order_cancel;
            case CALL:
                return R.string.order_call;
            default:
                return R.string.empty;
        }
    }

    public static boolean canCancel(OrderState state) {
        // Every state except COMPLETE and CANCEL may be cancelled, including TEMPORARY and REJECT.
        return !state.equals(COMPLETE) && !state.equals(CANCEL);
    }

    public static boolean canComplete(OrderState state) {
        // Only orders already accepted or out for delivery can be marked complete, so NEW and
        // TEMPORARY cannot.
        return state.equals(ACCEPT) || state.equals(DELIVERY);
    }

    public static boolean canEdit(OrderState state) {
        // Only a COMPLETE order on POSBANK, AIRPOS, SMARTRO or ELAND_EATS is locked against
        // editing; every other combination of state and platform returns true.
        if (state.equals(COMPLETE)) {
            if (App.getApp().getFranchise().equals(FranchisePlatform.POSBANK)
                    || App.getApp().getFranchise().equals(FranchisePlatform.AIRPOS)
                    || App.getApp().getFranchise().equals(FranchisePlatform.SMARTRO)
                    || App.getApp().getFranchise().equals(FranchisePlatform.ELAND_EATS)) {
                return false;
            }
        }
        return true;
    }

}
