/*
 * Holds a telephone number as the raw string tn plus three optional code parts. A static regex
 * check validates arbitrary strings. formattedTelephone builds a dashed display form from the
 * parts when all are present, otherwise from tn's digit count.
 */
package com.mivolia.ceo.network.domain.embeddables;

import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
@Setter
public class Telephone {
    private String tn;

    private String teleFirstCode;

    private String teleMiddleCode;

    private String teleLastCode;

    public Telephone() {
    }

    /**
     * Only tn is stored and no splitting happens, so the parts stay null until set.
     */
    public Telephone(String tn) {
        this.tn = tn;
    }

    //전화번호 유효성 검사
    static String expr1 = "^\\d{2,4}-\\d{3,4}-\\d{4}$"; // 유효성 검사를 위한 정규표현식1 : ## or ### or #### - ### or #### - ####
    static String expr2 = "^\\d{3,4}-\\d{4}$"; // 유효성 검사를 위한 정규표현식2 : ### or #### - ####
    static String expr3 = "^\\d{7,12}$"; // 유효성 검사를 위한 정규표현식3 : 하이픈 없는 7~12자리 숫자

    // Pattern 객체 생성
    static Pattern pattern1 = Pattern.compile(expr1);
    static Pattern pattern2 = Pattern.compile(expr2);
    static Pattern pattern3 = Pattern.compile(expr3);

    /**
     * Static, so it checks the given string rather than this instance. For example, "02-123-4567"
     * matches pattern1, "1234-5678" matches pattern2, and "0212345678" matches pattern3.
     */
    public static boolean verifyValidTelephoneNumber(String telephone) {
        if (StringUtils.isNotEmpty(telephone) && (pattern1.matcher(telephone).matches()
                || pattern2.matcher(telephone).matches()
                || pattern3.matcher(telephone).matches())) {
            return true;
        }
        return false;
    }


    /**
     * The parts win only when all three are non-empty. Otherwise tn, with dashes stripped, is
     * grouped by length, and "" is returned when tn is empty.
     */
    public String formattedTelephone() {
        if (teleFirstCode != null && !teleFirstCode.isEmpty() &&
            teleMiddleCode != null && !teleMiddleCode.isEmpty() &&
            teleLastCode != null && !teleLastCode.isEmpty()) {
            return teleFirstCode + "-" + teleMiddleCode + "-" + teleLastCode;
        }
        
        if (tn != null && !tn.isEmpty()) {
            String tmp = tn.replace("-", "");
            // Seven and eight digits become two groups with no area code, for example "1234567" →
            // 123-4567.
            if (tmp.length() == 7) {
                return tmp.substring(0, 3) + "-" + tmp.substring(3, 7);
            } else if (tmp.length() == 8) {
                return tmp.substring(0, 4) + "-" + tmp.substring(4, 8);
            } else if (tmp.length() == 9) {
                return tmp.substring(0, 2) + "-" + tmp.substring(2, 5) + "-" + tmp.substring(5, 9);
            } else if (tmp.length() == 10) {
                // Ten digits split 2-4-4 after a 02 prefix, otherwise 3-3-4. For example,
                // "0212345678" → 02-1234-5678 and "0311234567" → 031-123-4567.
                if (tmp.startsWith("02")) {
                    return tmp.substring(0, 2) + "-" + tmp.substring(2, 6) + "-" + tmp.substring(6, 10);
                } else {
                    return tmp.substring(0, 3) + "-" + tmp.substring(3, 6) + "-" + tmp.substring(6, 10);
                }
            } else if (tmp.length() == 11) {
                return tmp.substring(0, 3) + "-" + tmp.substring(3, 7) + "-" + tmp.substring(7, 11);
            } else if (tmp.length() == 12 && tmp.startsWith("050")) {
                return tmp.substring(0, 4) + "-" + tmp.substring(4, 8) + "-" + tmp.substring(8, 12);
            } else {
                return tn;
            }
        } else {
            return "";
        }
    }
}
