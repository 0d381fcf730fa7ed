package com.elriren.a1986.binary.mvvm.model.entity.bean;

import java.util.List;

/**
 * The reply envelope of a list: code 1000 means success, otherwise error holds the error code.
 */
public class BeanList<T> {
    private int code;
    private String error;
    /**
     * Null when the reply carries no data, errors included; check before iterating.
     */
    private List<T> data;

    public int getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public List<T> getData() {
        return data;
    }
}
