/*
 * Generic response envelope that pairs a success flag and an ApiError with a payload of type T.
 */
package com.mivolia.ceo.network.domain.response;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ApiResult<T> {
    private boolean success;
    private ApiError error;
    private T response;
}
