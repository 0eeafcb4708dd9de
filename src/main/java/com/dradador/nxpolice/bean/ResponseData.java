package com.dradador.nxpolice.bean;

/**
 * 接口返回的统一格式：code 为 200 表示成功，msg 为提示信息，data 为数据
 */
public class ResponseData<T> {
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public boolean isSucc() {
        return code == CODE_SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
