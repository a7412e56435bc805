/*
 * A subclass of Condition that adds no fields or methods of its own.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.barogoV2;

import com.mivolia.ceo.network.domain.thirdparty.delivery.Condition;

public class BarogoV2Condition extends Condition {
}
