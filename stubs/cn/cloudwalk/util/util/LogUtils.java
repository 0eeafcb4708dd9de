package cn.cloudwalk.util.util;

import android.util.Log;

/** Stand-in (CloudWalk log helper of the detector, not the vendor's). */
public class LogUtils {
    public static void LOGI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
