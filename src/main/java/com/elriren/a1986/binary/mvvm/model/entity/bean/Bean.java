package com.elriren.a1986.binary.mvvm.model.entity.bean;

/**
 * The server's reply envelope: code 1000 means success, otherwise error holds a code such as "0X30D42".
 */
public class Bean<T> {
    /**
     * Stays 0 when the reply has no code, which is not the success value 1000.
     */
    private int code;
    private String error;
    private T data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public T getData() {
        return data;
    }
}
