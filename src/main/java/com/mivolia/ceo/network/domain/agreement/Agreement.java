package com.mivolia.ceo.network.domain.agreement;

import lombok.Data;

/**
 * One agreement text; content is HTML.
 */
@Data
public class Agreement {
    private AgreementType type;
    private String content;
}
