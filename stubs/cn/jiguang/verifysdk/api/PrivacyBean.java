/*
 * Stand-in for the JVerification one-click sign-in SDK, which can't be had here: one agreement
 * link shown on the sign-in page.
 */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    private final String name;
    private final String url;
    private final String separator;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
