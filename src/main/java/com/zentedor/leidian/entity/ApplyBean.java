/*
 * Holds only a status code and a message, and both are read-only.
 */
package com.zentedor.leidian.entity;

/**
 * Unwrapped answer to a refund request; its message is shown, and code 200 means it was taken.
 */
public class ApplyBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
