/*
 * Payload exchanged with a web page, holding a name, an integer loginType, an isCode string and a
 * nested H5SubObject with the detailed parameters. Fields are private and reached through plain
 * getters and setters. toString embeds the nested object's own toString.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class H5Bean implements Serializable {

    /**
     * loginType : 0
     * isCode : 121
     */

    private String name;
    /**
     * A primitive int, so it is 0 when no value is given.
     */
    private int loginType;
    /**
     * May be null; toString then prints "param=null" instead of failing.
     */
    private H5SubObject param;
    private String isCode;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public H5SubObject getParam() {
        return param;
    }

    public void setParam(H5SubObject param) {
        this.param = param;
    }

    public String getIsCode() {
        return isCode;
    }

    public void setIsCode(String isCode) {
        this.isCode = isCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "H5Bean{" +
                "name='" + name + '\'' +
                ", loginType=" + loginType +
                ", param=" + param +
                ", isCode='" + isCode + '\'' +
                '}';
    }
}
