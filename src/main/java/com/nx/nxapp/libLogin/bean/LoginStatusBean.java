/*
 * Identity status result holding legalIdenStatus and personIdenStatus behind accessors, plus a
 * public personIdenLevel string. All three are Strings, so code values must be compared as text.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class LoginStatusBean implements Serializable {

    /**
     * legalIdenStatus : 1
     * personIdenStatus : 1
     */

    private String legalIdenStatus;
    //0:未认证 1：实名未认证 2：安全未认证
    private String personIdenStatus;
    /**
     * Public, with no accessors, so it is read directly. toString still includes it.
     */
    public String personIdenLevel;

    public String getLegalIdenStatus() {
        return legalIdenStatus;
    }

    public void setLegalIdenStatus(String legalIdenStatus) {
        this.legalIdenStatus = legalIdenStatus;
    }

    public String getPersonIdenStatus() {
        return personIdenStatus;
    }

    public void setPersonIdenStatus(String personIdenStatus) {
        this.personIdenStatus = personIdenStatus;
    }

    @Override
    public String toString() {
        return "LoginStatusBean{" +
                "legalIdenStatus='" + legalIdenStatus + '\'' +
                ", personIdenStatus='" + personIdenStatus + '\'' +
                ", personIdenLevel='" + personIdenLevel + '\'' +
                '}';
    }
}
