/*
 * Paged payload: content of type T plus an int total.
 */
package com.mivolia.ceo.network.domain.response;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class PageResult<T> {
    public T content;
    public int total;
}
