package com.dradador.nxpolice.testrecordvedio.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.config.Constant;

/**
 * 唇语认证的小量配置，存于 SharedPreferences
 */
public class TinyData {
    private static final String NAME = "tiny_data";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 唇语服务地址(含协议)，即设置 Constant.HOST
     */
    public static String getAddr() {
        return Constant.HOST;
    }

    public static String getAppId() {
        return prefs().getString("app_id", "");
    }

    public static String getAppSecret() {
        return prefs().getString("app_secret", "");
    }

    /**
     * 录制结束后是否自动上传识别
     */
    public static boolean getAutoUpload() {
        return prefs().getBoolean("auto_upload", true);
    }

    /**
     * 开始页提示音的播放计数：为负时(前三次)须听完提示才能开始
     */
    public static int getPlayCounter() {
        return prefs().getInt("play_counter", -3);
    }

    public static void setPlayCounter(int counter) {
        prefs().edit().putInt("play_counter", counter).apply();
    }
}
