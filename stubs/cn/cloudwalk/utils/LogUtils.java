package cn.cloudwalk.utils;

import android.util.Log;

/** Stand-in (CloudWalk log helper, not the vendor's): tagged logcat lines; info lines can be switched off. */
public class LogUtils {
    private static boolean logI = true;

    public static String makeLogTag(String name) {
        return "cw_" + name;
    }

    public static void setLogI(boolean enabled) {
        logI = enabled;
    }

    public static void LOGI(String tag, String msg) {
        if (logI) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void LOGE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
