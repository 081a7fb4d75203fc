/*
 * Wraps one reason string, exposed read-only through getReason.
 */
package com.zentedor.leidian.entity;

public class RefuseReasonBean {

    /**
     * 退款驳回原因
     */
    private String reason;

    public String getReason() {
        return reason;
    }
}
