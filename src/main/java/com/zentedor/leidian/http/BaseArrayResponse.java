/*
 * Keeps only the code and the list; the wrapper's msg has no field here, so no message can be read
 * from it.
 */
package com.zentedor.leidian.http;

import java.util.List;

/**
 * The server's wrapper for a whole list: {"code":200,"msg":"...","data":[...]}.
 */
public class BaseArrayResponse<T> {

    private int code;
    private List<T> data;

    public int getCode() {
        return code;
    }

    public List<T> getData() {
        return data;
    }
}
