/*
 * Rejects taps that come within 500 ms of the last accepted one, using a single timer for the
 * whole process.
 */
package com.nx.nxapp.libLogin.util;

import android.os.SystemClock;

/**
 * 防止重复点击
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上次有效点击不足 500 ms 时返回 true
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // The start value of -500 lets the first tap pass; a rejected tap leaves lastClickTime
        // unchanged, so taps at 1000, 1300 and 1600 ms return false, true, false.
        if (now >= lastClickTime && now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
