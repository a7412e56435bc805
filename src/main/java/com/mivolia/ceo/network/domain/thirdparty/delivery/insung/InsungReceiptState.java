/*
 * Holds a receipt state, a delay and a list of times, and decides from them whether requests are
 * open.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.insung;

import android.content.Context;

import com.mivolia.ceo.R;

import java.util.List;

import lombok.Data;

@Data
public class InsungReceiptState {
    private String state;
    private int delayTime;
    private List<Integer> times;

    public boolean isOpen(Context context) {
        // Requests count as closed when the state matches the request_never string or times is
        // empty; state and times must be non-null here.
        if (this.state.equals(context.getString(R.string.request_never)) || this.times.size() == 0) {
            return false;
        }
        return true;
    }
}
