/*
 * Generic wrapper whose fields Gson fills by name; data stays null when the answer lacks it.
 */
package com.yr.sp.bean;

/**
 * Server answer with a code (0 is success) and the data.
 */
public class BaseResult<T> {

    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
