/*
 * Legal-person entry holding enterprise name, uniCode, person name and certificate number. These
 * are private with accessors, while corpName, certificateSno and id are public fields with no
 * accessors. isClick is a private boolean. Code must reach the two groups differently, but
 * toString prints all eight fields.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class LegalPersonBean implements Serializable {

    private String entName;
    private String uniCode;
    private String personName;
    private String personCertNo;
    /**
     * These three fields are public and have no getters or setters, so they are read and written
     * directly.
     */
    public String corpName;
    public String certificateSno;
    public String id;
    /**
     * Defaults to false. Following boolean accessor naming, the getter is isClick and the setter
     * is setClick.
     */
    private boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getUniCode() {
        return uniCode;
    }

    public void setUniCode(String uniCode) {
        this.uniCode = uniCode;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonCertNo() {
        return personCertNo;
    }

    public void setPersonCertNo(String personCertNo) {
        this.personCertNo = personCertNo;
    }

    @Override
    public String toString() {
        return "LegalPersonBean{" +
                "entName='" + entName + '\'' +
                ", uniCode='" + uniCode + '\'' +
                ", personName='" + personName + '\'' +
                ", personCertNo='" + personCertNo + '\'' +
                ", corpName='" + corpName + '\'' +
                ", certificateSno='" + certificateSno + '\'' +
                ", id='" + id + '\'' +
                ", isClick=" + isClick +
                '}';
    }
}
