/*
 * Realm-persisted record of one order source's integration result: raw data and HTML, error text,
 * timing values, and login, success, close and show flags.
 */
package com.mivolia.ceo.network.domain.order.integration;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmModule;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@RealmModule(allClasses = true, library = true)
public class IntegrationData extends RealmObject {
    /**
     * Keyed by source, so Realm holds at most one row per source string.
     */
    @PrimaryKey
    private String source;
    private String data;
    private Long createAt;
    private Long timestamp;
    private String error;
    private Boolean isLogin = false;
    private Boolean isSuccess = false;
    private Boolean isClose = false;
    private Boolean isShow = false;
    private String html;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public IntegrationData() {
    }

}
