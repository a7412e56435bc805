/*
 * Per-store map from order source to alias name, with copy support.
 */
package com.mivolia.ceo.network.domain.order.integration;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class IntegrationAlias {
    private long storeId;
    private Map<IntegrationSource, String> alias = new HashMap<>();

    /**
     * A source with no entry gives an empty string rather than null.
     */
    public String getAliasName(IntegrationSource source) {
        return (alias.containsKey(source)) ? alias.get(source) : "";
    }

    /**
     * Replaces any earlier name for the source, since a HashMap keeps at most one entry per key.
     */
    public void setAliasName(IntegrationSource source, String name) {
        alias.remove(source);
        alias.put(source, name);
    }

    /**
     * Builds a new map with the same entries, so a later put or remove on the copy leaves this
     * instance's map unchanged.
     */
    public IntegrationAlias clone() {
        IntegrationAlias integrationAlias = new IntegrationAlias();
        integrationAlias.setStoreId(storeId);
        for(IntegrationSource source : alias.keySet()) {
            integrationAlias.getAlias().put(source, alias.get(source));
        }
        return integrationAlias;
    }
}
