/*
 * Holds an int control selection code and a domain string, each with a plain getter and setter and
 * no checks.
 */
package com.zentedor.leidian.entity;

public class PackageNameBean {

    /**
     * controlSelect : 1
     */

    private int controlSelect;
    /**
     * Null until setDomain is called.
     */
    private String domain;

    public int getControlSelect() {
        return controlSelect;
    }

    public void setControlSelect(int controlSelect) {
        this.controlSelect = controlSelect;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
