/*
 * Holds one user's ID together with the splitter rules that user registered; Lombok @Data adds
 * getters, equals, hashCode and toString.
 */
package com.mivolia.ceo.network.domain.order.integration;

import com.mivolia.ceo.network.domain.user.UserId;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class UserSplitterRules {
    // 사용자 ID
    private UserId userId;
    // 사용자가 등록한 분할전송 규칙 목록
    private List<IntegrationSplitterRule> splitterRules = new ArrayList<>();

    /**
     * Stores the given list itself, replacing the default empty list; passing null leaves
     * splitterRules null.
     */
    public void setSplitterRules(List<IntegrationSplitterRule> splitterRules) {
        this.splitterRules = splitterRules;
    }

    public void setUserId(UserId userId) {
        this.userId = userId;
    }
}
