package com.dalrolor.collect.model;

import java.io.Serializable;

/**
 * Envelope of every proxy response: code "0000" means success, message explains any other code,
 * and data carries the payload. ApiSubscriber first parses a body into a raw BaseData to check the
 * code, then into the caller's BaseData&lt;T&gt; type.
 */
public class BaseData<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SUCCESS_CODE = "0000";

    private String code;
    private String message;
    private T data;

    public BaseData() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * True only when code is exactly "0000"; a null code counts as failure.
     */
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(code);
    }

    @Override
    public String toString() {
        return "BaseData{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
