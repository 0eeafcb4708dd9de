/*
 * Pairs a login success flag with the user info text that comes back. Both are set by the
 * constructor, and the fields are package-visible as well as having accessors.
 */
package com.dradador.nxpolice.bean;

/**
 * 功能：登录
 */
public class LoginBean {

    String userInfo;
    boolean isSuccess;

    public LoginBean(String userInfo, boolean isSuccess) {
        this.userInfo = userInfo;
        this.isSuccess = isSuccess;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
