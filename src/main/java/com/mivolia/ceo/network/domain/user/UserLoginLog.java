/*
 * Records one login: which user, PC or mobile, the device, version and time.
 */
package com.mivolia.ceo.network.domain.user;

import lombok.Data;

@Data
public class UserLoginLog {
    private Long seq;
    private UserId userId;
    private LoginType loginType; // 로그인 타입
    private Device device;
    private String ver;
    private String regtime;

    public static enum LoginType {
        PC, MOBILE;
    }

}
