/*
 * Holds one notice record with Lombok-generated accessors. Each notice is tagged with a notice
 * type and a company, and each company carries a display name passed to its enum constructor.
 */
package com.mivolia.ceo.network.domain.notice;

import lombok.Data;
import lombok.Getter;

@Data
public class NoticeInfo {

    public enum Type {
        CHULAPP,
        SF2,
        SELLER,
        SF3,
        FRANCHISE
    }

    public enum Company {
        LEGACY("LEGACY"), HELLOWORLD("헬로월드"), CHEOGAJIP("처갓집");

        @Getter
        private String name;

        Company(String name) {
            this.name = name;
        }
    }

    private Long seq;
    private Type type;
    /**
     * Company starts as HELLOWORLD until a setter assigns another value, so a new notice never
     * begins with a null company.
     */
    private Company company = Company.HELLOWORLD;
    private String title;
    private String content;
    private long viewCount;
    private String regtime;

}
