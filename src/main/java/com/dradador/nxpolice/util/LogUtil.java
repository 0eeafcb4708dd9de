/*
 * Logs debug and error messages under the same nxpolice tag as L, so both appear under one logcat
 * filter.
 */
package com.dradador.nxpolice.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "nxpolice";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
