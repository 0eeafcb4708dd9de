package com.dradador.nxpolice.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.bean.UserBean;
import com.google.gson.Gson;

/**
 * 登录信息的本地保存
 */
public class SharePrefManager {
    private static final String PREFS_NAME = "nxpolice";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_GUID = "guid";
    private static final String KEY_AUTH_STATUS = "auth_status";
    private static final String KEY_REAL_NAME = "real_name";
    private static final String KEY_ID_NUM = "id_num";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_LOGIN_TYPE = "login_type";
    private static final String KEY_OPENID = "openid";

    private static SharedPreferences prefs() {
        return BaseApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginInfo(String account, String password, String guid, String authStatus,
                                    String realName, String idNum, String userInfo, String loginType,
                                    UserBean user) {
        prefs().edit()
                .putString(KEY_ACCOUNT, account)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_GUID, guid)
                .putString(KEY_AUTH_STATUS, authStatus)
                .putString(KEY_REAL_NAME, realName)
                .putString(KEY_ID_NUM, idNum)
                .putString(KEY_USER_INFO, userInfo)
                .putString(KEY_LOGIN_TYPE, loginType)
                .apply();
        BaseApplication.getInstance().setLoginUser(user);
    }

    /**
     * 保存登录用户，字段同 setLoginInfo
     */
    public static void setLoginUser(UserBean user, String loginType) {
        setLoginInfo(user.getAcountId(), user.getPassword(), user.getGuid(), user.getAuthStatus(), user.getRealName(),
                user.getIdNum(), new Gson().toJson(user), loginType, user);
    }

    public static boolean isLogin() {
        return prefs().contains(KEY_USER_INFO);
    }

    public static String getUserInfo() {
        return prefs().getString(KEY_USER_INFO, "");
    }

    /**
     * 退出登录：忘记登录用户
     */
    public static void clearLoginInfo() {
        prefs().edit().clear().apply();
        BaseApplication.getInstance().setLoginUser(null);
    }

    public static void setOpenid(String openid) {
        prefs().edit().putString(KEY_OPENID, openid).apply();
    }
}
