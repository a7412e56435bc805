/*
 * Holds a cellphone number both as the raw string cn and as three code parts, which the string
 * constructor fills by parsing. Lombok supplies setters, so the fields can also be set directly.
 * For that reason each reader checks which form is present. isEmpty gates the split and validation
 * methods. getDashFormatCellphone tries a masked value first, then the parts, then reformats cn.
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
public class Cellphone {
    private String cn;

    private String cellFirstCode;

    private String cellMiddleCode;

    private String cellLastCode;

    public Cellphone() {
    }

    /**
     * An empty input sets nothing, so all four fields stay null and isEmpty() returns true.
     */
    public Cellphone(String cellPhone) {
        if (StringUtils.isEmpty(cellPhone)) {
            return;
        }

        cn = cellPhone;
        parseNumber(cn);
    }

    /**
     * A three-part numeric dash split is applied first, but the digit-only pass below still runs
     * and overwrites it for 10 or 11 digits. For example, "02-1234-5678" first gives 02/1234/5678,
     * then becomes 021/234/5678.
     */
    private void parseNumber(String cellPhone) {
        String[] numbers = StringUtils.split(cellPhone, '-');
        if (numbers.length == 3) {
            boolean valid = true;
            for (String number : numbers) {
                if (!StringUtils.isNumeric(number)) {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                cellFirstCode = numbers[0];
                cellMiddleCode = numbers[1];
                cellLastCode = numbers[2];
            }
        }


        // Only digits survive, so "(010) 1234-5678" becomes "01012345678" and splits 3-4-4 as
        // 010/1234/5678. Other digit counts leave the parts from the dash split, or null.
        String tmp = cellPhone.replace(")", "")
                .replace("(", "").replace("-", "");
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < tmp.length(); i++) {
            if (Character.isDigit(tmp.charAt(i))) {
                stringBuilder.append(tmp.charAt(i));
            }
        }
        numbers = new String[]{stringBuilder.toString()};
        if (numbers.length == 1) {
            if (numbers[0].length() == 11) {
                // 3-4-4 digits
                cellFirstCode = numbers[0].substring(0, 3);
                cellMiddleCode = numbers[0].substring(3, 7);
                cellLastCode = numbers[0].substring(7, 11);
            } else if (numbers[0].length() == 10) {
                // 3-3-4 digits
                cellFirstCode = numbers[0].substring(0, 3);
                cellMiddleCode = numbers[0].substring(3, 6);
                cellLastCode = numbers[0].substring(6, 10);
            }
        }
    }

    /**
     * pattern1 needs the dashed 01x-xxx(x)-xxxx form, while pattern2 needs 10 or 11 bare digits
     * starting with 01.
     */
    static String expr1 = "^01[0|1|6|7|8|9]{1}-\\d{3,4}-\\d{4}$"; // 유효성 검사를 위한 정규표현식1 : 01# - ### or #### - ####
    static String expr2 = "^01[0|1|6|7|8|9]{1}\\d{7,8}$"; // 유효성 검사를 위한 정규표현식2 : 01# + ####### or ########

    // Pattern 객체 생성
    static Pattern pattern1 = Pattern.compile(expr1);
    static Pattern pattern2 = Pattern.compile(expr2);

    /**
     * Masked marker value. When cn equals it, getDashFormatCellphone returns it unchanged.
     */
    private static final String PSEUDONYM = "***-***";

    //휴대폰 번호 유효성 검사
    private boolean verifyValidCellphoneNumber(String cellphone) {
        if (StringUtils.isNotEmpty(cellphone) && (pattern1.matcher(cellphone).matches()
                || pattern2.matcher(cellphone).matches())) {
            return true;
        }
        return false;
    }

    /**
     * Returns true only when cn and all three parts are null or empty.
     */
    public boolean isEmpty() {
        if (StringUtils.isEmpty(cn) && StringUtils.isEmpty(cellFirstCode)
                && StringUtils.isEmpty(cellMiddleCode) && StringUtils.isEmpty(cellLastCode)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null when empty. Otherwise any part can still be null, for example when only cn was
     * set.
     */
    public String[] getSplitCellphoneNumber() {
        if (isEmpty()) {
            return null;
        }

        return new String[]{cellFirstCode, cellMiddleCode, cellLastCode};
    }

    /**
     * Prefers cn with only dashes removed, so parentheses stay. Without cn, it joins the non-empty
     * parts, giving "" if none are present.
     */
    public String getNumberFormatCellphoneNumber() {
        if (StringUtils.isNotEmpty(cn)) {
            return cn.replace("-", "");
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            if (StringUtils.isNotEmpty(cellFirstCode)) {
                stringBuilder.append(cellFirstCode);
            }
            if (StringUtils.isNotEmpty(cellMiddleCode)) {
                stringBuilder.append(cellMiddleCode);
            }
            if (StringUtils.isNotEmpty(cellLastCode)) {
                stringBuilder.append(cellLastCode);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * The checked string has its dashes stripped, so in practice only pattern2 can match. For
     * example, "010-1234-5678" becomes "01012345678", which passes.
     */
    public boolean verifyValidCellphone() {
        if (isEmpty()) {
            return false;
        }
        return verifyValidCellphoneNumber(getNumberFormatCellphoneNumber());
    }

    /**
     * When cn was set without parts, its dash-free length picks the grouping. For example,
     * "0101234567" (10 digits) becomes 010-123-4567, and any other length returns cn unchanged.
     */
    public String getDashFormatCellphone() {
        if (PSEUDONYM.equals(cn)) {
            return PSEUDONYM;
        } else if (!StringUtils.isEmpty(cellFirstCode) && !StringUtils.isEmpty(cellMiddleCode) &&
                !StringUtils.isEmpty(cellLastCode)) {
            return cellFirstCode + "-" + cellMiddleCode + "-" + cellLastCode;
        } else if (StringUtils.isEmpty(cn)) {
            return "";
        } else {
            String copiedCn = cn.replace("-", "");

            if (copiedCn.length() == 11) {
                return copiedCn.replaceFirst("(\\d{3})(\\d{4})(\\d+)", "$1-$2-$3");
            } else if (copiedCn.length() == 10) {
                return copiedCn.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
            }

            return cn;
        }
    }
}
