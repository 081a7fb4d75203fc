/*
 * Holds three update fields: the new version string, the download link and a notice whose only
 * field is its heading. Each is read through a getter and none has a setter.
 */
package com.zentedor.leidian.entity;

/**
 * An update offer as UpdateDialog shows it.
 */
public class VersionEntity {

    private String renewVersion;
    private String downloadLink;
    private RenewNoticeBean renewNotice;

    public String getRenewVersion() {
        return renewVersion;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public RenewNoticeBean getRenewNotice() {
        return renewNotice;
    }

    public static class RenewNoticeBean {
        private String heading;

        public String getHeading() {
            return heading;
        }
    }
}
