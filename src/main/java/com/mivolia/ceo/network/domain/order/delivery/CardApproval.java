/*
 * Turns a card payment approval into display text, preferring the approval message and otherwise
 * formatting the card name with the approval number from string resources.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import android.content.Context;

import com.mivolia.ceo.R;

import lombok.Data;

@Data
public class CardApproval {
    private Integer amt;
    private String approvalMessage;
    private String cardName;
    private String cardNumber;
    private String approvalNumber;

    /**
     * True only when the message is blank and the fallback lacks a card name or an approval
     * number.
     */
    public boolean isEmpty() {
        return !(approvalMessage != null && !approvalMessage.isEmpty())
                && (cardName == null || cardName.isEmpty()
                        || approvalNumber == null || approvalNumber.isEmpty());
    }

    public String getApprovalInfoNewLine(Context context) {
        if (isEmpty())
            return context.getString(R.string.empty);

        if (approvalMessage != null && !approvalMessage.isEmpty()) {
            if (approvalMessage.contains(context.getString(R.string.approval_number))) {
                // Put the part starting at "(" on its own line
                int charIdx = approvalMessage.indexOf("(");
                // Splits at the first "(", so "abc(def)" yields "abc" and "(def)"; without one,
                // the message is returned unchanged.
                if (charIdx >= 0) {
                    return String.format(context.getString(R.string.newline_format),
                            approvalMessage.substring(0, charIdx), approvalMessage.substring(charIdx, approvalMessage.length()));
                }
            }

            return approvalMessage;
        }

        // Reached only with a blank message, so isEmpty guarantees both values are non-blank here.
        return String.format(context.getString(R.string.delivery_agent_card_approval_format), cardName, approvalNumber);
    }
}
