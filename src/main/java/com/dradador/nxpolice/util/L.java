/*
 * Logs errors under the shared nxpolice tag; String.valueOf turns a null message into "null".
 */
package com.dradador.nxpolice.util;

import android.util.Log;

/**
 * 简短日志
 */
public class L {
    private static final String TAG = "nxpolice";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
