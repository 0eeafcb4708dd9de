/*
 * Login or registration result holding an authorization value and isCode, both private with
 * accessors. It also holds the public fields isSecurityCode and legalPersonInfoList, which callers
 * use directly.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;
import java.util.List;

public class LoginResultBean implements Serializable {

    /**
     * Authorization : 88888888888X
     * isCode : 121
     * isSecurityCode : 0  注册接口
     * legalPersonInfoList : []  注册接口 可能不会返回这个字段
     */

    private String Authorization;
    private String isCode;
    public String isSecurityCode;
    /**
     * Stays null, not an empty list, when the response omits it, so iterate only after a null
     * check.
     */
    public List<LegalPersonBean> legalPersonInfoList;

    public String getAuthorization() {
        return Authorization;
    }

    /**
     * The capitalised field name lets the setter assign without this.
     */
    public void setAuthorization(String authorization) {
        Authorization = authorization;
    }

    public String getIsCode() {
        return isCode;
    }

    public void setIsCode(String isCode) {
        this.isCode = isCode;
    }

    @Override
    public String toString() {
        return "LoginResultBean{" +
                "Authorization='" + Authorization + '\'' +
                ", isCode='" + isCode + '\'' +
                ", isSecurityCode='" + isSecurityCode + '\'' +
                ", legalPersonInfoList=" + legalPersonInfoList +
                '}';
    }
}
