/*
 * Holds a corporation name and its nested settings, whose open check compares only the current
 * call acceptance flag with "Y".
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.df;

import lombok.Data;

@Data
public class DfCorp {
    private String name = "";
    private Setting corpSetting = new Setting();

    @Data
    public class Setting {
        private int callWaitTime;
        private String callAcceptYn = "";
        private String currentCallAcceptYn = "";
        private String deliveryStatus = "";

        /**
         * callAcceptYn is not read here, and the empty default gives false.
         */
        public boolean isOpen() {
            return currentCallAcceptYn.equals("Y");
        }
    }
}
