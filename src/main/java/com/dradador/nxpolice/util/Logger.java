/*
 * Keeps face check logs under their own tag, apart from the nxpolice messages, and prints a null
 * message as "null".
 */
package com.dradador.nxpolice.util;

import android.util.Log;

/**
 * 人脸核验日志
 */
public class Logger {
    private static final String TAG = "nxpolice-face";

    public static void LOGD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void LOGE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
