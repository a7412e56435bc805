/*
 * Holds pickup-delay settings, a point balance and virtual account details, and turns them into a
 * deposit string and a list of selectable delay minutes. The deposit text is the won-formatted
 * balance, followed by bank name and account number in parentheses only when both are non-empty.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.vroong;

import android.content.Context;

import com.mivolia.ceo.network.domain.thirdparty.delivery.MinuteItem;
import com.mivolia.ceo.util.NumberFormat;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class VroongShopInfo {
    private int pick_up_delay;
    private int min_pickup_offset;
    private boolean point_account_is_used;
    private int balance;
    private String virtual_bank_account_number;
    private String bank_code;
    private String bank_name;
    private String account_owner;

    public VroongShopInfo() {
        virtual_bank_account_number = "";
        bank_code = "";
        bank_name = "";
        account_owner = "";
    }

    private boolean isBankEmpty() {
        return bank_name == null || bank_name.isEmpty() || virtual_bank_account_number == null || virtual_bank_account_number.isEmpty();
    }

    private String getDisplayBank() {
        if (isBankEmpty()) {
            return "";
        }
        return "(" + bank_name + " / " + virtual_bank_account_number + ")";
    }

    public String getDisplayDeposit(Context context) {
        String delivery_agent_deposit = NumberFormat.getWon(context, balance);
        if (!getDisplayBank().isEmpty()) {
            delivery_agent_deposit += " " + getDisplayBank();
        }
        return delivery_agent_deposit;
    }

    public List<MinuteItem> getDelayTimes() {
        List<MinuteItem> list = new ArrayList<>();
        // The list starts at the larger of the two minimums and steps by 5 for ten entries, e.g.
        // delay 10 and offset 15 give 15, 20, up to 60.
        int min_delay_time = Math.max(pick_up_delay, min_pickup_offset);
        for(int i = 0; i < 10; i++) {
            list.add(new MinuteItem(min_delay_time + i*5));
        }
        return list;
    }
}
