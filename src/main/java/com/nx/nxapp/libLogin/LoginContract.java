/*
 * Declares the callbacks each login-library screen receives from its presenter, one nested
 * interface per screen, each extending MvpView. Requests come in Success/Fail pairs: success hands
 * on the list and the single data item of RxHelper's onSuccess, failure the server's code and
 * message. ForgetPasswordPresenter, for example, calls ForgetPasswordConfirmSuccess, LoginSuccess
 * or getUserInfoSuccess on ForgetPasswordView, and GetVerificationCodePresenter calls the Send and
 * Check pairs of GetVerificationCodeView.
 */
package com.nx.nxapp.libLogin;

import com.nx.nxapp.libLogin.bean.AppRegisterBean;
import com.nx.nxapp.libLogin.bean.LoginResultBean;
import com.nx.nxapp.libLogin.bean.LoginStatusBean;
import com.nx.nxapp.libLogin.mvp.MvpView;

import java.util.List;

/**
 * 各页面与其 Presenter 之间的回调
 */
public interface LoginContract {

    interface LoginView extends MvpView {
        /**
         * The list is raw, so implementations must cast its elements themselves.
         */
        void LoginPhoneStatusSuccess(List result, LoginStatusBean loginStatusBean);

        void LoginPhoneStatusFail(String retCode, String retMessage);

        /**
         * The data arrives as Object, so the receiving screen has to know the real response type.
         */
        void LoginGetVerificationCodeSuccess(List result, Object object);

        void LoginGetVerificationCodeFail(String retCode, String retMessage);

        void LoginSuccess(List result, Object object);

        void LoginFail(String retCode, String retMessage);

        void FaceLoginSuccess(List result, LoginResultBean object);

        void FaceLoginFail(String retCode, String retMessage);

        void ThirdLoginSuccess(List result, AppRegisterBean appRegisterBean);

        void ThirdLoginFail(String retCode, String retMessage);

        /**
         * The user info arrives as a String, not as a UserInfoBean; any parsing is left to the
         * screen.
         */
        void getUserInfoSuccess(List result, String object);

        void getUserInfoFail(String retCode, String retMessage);
    }

    interface SetLoginPwdView extends MvpView {
        /**
         * SetLoginPwdView combines sending a code, setting the password, confirming a reset,
         * logging in and fetching user info in one screen.
         */
        void GetVerificationCodeSendSuccess(List list, Object result);

        void GetVerificationCodeSendFail(String code, String msg);

        void SetLoginPwdPwdSuccess(List list, Object result);

        void SetLoginPwdFail(String code, String msg);

        void ForgetPasswordConfirmSuccess(List list, Object result);

        void ForgetPasswordConfirmFail(String code, String msg);

        void LoginSuccess(List list, Object result);

        void LoginFail(String code, String msg);

        void getUserInfoSuccess(List list, String result);

        void getUserInfoFail(String code, String msg);
    }

    interface RegisterView extends MvpView {
        void registerWithPhoneNumSucceed(List<AppRegisterBean> list, AppRegisterBean appRegisterBean);

        void registerWithPhoneNumFailed(String errorCode, String msg);

        void registerWithWechatSucceed(List<AppRegisterBean> list, AppRegisterBean appRegisterBean);

        void registerWithWechatFailed(String errorCode, String msg);

        /**
         * Unlike every other success callback here, this one gets no data from the response.
         */
        void requestVerifyCodeSucceed();

        void requestVerifyCodeFailed(String errorCode, String msg);

        /**
         * Reports whether the account exists through the LoginStatusBean, not through success or
         * failure.
         */
        void checkUserExistSucceed(List<LoginStatusBean> list, LoginStatusBean bean);

        void checkUserExistFailed(String errorCode, String msg);
    }

    interface ForgetPasswordView extends MvpView {
        /**
         * Same three pairs as in SetLoginPwdView, but as separate methods of a separate interface,
         * so a presenter bound to one view type cannot call the other.
         */
        void ForgetPasswordConfirmSuccess(List list, Object data);

        void ForgetPasswordConfirmFail(String retCode, String retMessage);

        void LoginSuccess(List list, Object data);

        void LoginFail(String retCode, String retMessage);

        void getUserInfoSuccess(List list, String result);

        void getUserInfoFail(String retCode, String retMessage);
    }

    interface GetVerificationCodeView extends MvpView {
        /**
         * Send and Check share one view, so a screen shows both the sending and the checking of a
         * code.
         */
        void GetVerificationCodeSendSuccess(List data, Object obj);

        void GetVerificationCodeSendFail(String retCode, String retMsg);

        void GetVerificationCodeCheckSuccess(List data, Object obj);

        void GetVerificationCodeCheckFail(String retCode, String retMsg);
    }

    interface ModifyPwdView extends MvpView {
        /**
         * One pair only: the outcome of changing the password.
         */
        void ModifyPwdSuccess(List list, Object data);

        void ModifyPwdFail(String code, String msg);
    }
}
