/*
 * A single boolean, false unless the parsed answer sets it, read through isData.
 */
package com.zentedor.leidian.entity;

/**
 * Unwrapped answer: whether the WeChat Pay row is offered.
 */
public class isShowWXPayBean {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
