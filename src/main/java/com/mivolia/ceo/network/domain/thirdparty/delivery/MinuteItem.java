/*
 * Wraps one wait time in minutes; toString gives the number followed by a fixed unit suffix.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery;

import lombok.Data;

@Data
public class MinuteItem  {
    private int min = 0;

    public MinuteItem(Integer min) {
        this.min = min;
    }

    public MinuteItem(int min) {
        this.min = min;
    }

    @Override
    public String toString() {
        return min + "분";
    }
}
