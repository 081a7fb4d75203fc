/*
 * Stand-in for the JVerification one-click sign-in SDK, which can't be had here: the sign-in
 * result callback (code 6000 = success, with a one-time login token in content).
 */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {

    void onResult(int code, String content, String operator, Object operatorReturn);
}
