/*
 * Its order number is passed straight into the bank pay call.
 */
package com.zentedor.leidian.entity;

/**
 * The bank order the server set up for the chosen package.
 */
public class BankPreOrderBean {

    private String orderNumber;

    public String getOrderNumber() {
        return orderNumber;
    }
}
