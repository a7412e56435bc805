/*
 * Groups the API token, user, integration config, splitter rules, store list and notice value;
 * Lombok adds accessors, equals and toString.
 */
package com.mivolia.ceo.network.domain.response.login;

import com.mivolia.ceo.network.domain.order.integration.IntegrationConfig;
import com.mivolia.ceo.network.domain.order.integration.UserSplitterRules;
import com.mivolia.ceo.network.domain.store.Store;
import com.mivolia.ceo.network.domain.user.User;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 인증요청에 대한 응답객체
 */
@NoArgsConstructor
@Data
public class AuthenticationResult {
    private String apiToken;
    private User user;
    private IntegrationConfig integrationConfig;
    /**
     * Default-constructed rather than null, so it stays non-null unless explicitly set to null.
     */
    private UserSplitterRules userSplitterRules = new UserSplitterRules();
    private List<Store> stores;
    private String noticeSeq;
}
