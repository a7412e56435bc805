/*
 * Rider name and cellphone, both starting from empty values.
 */
package com.mivolia.ceo.network.domain.order.delivery;

import com.mivolia.ceo.network.domain.embeddables.Cellphone;

import lombok.Data;

/**
 * 라이더 정보.
 */
@Data
public class Rider {

    private String name = "";
    private Cellphone cellphone = new Cellphone("");

    public Rider() {
    }

    public Rider(String name, String cellphoneNo) {
        this.name = name;
        this.cellphone = new Cellphone(cellphoneNo);
    }

    public boolean isEmpty() {
        // True only when both name and cellphone are null or empty, so a rider with just a phone
        // number is not empty.
        return (name == null || name.isEmpty()) && (cellphone == null || cellphone.isEmpty());
    }

}
