/*
 * Splitter rule holding a sequence number, an active flag and the source as a plain string.
 */
package com.mivolia.ceo.network.domain.order.integration;

import lombok.Data;

@Data
public class IntegrationSplitterRule {
    private long seq;
    private boolean active;
    private String source;
}
