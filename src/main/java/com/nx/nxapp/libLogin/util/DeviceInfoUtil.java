/*
 * Holds device details read from Build when the class loads, plus an app version that is set
 * later, and measures the status bar height.
 */
package com.nx.nxapp.libLogin.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * 设备信息(请求头用)与状态栏高度
 */
public class DeviceInfoUtil {

    public static String osVersion = Build.VERSION.RELEASE;
    public static String deviceBrand = Build.BRAND;
    public static String deviceModel = Build.MODEL;
    /** 启动时由 ContextUtils.init 填入 */
    public static String appVersion = "";

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, and the height is then reported as
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setViewLayoutParams(View view, int width, int height) {
        LoginUtils.setViewLayoutParams(view, width, height);
    }
}
