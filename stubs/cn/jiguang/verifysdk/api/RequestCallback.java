/*
 * Stand-in for the JVerification one-click sign-in SDK, which can't be had here: a result
 * callback.
 */
package cn.jiguang.verifysdk.api;

public interface RequestCallback<T> {

    void onResult(int code, T desc);
}
