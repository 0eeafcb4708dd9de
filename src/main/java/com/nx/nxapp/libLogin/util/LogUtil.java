/*
 * Logs errors under one tag; a null message is printed as null.
 */
package com.nx.nxapp.libLogin.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "libLogin";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
