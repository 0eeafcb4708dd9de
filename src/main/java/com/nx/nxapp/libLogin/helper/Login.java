/*
 * Provides entry points for login, logout, password setting and user info retrieval, and each one
 * stores the caller's callback in a static field before starting an activity or a network request.
 * The asynchronous handlers below read that callback back through the static getters, so each
 * field holds only the latest caller's callback. Being logged in means the cache holds a non-empty
 * token, and password setting and user info retrieval check that first. User info retrieval runs
 * in two steps: fetching a salt and uuid, then requesting the user info, which is decoded with
 * that salt, cached in encrypted form and handed back as JSON.
 */
package com.nx.nxapp.libLogin.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.activity.LoginActivity;
import com.nx.nxapp.libLogin.activity.PasswordActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.bean.LoginSuccessBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class Login {

    private static LoginCallback loginCallback;
    private static LogoutCallback logoutCallback;
    private static setNewPawCallback setNewPawCallback;
    private static GetUserInfoCallback getUserInfoCallback;

    /**
     * Private constructor, because all members are static.
     */
    private Login() {
    }

    public static LoginCallback getCallback() {
        return loginCallback;
    }

    public static LogoutCallback getLogoutCallback() {
        return logoutCallback;
    }

    public static setNewPawCallback getSetNewPawCallback() {
        return setNewPawCallback;
    }

    public static GetUserInfoCallback getUserInfoCallback() {
        return getUserInfoCallback;
    }

    public static void startLogin(Context context, LoginCallback loginCallback) {
        Login.loginCallback = loginCallback;
        Intent intent = new Intent(context, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an activity,
        // such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the verification screen with no "from" extra, no login check and no callback, unlike
     * Authentication.startAuthentication.
     */
    public static void startAuthentication(Context context) {
        context.startActivity(new Intent(context, VerificationIDActivity.class));
    }

    public static void setNewPaw(Context context, setNewPawCallback setNewPawCallback) {
        Login.setNewPawCallback = setNewPawCallback;
        if (isLogin(context)) {
            Intent intent = new Intent(context, PasswordActivity.class);
            intent.putExtra("from", "set_new");
            context.startActivity(intent);
        } else {
            ToastUtil.myShow("请先登录");
        }
    }

    public static void logout(LogoutCallback logoutCallback) {
        // Stored before the request starts, since the response handlers read it through
        // getLogoutCallback.
        Login.logoutCallback = logoutCallback;
        appLogOut();
    }

    public interface setNewPawCallback {
        void setNewPawFaild(String retCode, String retMessage);

        void setNewPawSuccess(String role);
    }

    public interface LogoutCallback {
        void LogoutFaild(String retCode, String retMessage);

        void LogoutSuccess(String role);
    }

    public interface GetUserInfoCallback {
        void getUserInfoFailEd(String retCode, String retMessage);

        void getUserInfoSuccess(String role);
    }

    public interface LoginCallback {
        void loginFaild(String retCode, String retMessage);

        void loginSuccess(String role);
    }

    public static boolean isLogin(Context context) {
        // Only the cached token decides the result: null or empty gives false, and any other
        // string gives true.
        String token = ContextUtils.mCache.getAsString("token");
        if (TextUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    private static void appLogOut() {
        new RxHelper().load(Net.getAppUrl().logOut()).callBack(new RxHelper.CallBackAdapter() {
            @Override
            public void onSuccess(List list, Object msg) {
                // The local cache is cleared only when the server confirms logout. On error it is
                // kept, and the caller gets the server's code and message.
                UserInfoUtils.clearCache();
                // The callback gets a fixed success message in place of a role, before the toast
                // is shown.
                Login.getLogoutCallback().LogoutSuccess("退出登录成功");
                ToastUtil.myShow("退出登录成功");
            }

            @Override
            public void onError(String retCode, String retMessage) {
                LogUtil.e(" logout retCode=" + retCode);
                LogUtil.e(" logout retMessage=" + retMessage);
                Login.getLogoutCallback().LogoutFaild(retCode, retMessage);
                ToastUtil.myShow(retMessage);
            }
        }).start();
    }

    public static void getUserInfo(Context context, GetUserInfoCallback getUserInfoCallback) {
        Login.getUserInfoCallback = getUserInfoCallback;
        if (isLogin(context)) {
            // The user info request needs the salt and uuid, so retrieval starts by fetching them.
            getSalt(context);
        } else {
            ToastUtil.myShow("请先登录");
        }
    }

    /**
     * If fetching the salt fails, the GetUserInfoCallback is told so.
     */
    private static void getSalt(final Context context) {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                String salt = saltBean.salt;
                String uuid = saltBean.uuid;

                getUserInfoMsg(context, salt, uuid);
            }

            @Override
            public void error(String msg) {
                // Code 9999 marks a salt failure, apart from the 9998 used below for an empty or
                // undecodable user info response.
                Login.getUserInfoCallback().getUserInfoFailEd("9999", msg);
                ToastUtil.myShow(msg);
            }
        });
    }

    private static void getUserInfoMsg(final Context context, final String salt, String uuid) {
        // The uuid comes from the same salt response whose salt later decodes the reply. encStr is
        // sent empty and isEncode as "true".
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("encStr", "");
        map.put("isEncode", "true");
        map.put("clientId", ContextUtils.mClientId);

        RequestBody requestBody = RequestBodyUtil.creat(map);

        // Shown before the request, and both onSuccess and onError close it, so every completed
        // request hides it.
        DialogUtils.showLoading(context, "");
        new RxHelper().load(BaseModel.get().getRemote().getUserInfo(requestBody)).callBack(new RxHelper.CallBackAdapter<String>() {
            @Override
            public void onSuccess(List list, String decodeInfo) {
                DialogUtils.closeLoadingDialog();
                // An empty response is reported as a failure.
                if (!TextUtils.isEmpty(decodeInfo)) {
                    Gson gson = new Gson();
                    try {
                        // The response is decoded with the salt and then parsed. Any failure here,
                        // or in the steps after it, is reported as a failure.
                        UserInfoBean userInfoBean = gson.fromJson(SaltUtils.decodeString(decodeInfo, salt), UserInfoBean.class);
                        // The parsed bean is serialised again and stored, encrypted, under the
                        // "userInfo" cache key.
                        String s = new Gson().toJson(userInfoBean);
                        ContextUtils.mCache.put("userInfo", AndroidDes3Util.encode(s));

                        String token = ContextUtils.mCache.getAsString("token");

                        // The result handed to the caller combines the cached token and loginType
                        // with the new user info. certificateSno and corpName are always empty
                        // here.
                        LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                        loginSuccessBean.token = token;
                        loginSuccessBean.userInfoBean = userInfoBean;
                        loginSuccessBean.loginType = ContextUtils.mCache.getAsString("loginType");
                        loginSuccessBean.certificateSno = "";
                        loginSuccessBean.corpName = "";

                        Login.getUserInfoCallback().getUserInfoSuccess(new Gson().toJson(loginSuccessBean));
                        ToastUtil.myShow("获取用户信息成功");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Login.getUserInfoCallback().getUserInfoFailEd("9998", "获取用户信息失败");
                    }
                } else {
                    Login.getUserInfoCallback().getUserInfoFailEd("9998", "获取用户信息失败");
                }
            }

            @Override
            public void onError(String retCode, String retMessage) {
                DialogUtils.closeLoadingDialog();
                // Network errors pass the server's code and message straight to the caller, then
                // show the message as a toast.
                Login.getUserInfoCallback().getUserInfoFailEd(retCode, retMessage);
                ToastUtil.myShow(retMessage);
            }
        }).start();
    }

}
