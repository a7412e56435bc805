package com.mivolia.ceo.base;

import com.mivolia.ceo.view.dialog.DeliveryAgentCall;

/**
 * Base of the delivery-agent platform fragments that DeliveryAgentCall shows. The dialog hands
 * itself over before the fragment is shown; the fragment submits or closes through it.
 */
public abstract class BaseDeliveryFragment extends BaseFragment {

    protected DeliveryAgentCall deliveryAgentCall;

    public void setDeliveryAgentCall(DeliveryAgentCall deliveryAgentCall) {
        this.deliveryAgentCall = deliveryAgentCall;
    }
}
