/*
 * Store owner record pointing to its franchise company, with accessors generated by Lombok.
 */
package com.mivolia.ceo.network.domain.franchise;

import lombok.Data;

@Data
public class FranchiseStoreOwner {
    private long seq;
    private FranchiseCompany franchiseCompany = new FranchiseCompany();
    private String regtime;
}
