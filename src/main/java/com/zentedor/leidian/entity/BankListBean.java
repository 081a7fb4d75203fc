/*
 * One bank in the bank-card payment list. The name is what the row shows, and the code is sent as
 * bankCode when a package is pre-ordered. The support type can be set, but this class has no
 * getter for it.
 */
package com.zentedor.leidian.entity;

public class BankListBean {

    private String bankName;
    private String bankCode;
    private int bankSupportType;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankSupportType(int bankSupportType) {
        this.bankSupportType = bankSupportType;
    }
}
