/*
 * One nationality entry with a code, Chinese and English names, and a numeric id, plus an isClick
 * flag. isClick is absent from the sample keys and defaults to false. All fields are public and
 * read directly.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

/**
 * 国籍
 */
public class CertificateCountryBean implements Serializable {

    /**
     * countryCode : CHN
     * countryNameCn : 中国
     * countryNameEn : CHINA
     * id : 50
     */
    public String countryCode;
    public String countryNameCn;
    public String countryNameEn;
    /**
     * A primitive int, so it is 0 when missing.
     */
    public int id;
    public boolean isClick;

    @Override
    public String toString() {
        return "CertificateCountryBean{" +
                "countryCode='" + countryCode + '\'' +
                ", countryNameCn='" + countryNameCn + '\'' +
                ", countryNameEn='" + countryNameEn + '\'' +
                ", id=" + id +
                ", isClick=" + isClick +
                '}';
    }
}
