/*
 * Enumerates the platforms a franchise company record can be tied to through
 * FranchiseCompany.platform.
 */
package com.mivolia.ceo.network.domain.franchise;

public enum FranchisePlatform {
    HELLOWORLD,
    GS_MISIK,
    POSBANK,
    AIRPOS,
    MONTHLY_KITCHEN,
    SMARTRO,
    ELAND_EATS,
    CSS,
    DF_KOREA,
    CHEOGAJIP,
    ALLSTARPIZZA,
    MIGRATED
}
