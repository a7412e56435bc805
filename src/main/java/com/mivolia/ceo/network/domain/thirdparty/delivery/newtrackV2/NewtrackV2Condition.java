/*
 * Newtrack V2 delivery condition with no members beyond those inherited from Condition.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.newtrackV2;

import com.mivolia.ceo.network.domain.thirdparty.delivery.Condition;

public class NewtrackV2Condition extends Condition {
}
