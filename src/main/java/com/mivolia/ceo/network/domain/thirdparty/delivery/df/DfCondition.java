/*
 * Holds one condition's DfMe, DfCorp and DfDistAmt objects, plus a time string and an error text.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.df;

import lombok.Data;

@Data
public class DfCondition {
    private DfMe me = new DfMe();
    private DfCorp corp = new DfCorp();
    private DfDistAmt distAmt = new DfDistAmt();
    private String time;
    private String error = "";

    /**
     * Adds the rider arrival time to the call wait time; for example, 10 plus 5 gives 15.
     */
    public int getDelayInitTime() {
        return me.getCustSetting().getRiderComeInTime() + corp.getCorpSetting().getCallWaitTime();
    }
}
