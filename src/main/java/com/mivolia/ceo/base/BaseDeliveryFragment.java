package com.mivolia.ceo.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * One that the system makes again (after a rotation or a restored process) was handed no
     * dialog, order or condition: it builds no view, and its recreated dialog closes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return deliveryAgentCall == null ? null : super.onCreateView(inflater, container, savedInstanceState);
    }
}
