/*
 * Holds one email address string; Lombok generates its accessors, equality and toString.
 */
package com.mivolia.ceo.network.domain.embeddables;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
public class Email {
    private String address;
}
