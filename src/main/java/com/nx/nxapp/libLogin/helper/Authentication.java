/*
 * Starts the identity verification screens for a logged-in user and holds, in static fields, the
 * callback given by the latest call of each kind. Personal verification opens
 * VerificationIDActivity. Legal verification opens AuthenticationActivity, but only once
 * isAuthentication finds a personal certification level of L3 or L4 in the cached user info. When
 * a precondition fails, a toast is shown and the stored callback is not called.
 */
package com.nx.nxapp.libLogin.helper;

import android.content.Context;
import android.content.Intent;

import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;

public class Authentication {

    /**
     * Replaced on every startAuthentication call, even when the screen is not opened, so only the
     * most recent caller is reachable through the getter.
     */
    private static AuthenticationCallback authenticationCallback;
    private static LegalAuthenticationCallback legalAuthenticationCallback;

    public static AuthenticationCallback getAuthenticationCallback() {
        return authenticationCallback;
    }

    public static LegalAuthenticationCallback getLegalAuthenticationCallback() {
        return legalAuthenticationCallback;
    }

    public interface LegalAuthenticationCallback {
        void LegalAuthenticationFaild(String retCode, String retMessage);

        void LegalAuthenticationSuccess(String legalAuthenticationInfo);
    }

    public interface AuthenticationCallback {
        void AuthenticationFaild(String retCode, String retMessage);

        void AuthenticationSuccess(String AuthenticationInfo);
    }

    public static void startAuthentication(Context context, AuthenticationCallback authenticationCallback) {
        Authentication.authenticationCallback = authenticationCallback;
        if (Login.isLogin(context)) {
            Intent intent = new Intent(context, VerificationIDActivity.class);
            intent.putExtra("from", AppConstants.AUTHENTICATION_FLAG_THIRD);
            context.startActivity(intent);
        } else {
            ToastUtil.myShow("请先登录");
        }
    }

    public static void startLegalAuthentication(Context context, LegalAuthenticationCallback legalAuthenticationCallback) {
        Authentication.legalAuthenticationCallback = legalAuthenticationCallback;
        if (Login.isLogin(context)) {
            // Legal verification builds on personal verification: without level L3 or L4 the user
            // is told to finish personal verification first.
            if (isAuthentication()) {
                Intent intent = new Intent(context, AuthenticationActivity.class);
                intent.putExtra("from", AppConstants.AUTHENTICATION_LEGAL_FLAG_THIRD);
                context.startActivity(intent);
            } else {
                ToastUtil.myShow("请先进行个人认证");
            }
        } else {
            ToastUtil.myShow("请先登录");
        }
    }

    // 判断是否认证
    public static boolean isAuthentication() {
        // A missing user info record, a null level or any level other than L3 and L4, such as L2,
        // gives false.
        UserInfoBean userInfo = UserInfoUtils.getUserInfo();
        if (userInfo != null) {
            String personCertificationLevel = userInfo.personCertificationLevel;
            if ("L3".equals(personCertificationLevel) || "L4".equals(personCertificationLevel)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
