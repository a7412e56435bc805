/*
 * Maps numeric device error codes to a message and a flag saying whether the device must be
 * registered. findByCode scans the constants in declaration order, and isRegistrationRequiredCode
 * builds on it; only codes 10, 11 and 19 carry the flag.
 */
package com.mivolia.ceo.network.domain.response.error;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public enum StoreOwnerDeviceErrorCode {
    NOT_REGISTERED_DEVICE(10, "등록 되지 않은 기기입니다. 기기를 등록해주세요.", true),
    EXPIRED_DEVICE(11, "접속한 지 90일이 경과한 기기입니다. 기기를 다시 등록해주세요.", true),
    EXCEED_DEVICE_LIMIT(12, "등록 가능한 기기 갯수를 초과했습니다.", false),
    REGISTERED_DEVICE(13, "이미 등록 된 기기입니다.", false),
    DEVICE_AUTHENTICATION_INFO_NOT_FOUND(14, "기기 인증 정보가 존재하지 않습니다.", false),
    AUTHENTICATION_CODE_ALREADY_USED(15, "이미 사용 된 인증번호입니다.", false),
    AUTHENTICATION_CODE_EXPIRED(16, "만료된 인증번호입니다.", false),
    INVALID_AUTHENTICATION_CODE(17, "잘못 된 인증번호입니다.", false),
    AUTHENTICATION_CODE_REQUEST_EXCEED(18, "인증 번호 요청 한도를 초과했습니다.", false),
    DEVICE_INFO_NOT_FOUND(19, "기기 정보를 찾을수 없습니다. 기기를 등록해주세요.", true);

    private final int code;
    private final String message;
    private final boolean needRegistration; // 기기 등록이 필요한 상태 여부

    // 기기 등록이 필요한 상태인지 확인하는 static 메서드
    public static boolean isRegistrationRequiredCode(int codeValue) {
        StoreOwnerDeviceErrorCode errorCode = findByCode(codeValue);
        // An unknown code makes findByCode return null, so this check returns false instead of
        // throwing. For example, 12 is known but false, while 99 is unknown and also false.
        return errorCode != null && errorCode.isNeedRegistration();
    }

    // 코드로 enum을 찾는 static 메서드 (없으면 null)
    public static StoreOwnerDeviceErrorCode findByCode(int codeValue) {
        for (StoreOwnerDeviceErrorCode errorCode : values()) {
            if (errorCode.getCode() == codeValue) {
                return errorCode;
            }
        }
        return null;
    }
}
