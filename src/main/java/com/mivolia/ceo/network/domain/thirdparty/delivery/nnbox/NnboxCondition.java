/*
 * Nnbox delivery condition that adds nothing to the inherited Condition members.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.nnbox;

import com.mivolia.ceo.network.domain.thirdparty.delivery.Condition;

public class NnboxCondition extends Condition {
}
