/*
 * Keeps a list of per-store alias maps and sends each lookup or update to the entry whose storeId
 * matches, creating one when none does; clone copies every entry.
 */
package com.mivolia.ceo.network.domain.order.integration;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class IntegrationAliases {
    private List<IntegrationAlias> names = new ArrayList<>();

    public String getAliasName(long storeId, IntegrationSource source) {
        IntegrationAlias findItem = null;
        // The loop does not stop at a match, so when two entries share a storeId the last one
        // wins, here and in setAliasName.
        for(IntegrationAlias item : names) {
            if(item.getStoreId() == storeId) findItem = item;
        }
        // An unknown store gives an empty string, and so does a known store with no name for the
        // source.
        return findItem != null ? findItem.getAliasName(source) : "";
    }

    /**
     * 매장 정보가 있으면 매장 정보 교체
     * 매장 정보가 없으면 만들어서 매장 정보 추가
     */
    public void setAliasName(long storeId, IntegrationSource source, String name) {
        IntegrationAlias findItem = null;
        for(IntegrationAlias item : names) {
            if(item.getStoreId() == storeId) findItem = item;
        }
        // Updating in place keeps one entry per store if the list started that way; a new store is
        // appended at the end.
        if(findItem != null) {
            findItem.setAliasName(source, name);
        } else {
            IntegrationAlias newItem = new IntegrationAlias();
            newItem.setStoreId(storeId);
            newItem.setAliasName(source, name);
            names.add(newItem);
        }
    }

    /**
     * Each entry is cloned, so changes made through the copy's setAliasName do not reach this
     * instance.
     */
    public IntegrationAliases clone() {
        IntegrationAliases integrationAliases = new IntegrationAliases();
        for(IntegrationAlias item : names) {
            integrationAliases.getNames().add(item.clone());
        }
        return integrationAliases;
    }
}
