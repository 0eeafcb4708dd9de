package com.icbc.bas.face.utils;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary in one of the places root tools install it.
 */
public class RootUtil {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/bin/su", "/data/local/xbin/su"};

    /**
     * True at the first listed path that exists; false only when none of them exist.
     */
    public static boolean isDeviceRooted() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
