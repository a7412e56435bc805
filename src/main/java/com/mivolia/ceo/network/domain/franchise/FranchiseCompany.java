/*
 * Lombok-backed record of a franchise company: its platform, name and registration time.
 */
package com.mivolia.ceo.network.domain.franchise;

import lombok.Data;

@Data
public class FranchiseCompany {
    private long seq;
    private FranchisePlatform platform;
    private String name;
    private String regtime;
}
