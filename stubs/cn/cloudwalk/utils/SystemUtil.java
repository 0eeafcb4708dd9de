package cn.cloudwalk.utils;

import android.os.Build;

/** Stand-in (CloudWalk system helper, not the vendor's). */
public class SystemUtil {
    public static String getSystemModel() {
        return Build.MODEL;
    }
}
