/*
 * Holds state for a pending jump in static fields: the h5Url, the service, authority, payment and
 * forward fields, and a push flag. It also holds one callback on a lazily created shared instance.
 */
package com.nx.nxapp.libLogin.helper;

import com.nx.nxapp.libLogin.net.Net;

public class JumpHelper {

    public static String h5Url, serviceId, serviceName, authority, paymentSubType, forwardType;
    public static boolean fromPush;

    private Callback callback;
    private static JumpHelper instance;

    public static JumpHelper getInstance() {
        if (instance == null) {
            synchronized (Net.class) {
                if (instance == null) {
                    instance = new JumpHelper();
                }
            }
        }
        return instance;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Resets the callback and all six string fields, while fromPush keeps its value.
     */
    public void cleanHelper() {
        callback = null;
        h5Url = null;
        authority = null;
        serviceId = null;
        serviceName = null;
        paymentSubType = null;
        forwardType = null;
    }

    public interface Callback {
        void success();
    }
}
