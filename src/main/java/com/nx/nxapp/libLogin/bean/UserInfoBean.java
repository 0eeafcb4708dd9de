/*
 * Carries the user's phone, name and certificate number behind getters, plus public fields for the
 * certificate type name, code and certification level. Only phoneNo has a setter. toString prints
 * every field, the certificate number included.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

/**
 * 用户信息(userInfo 接口解密后的内容，也以 DES3 加密缓存在 "userInfo")
 */
public class UserInfoBean implements Serializable {

    private String phoneNo;
    private String custName;
    private String certNo;
    /** 证件类型名称与编码 */
    public String certType;
    public String certTypeCode;
    /** 个人实名认证级别 L3 / L4 */
    public String personCertificationLevel;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getCustName() {
        return custName;
    }

    public String getCertNo() {
        return certNo;
    }

    @Override
    public String toString() {
        return "UserInfoBean{" +
                "phoneNo='" + phoneNo + '\'' +
                ", custName='" + custName + '\'' +
                ", certNo='" + certNo + '\'' +
                ", certType='" + certType + '\'' +
                ", certTypeCode='" + certTypeCode + '\'' +
                ", personCertificationLevel='" + personCertificationLevel + '\'' +
                '}';
    }
}
