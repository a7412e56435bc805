/*
 * Enum with two constants: MINIMUM_PRICE_POLICY and FREE_FORM_POLICY.
 */
package com.mivolia.ceo.network.domain.store.setting;

public enum ExtraDelvPricePolicy {
	MINIMUM_PRICE_POLICY,
	FREE_FORM_POLICY,
}
