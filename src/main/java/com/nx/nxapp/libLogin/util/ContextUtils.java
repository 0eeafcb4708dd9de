/*
 * Holds the login library's process-wide state in static fields: the Application, a cache backed
 * by SharedPreferences, a persistent client id and the last salt fetched from the server. init
 * must run once before anything else, because application, mCache and mClientId are set only
 * there. getSaltAndUuid hands its callback a SaltBean, reusing the stored one while it is fresh;
 * otherwise it fetches a new one and records when it arrived.
 */
package com.nx.nxapp.libLogin.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RxHelper;

import java.util.List;
import java.util.UUID;

/**
 * 登录库的全局状态：应用、本地缓存、客户端标识，以及加密请求所需的盐值和uuid
 */
public class ContextUtils {

    /** 盐值取到后在这段时间内复用，firstSaltTime 置 0 即重新获取 */
    private static final long SALT_VALID_TIME = 60 * 1000;

    private static ContextUtils instance;
    private static SaltBean saltBean;

    public static Cache mCache;
    public static String mClientId;
    /**
     * Holds the wall-clock time of the last successful salt fetch; 0 means there is none yet.
     */
    public static long firstSaltTime;

    public Application application;

    public static ContextUtils getInstance() {
        if (instance == null) {
            instance = new ContextUtils();
        }
        return instance;
    }

    /**
     * 应用启动时调用一次
     */
    public static void init(Application application) {
        getInstance().application = application;
        mCache = new Cache(application.getSharedPreferences("lib_login_cache", Context.MODE_PRIVATE));
        // 客户端标识不放在 mCache 里：退出登录会清空 mCache
        Cache client = new Cache(application.getSharedPreferences("lib_login_client", Context.MODE_PRIVATE));
        mClientId = client.getAsString("clientId");
        if (TextUtils.isEmpty(mClientId)) {
            // A new id is a random UUID with its four hyphens removed, which leaves 32 hex
            // characters; it is stored in its own preferences file so later runs reuse it.
            mClientId = UUID.randomUUID().toString().replace("-", "");
            client.put("clientId", mClientId);
        }
        try {
            // If the package lookup fails, appVersion keeps its initial value and the exception is
            // only printed.
            DeviceInfoUtil.appVersion = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取盐值和uuid
     */
    public static void getSaltAndUuid(final SaltAndUuidCallBack callBack) {
        // Example: a salt fetched at 100000 ms is reused at 150000 ms (50000 < 60000) but fetched
        // again at 170000 ms; calls made before the first reply arrives each start their own
        // request.
        if (saltBean != null && firstSaltTime != 0 && System.currentTimeMillis() - firstSaltTime < SALT_VALID_TIME) {
            callBack.success(saltBean);
            return;
        }
        new RxHelper().load(Net.getAppUrl().getSalt()).callBack(new RxHelper.CallBackAdapter<SaltBean>() {
            @Override
            public void onSuccess(List<SaltBean> list, SaltBean data) {
                saltBean = data;
                firstSaltTime = System.currentTimeMillis();
                callBack.success(data);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // Only the message reaches the caller; the error code is dropped, and any stored
                // salt is kept.
                callBack.error(errMsg);
            }
        }).start();
    }

    public interface SaltAndUuidCallBack {
        void success(SaltBean saltBean);

        void error(String msg);
    }

    /**
     * 键值缓存(保存在 SharedPreferences 中)
     */
    public static class Cache {
        private final SharedPreferences preferences;

        Cache(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public String getAsString(String key) {
            return preferences.getString(key, null);
        }

        public void put(String key, String value) {
            // apply updates memory at once and writes to disk in the background, so a later read
            // sees the value, but the write can be lost if the process dies first.
            preferences.edit().putString(key, value).apply();
        }

        public void remove(String key) {
            preferences.edit().remove(key).apply();
        }

        public void clear() {
            preferences.edit().clear().apply();
        }
    }
}
