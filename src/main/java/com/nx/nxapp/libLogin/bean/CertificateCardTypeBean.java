/*
 * One document-type entry with a name, a code and a numeric id, plus an isClick flag. isClick is
 * not among the keys in the sample and stays false unless it is set.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

/**
 * 证件类型
 */
public class CertificateCardTypeBean implements Serializable {

    /**
     * credTypeName : 居民身份证
     * credTypeCode : 10
     * id : 5
     */
    public String credTypeName;
    public String credTypeCode;
    /**
     * A primitive int, so it is 0 rather than null when no value is supplied.
     */
    public int id;
    public boolean isClick;

    @Override
    public String toString() {
        return "CertificateCardTypeBean{" +
                "credTypeName='" + credTypeName + '\'' +
                ", credTypeCode='" + credTypeCode + '\'' +
                ", id=" + id +
                ", isClick=" + isClick +
                '}';
    }
}
