/*
 * Registration response holding the authorization value, isCode and isSecurityCode as strings. The
 * SerializedName annotations tell Gson which JSON keys fill the first two fields. isSecurityCode
 * has no annotation, so Gson matches it by its field name.
 */
package com.nx.nxapp.libLogin.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppRegisterBean implements Serializable {

    /**
     * Authorization : 888888XXXX
     * isCode : 121
     */
    @SerializedName("Authorization")
    public String authorization;

    /**
     * Here the annotated key is identical to the field name, so the annotation leaves the mapping
     * unchanged.
     */
    @SerializedName("isCode")
    public String isCode;

    /**
     * 是否需要认证
     */
    public String isSecurityCode;

    @Override
    public String toString() {
        return "AppRegisterBean{" +
                "authorization='" + authorization + '\'' +
                ", isCode='" + isCode + '\'' +
                ", isSecurityCode='" + isSecurityCode + '\'' +
                '}';
    }
}
