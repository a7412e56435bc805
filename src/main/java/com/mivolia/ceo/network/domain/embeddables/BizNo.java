/*
 * Holds a number string in bzn plus three code parts; Lombok generates accessors, equals, hashCode
 * and toString.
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
public class BizNo {
    private String bzn;

    private String bzFirstCode;

    private String bzMiddleCode;

    private String bzLastCode;
}
