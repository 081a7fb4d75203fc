/*
 * Builds a fixed in-memory list of banks, each with a display name, a short code and an integer
 * support type.
 */
package com.zentedor.leidian.utils;

import com.zentedor.leidian.entity.BankListBean;

import java.util.ArrayList;
import java.util.List;

public class BankDataGenerator {

    /**
     * Returns a new ArrayList on every call, so a caller may sort or change it without affecting
     * later callers. Entries keep the order of the add calls below. The code is not a unique key:
     * HBRCC appears for two entries with different names, so a lookup by code can match both.
     */
    public static List<BankListBean> generateBankList() {
        List<BankListBean> bankList = new ArrayList<>();

        bankList.add(createBankBean("中国建设银行", "CCB", 1));
        bankList.add(createBankBean("中国工商银行", "ICBC", 1));
        bankList.add(createBankBean("中国银行", "BOC", 2));
        bankList.add(createBankBean("招商银行", "CMB", 1));
        bankList.add(createBankBean("广发银行", "CGB", 1));
        bankList.add(createBankBean("交通银行", "COMM", 1));
        bankList.add(createBankBean("中信银行", "CITIC", 1));
        bankList.add(createBankBean("中国邮政储蓄银行", "PSBC", 1));
        bankList.add(createBankBean("平安银行", "PAB", 1));
        bankList.add(createBankBean("中国农业银行", "ABC", 1));
        bankList.add(createBankBean("北京银行", "BJB", 2));
        bankList.add(createBankBean("北京农商银行", "BJRCB", 1));
        bankList.add(createBankBean("渤海银行", "CBHB", 2));
        bankList.add(createBankBean("中国光大银行", "CEB", 1));
        bankList.add(createBankBean("中国民生银行", "CMBC", 1));
        bankList.add(createBankBean("河北农信", "HBRCC", 2));
        bankList.add(createBankBean("华夏银行", "HXB", 1));
        bankList.add(createBankBean("杭州银行", "HZCB", 1));
        bankList.add(createBankBean("江苏银行", "JSBC", 1));
        bankList.add(createBankBean("青岛银行", "QDCCB", 1));
        bankList.add(createBankBean("上海浦东发展银行", "SPDB", 1));
        bankList.add(createBankBean("山西银行", "SXB", 2));
        bankList.add(createBankBean("西安银行", "XAB", 3));
        bankList.add(createBankBean("广西北部湾银行", "GBGB", 3));
        bankList.add(createBankBean("盛京银行", "SJB", 2));
        bankList.add(createBankBean("东莞农村商业银行", "DRCB", 1));
        bankList.add(createBankBean("广东省农村信用社联合社", "GDRCC", 1));
        bankList.add(createBankBean("河北省农村信用社", "HBRCC", 2));

        return bankList;

    }


    /**
     * Copies the three values into a new bean without checking them; the lists here use types 1, 2
     * and 3.
     */
    private static BankListBean createBankBean(String bankName, String bankCode, int bankType) {

        BankListBean bank = new BankListBean();
        bank.setBankName(bankName);
        bank.setBankCode(bankCode);
        bank.setBankSupportType(bankType);
        return bank;
    }
}
