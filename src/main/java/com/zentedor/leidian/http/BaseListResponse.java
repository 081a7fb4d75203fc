/*
 * Holds the code and the message, plus a Data holder whose records list has no getter, so only
 * code in this package can read it.
 */
package com.zentedor.leidian.http;

import java.util.List;

/**
 * The server's wrapper for a page of a list: {"code":200,"msg":"...","data":{"records":[...]}}.
 */
public class BaseListResponse<T> {

    private int code;
    String msg;
    private Data<T> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return msg;
    }

    public Data<T> getData() {
        return data;
    }

    public static class Data<T> {
        List<T> records;
    }
}
