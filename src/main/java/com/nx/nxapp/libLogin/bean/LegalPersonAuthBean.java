/*
 * Legal-person authorization record holding the corporate name and type, certificate serial
 * number, record id and owning user id. It also holds the legal representative's name, certificate
 * number and certificate type. All values are Strings except the boolean isClick. Every field is
 * private with a getter and setter, and toString prints all nine fields.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class LegalPersonAuthBean implements Serializable {

    private String corpName;
    private String legalCertNo;
    private String legalName;
    private String certificateSno;
    private String corpType;
    /**
     * Held as a String, unlike the int ids in the certificate beans.
     */
    private String id;
    private String legalCertType;
    private String userId;
    /**
     * Defaults to false. The accessor pair is isClick/setClick, so by JavaBeans naming the
     * property is called click while the field is called isClick.
     */
    private boolean isClick;

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getLegalCertNo() {
        return legalCertNo;
    }

    public void setLegalCertNo(String legalCertNo) {
        this.legalCertNo = legalCertNo;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getCertificateSno() {
        return certificateSno;
    }

    public void setCertificateSno(String certificateSno) {
        this.certificateSno = certificateSno;
    }

    public String getCorpType() {
        return corpType;
    }

    public void setCorpType(String corpType) {
        this.corpType = corpType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLegalCertType() {
        return legalCertType;
    }

    public void setLegalCertType(String legalCertType) {
        this.legalCertType = legalCertType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isClick() {
        return isClick;
    }

    /**
     * The parameter is named click, so the assignment needs no this to reach the isClick field.
     */
    public void setClick(boolean click) {
        isClick = click;
    }

    @Override
    public String toString() {
        return "LegalPersonAuthBean{" +
                "corpName='" + corpName + '\'' +
                ", legalCertNo='" + legalCertNo + '\'' +
                ", legalName='" + legalName + '\'' +
                ", certificateSno='" + certificateSno + '\'' +
                ", corpType='" + corpType + '\'' +
                ", id='" + id + '\'' +
                ", legalCertType='" + legalCertType + '\'' +
                ", userId='" + userId + '\'' +
                ", isClick=" + isClick +
                '}';
    }
}
