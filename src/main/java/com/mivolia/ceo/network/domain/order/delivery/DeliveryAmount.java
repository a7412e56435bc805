/*
 * Holds the basic and extra fare of a delivery; Delivery shows their sum through getTotalAmt and
 * both figures side by side through getDisplayAmountDetailShort, each passed to NumberFormat as a
 * string.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import android.content.Context;

import com.mivolia.ceo.R;
import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class DeliveryAmount {

    private int basicAmt; // 기본 운임
    private int extraAmt; // 추가 운임

    public int getTotalAmt(){
        return basicAmt + extraAmt;
    }

    public String getDisplayAmountDetailShort(Context context) {
        return String.format(context.getString(R.string.delivery_agent_extra_price_format),
                NumberFormat.getNumberFormat(String.valueOf(basicAmt)),
                NumberFormat.getNumberFormat(String.valueOf(extraAmt)));
    }
}
