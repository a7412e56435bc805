/*
 * Error payload from the API; Lombok generates its getters, setters, equals, hashCode, toString
 * and a no-argument constructor.
 */
package com.mivolia.ceo.network.domain.response;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class ApiError {
    private boolean success;
    private Error error;
    private int status;
    private String message;
    private String posfeedMessage;
    private String posfeedExceptionMessage;
    private String value;
}
