/*
 * Windcall condition type that adds nothing beyond what Condition itself defines.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.windcall;

import com.mivolia.ceo.network.domain.thirdparty.delivery.Condition;

public class WindcallCondition extends Condition {
}
