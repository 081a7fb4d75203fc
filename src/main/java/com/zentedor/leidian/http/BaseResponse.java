/*
 * The data is typed by T; msg is package-private, and code outside the package reads it through
 * getMessage.
 */
package com.zentedor.leidian.http;

/**
 * The server's wrapper for one object: {"code":200,"msg":"...","data":{...}}. Code 200 is
 * success.
 */
public class BaseResponse<T> {

    private int code;
    String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
