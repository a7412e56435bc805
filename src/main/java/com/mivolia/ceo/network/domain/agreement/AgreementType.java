package com.mivolia.ceo.network.domain.agreement;

/**
 * The three texts a store owner agrees to: terms of use, privacy policy and refund policy.
 */
public enum AgreementType {
    POSFEED_TERMS, POSFEED_PRIVACY, POSFEED_REFUND
}
