/*
 * Exposes methods that page script in a WebView can call to reach native app features: login,
 * reading the stored user info, starting real-person authentication, navigation and toasts. Every
 * call acts on the single Context given at construction. The navigation methods branch on whether
 * that context is MainActivity: there they switch fragments, and elsewhere they finish the current
 * activity.
 */
package com.dradador.nxpolice.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dradador.nxpolice.MainActivity;
import com.dradador.nxpolice.bean.UserBean;
import com.dradador.nxpolice.prefs.SharePrefManager;
import com.dradador.nxpolice.ui.WebActivity;
import com.dradador.nxpolice.ui.grzx.SRRZStartActivity;
import com.dradador.nxpolice.util.LogUtil;
import com.dradador.nxpolice.util.ToastUtils;
import com.nx.nxapp.libLogin.helper.Login;

public class JavaScriptClass {
    /**
     * requestIdAuth, goBack, goHome and gotoURL cast this to Activity, so those calls need an
     * Activity context.
     */
    private Context context;

    public JavaScriptClass(Context mContext) {
        context = mContext;
    }

    @JavascriptInterface
    public void requestLogin() {
        Login.startLogin(context, new AppLoginCallback(null));
    }

    @JavascriptInterface
    public String getUserInfo() {//获取登录用户信息
        // A logged-out user gives an empty string rather than null, so the page can test for
        // empty.
        if (!SharePrefManager.isLogin())
            return "";
        else
            return SharePrefManager.getUserInfo();
    }

    @JavascriptInterface
    public void requestIdAuth() { // 提交实人认证信息
        if (BaseApplication.getInstance().getLoginUser() != null) {
            // Authentication counts as pending if isInAuth() is true or checkAuthResult() equals
            // 1; with no login user nothing happens at all.
            if (BaseApplication.getInstance().getLoginUser().isInAuth()
                    || BaseApplication.getInstance().getLoginUser().checkAuthResult() == 1) {
                ToastUtils.showToast(context, "实人认证审核中，请耐心等待.");
            } else {
                Intent intent = new Intent(context, SRRZStartActivity.class);
                ((Activity) context).startActivityForResult(intent, SRRZStartActivity.REQUESTCODE);
            }
        }

    }

    /**
     * 返回action
     */
    @JavascriptInterface
    public void goBack() {
        LogUtil.d("goBack ");
        // Inside MainActivity, going back shows fragment 0 instead of closing the main screen.
        if (context instanceof MainActivity) {
            ((MainActivity) context).switchFragment(0);
        } else {
            ((Activity) context).finish();
        }
    }

    /**
     * 返回首页
     */
    @JavascriptInterface
    public void goHome() {
        LogUtil.d("goHome ");
        if (context instanceof MainActivity) {
            ((MainActivity) context).switchFragment(0);
            ((MainActivity) context).refreshWebFragment();
        } else {
            // Elsewhere MainActivity is started and the current activity is finished.
            Intent intent = new Intent(context, MainActivity.class);
            ((Activity) context).startActivity(intent);
            ((Activity) context).finish();
        }
    }

    /**
     * 跳转到指定地址
     */
    @JavascriptInterface
    public void gotoURL(String data) {
        LogUtil.d("gotoURL " + data);
        WebActivity.open(new WebActivity.Builder().setTitle("个人信息").setUrl(data).setAutoTitle(true).setContext(context));
        // The current activity is finished so the new page takes its place, but MainActivity is
        // kept open.
        if (!(context instanceof MainActivity)) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public boolean isInAuth() {
        UserBean loginUser = BaseApplication.getInstance().getLoginUser();
        boolean isInAuth = false;
        // With no login user this returns false and shows no toast.
        if (loginUser != null) {
            LogUtil.d("isInAuth1");
            if (BaseApplication.getInstance().getLoginUser().isInAuth()
                    || BaseApplication.getInstance().getLoginUser().checkAuthResult() == 1) {
                LogUtil.d("isInAuth2");
                // The toast is a side effect of the check, the same message that requestIdAuth
                // shows.
                ToastUtils.showToast(context, "实人认证审核中，请耐心等待.");
                isInAuth = true;
            } else {
                isInAuth = false;
            }
        }
        return isInAuth;
    }

    @JavascriptInterface
    public void Toast(String data) {
        ToastUtils.showToast(context, data);
    }
}
