/*
 * Lazily created, process-wide model that holds the UrlAddress returned by Net.getAppUrl(). The
 * address is read once, when the instance is built. get is synchronized, so concurrent first calls
 * still create only one instance, and getRemote hands back that same object every time.
 */
package com.nx.nxapp.libLogin.base;

import com.nx.nxapp.libLogin.mvp.MvpModel;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.UrlAddress;

public class BaseModel implements MvpModel {

    private static BaseModel instance;
    private UrlAddress urlAddress;

    private BaseModel() {
        urlAddress = Net.getAppUrl();
    }

    public static synchronized BaseModel get() {
        if (instance == null) {
            instance = new BaseModel();
        }
        return instance;
    }

    public UrlAddress getRemote() {
        return urlAddress;
    }
}
