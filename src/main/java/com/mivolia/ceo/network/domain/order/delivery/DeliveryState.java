/*
 * Delivery lifecycle states, with static rules that turn a state, sometimes with the agent
 * platform, a retry flag or the app franchise, into a string resource or an allowed-action flag.
 * Each rule calls equals on the state it is given, so a null state throws NullPointerException.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import com.mivolia.ceo.R;
import com.mivolia.ceo.base.App;
import com.mivolia.ceo.network.domain.franchise.FranchisePlatform;
import com.mivolia.ceo.network.domain.store.delivery.DeliveryAgent;

/**
 * 상태값
 */
public enum DeliveryState {
    NONE,
    ACCEPT,
    ALLOC,
    PICKUP,
    COMPLETE,
    CANCEL,
    DEALLOC;

    /**
     * Each state except NONE has its own resource; NONE has no case and falls through to
     * R.string.empty.
     */
    public static int message(DeliveryState deliveryState) {
        switch (deliveryState) {
            case ACCEPT:
                return R.string.delivery_accept;
            case ALLOC:
                return R.string.delivery_alloc;
            case PICKUP:
                return R.string.delivery_pickup;
            case COMPLETE:
                return R.string.delivery_complete;
            case CANCEL:
                return R.string.delivery_cancel;
            case DEALLOC:
                return R.string.delivery_dealloc;
        }
        return R.string.empty;
    }

    /**
     * 취소하기 가능 여부
     */
    public static boolean canCancel(DeliveryState deliveryState) {
        // True exactly for NONE, COMPLETE and CANCEL; ACCEPT, ALLOC, PICKUP and DEALLOC give
        // false.
        return (deliveryState.equals(DeliveryState.NONE) ||
                deliveryState.equals(DeliveryState.COMPLETE) ||
                deliveryState.equals(DeliveryState.CANCEL)) ? true : false;
    }

    /**
     * BAROGO and DEALVER allow only ACCEPT, while every other platform allows ACCEPT, ALLOC or
     * PICKUP; for example, PICKUP gives false with BAROGO and true with WADDA.
     */
    public static boolean canCallCancel(DeliveryState deliveryState, DeliveryAgent.Platform platform) {
        return platform.equals(DeliveryAgent.Platform.BAROGO) ||
                platform.equals(DeliveryAgent.Platform.DEALVER) ?
                deliveryState.equals(DeliveryState.ACCEPT) :
                deliveryState.equals(DeliveryState.ACCEPT) ||
                        deliveryState.equals(DeliveryState.ALLOC) ||
                        deliveryState.equals(DeliveryState.PICKUP);
    }

    /**
     * 완료하기 가능 여부
     */
    public static boolean canComplete(DeliveryState deliveryState) {
        // Same state set as canCancel.
        return (deliveryState.equals(DeliveryState.NONE) ||
                deliveryState.equals(DeliveryState.COMPLETE) ||
                deliveryState.equals(DeliveryState.CANCEL)) ? true : false;
    }

    /**
     * 호출하기 가능 여부
     */
    public static boolean canCall(DeliveryState deliveryState, DeliveryAgent.Platform platform, boolean retryCallActive) {
        // NONE returns true before the platform or the retry flag is read.
        if(deliveryState.equals(DeliveryState.NONE)) return true;
        // The double negation reduces to CANCEL && retryCallActive && platform in BAROGO, DEALVER,
        // MOACALL, WADDA or TOMATO; for example, CANCEL with WADDA gives true when the flag is set
        // and false when it is not.
        return (deliveryState.equals(DeliveryState.CANCEL) && !(
                !retryCallActive ||
                    !(platform.equals(DeliveryAgent.Platform.BAROGO) ||
                    platform.equals(DeliveryAgent.Platform.DEALVER) ||
                    platform.equals(DeliveryAgent.Platform.MOACALL) ||
                    platform.equals(DeliveryAgent.Platform.WADDA) ||
                        platform.equals(DeliveryAgent.Platform.TOMATO))
                    )) ? true : false;
    }

    /**
     * 재호출하기 가능 여부
     */
    public static boolean canCallRetry(DeliveryState deliveryState, DeliveryAgent.Platform platform, boolean retryCallActive) {
        // Same condition as the CANCEL branch of canCall, so the two agree on every state except
        // NONE, where canCall alone is true.
        return (deliveryState.equals(DeliveryState.CANCEL) && retryCallActive &&
                (platform.equals(DeliveryAgent.Platform.BAROGO) ||
                        platform.equals(DeliveryAgent.Platform.DEALVER) ||
                        platform.equals(DeliveryAgent.Platform.MOACALL) ||
                        platform.equals(DeliveryAgent.Platform.WADDA) ||
                        platform.equals(DeliveryAgent.Platform.TOMATO))
                    ) ? true : false;
    }

    /**
     * 편집 가능 여부
     */
    public static boolean canEdit(DeliveryState deliveryState) {
        // Only COMPLETE can return false, and it does so for the POSBANK, AIRPOS, SMARTRO and
        // ELAND_EATS franchises; any other state short-circuits before App is read.
        return !deliveryState.equals(COMPLETE) ||
                !(
                App.getApp().getFranchise().equals(FranchisePlatform.POSBANK) ||
                App.getApp().getFranchise().equals(FranchisePlatform.AIRPOS) ||
                        App.getApp().getFranchise().equals(FranchisePlatform.SMARTRO) ||
                        App.getApp().getFranchise().equals(FranchisePlatform.ELAND_EATS)
                );
    }

}
