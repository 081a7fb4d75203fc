package com.zentedor.leidian.entity;

/**
 * Unwrapped answer to a refund request; only its message is shown.
 */
public class ApplyBean {

    private String msg;

    public String getMsg() {
        return msg;
    }
}
