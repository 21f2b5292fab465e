/*
 * Generic envelope that pairs an int status code with a payload of type T. Both are read through
 * getters only.
 */
package com.lorvomex.databoard.beans;

/**
 * 接口返回结果，code为200时成功
 */
public class HttpResult<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
