/*
 * Wrapper around a list of nationality entries. countryList remains null when no list is supplied,
 * so callers must check before iterating.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;
import java.util.List;

public class CertificateCountryListBean implements Serializable {

    public List<CertificateCountryBean> countryList;

    @Override
    public String toString() {
        return "CertificateCountryListBean{" +
                "countryList=" + countryList +
                '}';
    }
}
