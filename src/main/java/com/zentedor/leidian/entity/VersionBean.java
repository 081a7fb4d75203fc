package com.zentedor.leidian.entity;

public class VersionBean {

    /**
     * 最新版本号
     */
    private String renewVersion;

    public String getRenewVersion() {
        return renewVersion;
    }
}
