/*
 * Stand-in for the JVerification one-click sign-in SDK, which can't be had here: events of the
 * sign-in page.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {

    public abstract void onEvent(int code, String message);
}
