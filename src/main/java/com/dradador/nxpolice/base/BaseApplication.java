package com.dradador.nxpolice.base;

import android.app.Application;
import android.text.TextUtils;

import com.dradador.nxpolice.bean.UserBean;
import com.dradador.nxpolice.config.Constant;
import com.dradador.nxpolice.prefs.SharePrefManager;
import com.google.gson.Gson;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.UrlHelper;
import com.nx.nxapp.libLogin.util.ContextUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    private UserBean loginUser;

    private final Map<String, String> cache = new HashMap<>();

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the login library's hosts come from the setting
        UrlHelper.BASE_URL_APP = Constant.HOST;
        UrlHelper.BASE_URL_TYSL = Constant.HOST;
        UrlHelper.BASE_URL_TYSFRZ = Constant.HOST;
        Net.baseUrl = Constant.HOST + "/";
        ContextUtils.init(this);
    }

    /**
     * 当前登录用户，未登录时为 null
     */
    public UserBean getLoginUser() {
        if (loginUser == null && SharePrefManager.isLogin()) {
            String userInfo = SharePrefManager.getUserInfo();
            if (!TextUtils.isEmpty(userInfo)) {
                loginUser = new Gson().fromJson(userInfo, UserBean.class);
            }
        }
        return loginUser;
    }

    public void setLoginUser(UserBean loginUser) {
        this.loginUser = loginUser;
    }

    /**
     * 页面之间传递的临时数据
     */
    public Map<String, String> getCache() {
        return cache;
    }
}
