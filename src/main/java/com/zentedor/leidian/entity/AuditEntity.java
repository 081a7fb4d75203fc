/*
 * Holds one boolean flag marking a store review as passed; it reads false until its setter is
 * called.
 */
package com.zentedor.leidian.entity;

public class AuditEntity {

    /**
     * 是否华为审核通过
     */
    private boolean Huawei;

    public boolean isHuawei() {
        return Huawei;
    }

    public void setHuawei(boolean huawei) {
        Huawei = huawei;
    }
}
