/*
 * Result handed on after a successful login, holding a UserInfoBean, a token string, loginType as
 * a String, and the chosen corporate name and certificate serial number. All fields are public.
 * Java serialization of this bean also serializes userInfoBean, which must then be Serializable
 * too whenever it is non-null.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class LoginSuccessBean implements Serializable {

    public UserInfoBean userInfoBean;
    public String token;
    /**
     * A String here, although H5Bean holds loginType as an int; converting between the two is up
     * to the caller.
     */
    public String loginType;

    public String corpName;
    public String certificateSno;

    @Override
    public String toString() {
        return "LoginSuccessBean{" +
                "userInfoBean=" + userInfoBean +
                ", token='" + token + '\'' +
                ", loginType='" + loginType + '\'' +
                ", corpName='" + corpName + '\'' +
                ", certificateSno='" + certificateSno + '\'' +
                '}';
    }
}
