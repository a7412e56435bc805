/*
 * Holds the DfMe party's name, grade, deposit total, business details and settings as inner
 * classes. Card payment needs both filled-in business data and an enabled setting flag. The
 * deposit display appends the bank text from the nested finance info.
 */
package com.mivolia.ceo.network.domain.thirdparty.delivery.df;

import android.content.Context;

import com.mivolia.ceo.util.NumberFormat;

import lombok.Data;

@Data
public class DfMe {
    private String name = "";
    private String grade = "";
    private int totalDeposit;
    private BusinessInfo custBusiness = new BusinessInfo();
    private Setting custSetting = new Setting();

    /**
     * The bank label is appended after a space only when it is non-empty; otherwise the formatted
     * amount stands alone.
     */
    public String getDisplayDeposit(Context context) {
        String deposit = NumberFormat.getWon(context, totalDeposit);
        String bank = custBusiness.financeInfo.getDisplayBank();
        if(!bank.isEmpty())
            deposit += " " + bank;

        return deposit;
    }

    @Data
    public class BusinessInfo {
        private String ceoName = "";
        private String businessNo = "";
        private String cardReaderNo = "";
        private PaymentCompany paymentCompany = new PaymentCompany();
        private DfFinanceInfo financeInfo = new DfFinanceInfo();

        /**
         * Returns false if the business number, the card reader number or the payment company name
         * is null or empty.
         */
        public boolean canCardPayment() {
            return !(businessNo == null || businessNo.isEmpty() ||
                    cardReaderNo == null || cardReaderNo.isEmpty() ||
                    paymentCompany.isEmpty());
        }
    }

    @Data
    public class Setting {
        private int riderComeInTime;
        private String depositUseYn = "";
        private String cardPaymentUseYn = "";

        /**
         * The flags must equal "Y" exactly, so the empty default gives false.
         */
        public boolean isUseDeposit() {
            return depositUseYn.equals("Y");
        }

        public boolean canCardPayment() {
            return cardPaymentUseYn.equals("Y");
        }
    }

    @Data
    public class PaymentCompany {
        private VanType type;
        private String name = "";

        public boolean isEmpty() {
            return name == null || name.isEmpty();
        }
    }

    /**
     * Both conditions must hold; either one alone is not enough.
     */
    public boolean canCardPayment() {
        return custBusiness.canCardPayment() && custSetting.canCardPayment();
    }

    public enum VanType {
        VAN, PG
    }
}
