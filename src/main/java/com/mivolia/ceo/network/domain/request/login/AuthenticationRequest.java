/*
 * Mutable login payload whose Lombok-generated getters, setters, equals, hashCode and toString
 * cover every field; the client type starts as ANDROID, so a caller that never sets it sends that
 * value.
 */
package com.mivolia.ceo.network.domain.request.login;

import com.mivolia.ceo.network.domain.user.ClientType;
import com.mivolia.ceo.network.domain.user.Device;
import com.mivolia.ceo.network.domain.user.UserLoginLog;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@Setter
@EqualsAndHashCode
public class AuthenticationRequest {
    private String principal; // 로그인 아이디
    private String credentials; // 비밀번호
    private UserLoginLog.LoginType loginType;

    private ClientType clientType = ClientType.ANDROID;

    private String ver;
    private Device device;
    private String externalAuthToken;
}
