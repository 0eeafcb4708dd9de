/*
 * Wrapper around a list of document-type entries. credTypeList stays null, not empty, when no list
 * is supplied.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;
import java.util.List;

public class CertificateCardTypeListBean implements Serializable {

    public List<CertificateCardTypeBean> credTypeList;

    @Override
    public String toString() {
        return "CertificateCardTypeListBean{" +
                "credTypeList=" + credTypeList +
                '}';
    }
}
