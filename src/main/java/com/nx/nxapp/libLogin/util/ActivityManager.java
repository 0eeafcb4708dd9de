/*
 * Keeps one process-wide list of open activities so they can be closed one at a time, by exact
 * class, or all together; the single instance is created on first use.
 */
package com.nx.nxapp.libLogin.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录库已打开页面的栈
 */
public class ActivityManager {

    private static ActivityManager activityManager;
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getActivityManager() {
        if (activityManager == null) {
            activityManager = new ActivityManager();
        }
        return activityManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * 移出栈并关闭
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public void finishActivityClass(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from activities during the loop; ==
        // matches the exact class only, so subclasses stay open.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    public void exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }
}
