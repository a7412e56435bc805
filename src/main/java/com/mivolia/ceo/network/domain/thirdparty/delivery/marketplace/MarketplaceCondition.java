/*
 * Carries a marketplace delivery quote with an error code and message; the quote counts as open
 * when its status is "AVAILABLE".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.marketplace;

import lombok.Data;

@Data
public class MarketplaceCondition {
    private MarketplaceQuote        quote = new MarketplaceQuote();
    private int                     errorCode;
    private String                  error;

    /**
     * The no-argument constructor leaves error empty rather than null.
     */
    public MarketplaceCondition() {
        error = "";
    }

    public MarketplaceCondition(String error) {
        this.error = error;
    }

    public boolean isOpen() {
        return quote.getStatus().equals("AVAILABLE");
    }
}
