/*
 * Carries the name and certificate number recognised from an ID card photo; it has getters only,
 * and toString prints both.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

/**
 * 身份证照片识别结果
 */
public class IdCardBean implements Serializable {

    private String custName;
    private String certNo;

    public String getCustName() {
        return custName;
    }

    public String getCertNo() {
        return certNo;
    }

    @Override
    public String toString() {
        return "IdCardBean{custName='" + custName + "', certNo='" + certNo + "'}";
    }
}
