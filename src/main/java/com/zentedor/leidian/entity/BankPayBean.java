/*
 * Has no setter; its only field is filled from the pay response.
 */
package com.zentedor.leidian.entity;

/**
 * The bank payment the server started; its order number opens the bank's page.
 */
public class BankPayBean {

    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
