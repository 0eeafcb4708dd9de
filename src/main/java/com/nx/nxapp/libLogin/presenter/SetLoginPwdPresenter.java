/*
 * Sends password and login requests to the remote service and relays each outcome to a
 * LoginContract.SetLoginPwdView. Unlike the registration presenter, it never passes the view to
 * RxHelper. Instead, the setLoginPwd, forgetPaw and login callbacks close the global loading
 * dialog through DialogUtils themselves. getUserInfo and sendVerifyCode leave the dialog alone,
 * and getUserInfo also chains noCloseLoading(). Every callback checks getRootView() for null
 * before notifying it, and the presenter keeps no state of its own.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.LogUtil;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SetLoginPwdPresenter extends BasePresenter<BaseModel, LoginContract.SetLoginPwdView> {
    public SetLoginPwdPresenter() {
    }

    public void setLoginPwd(Map<String, String> params) {
        RequestBody requestBody = RequestBodyUtil.creat(params);
        new RxHelper()
                .load(BaseModel.get().getRemote().setMyPassword(requestBody))
                .callBack(new RxHelper.CallBackAdapter() {
                    @Override
                    public void onSuccess(List list, Object o) {
                        // The dialog closes before the view check, so it closes even when no view
                        // remains to receive the result.
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().SetLoginPwdPwdSuccess(list, o);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        // All three credential methods log errors with the same "login" prefix,
                        // including password set and reset.
                        LogUtil.e("login e==" + error);
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().SetLoginPwdFail(code, error);
                        }
                    }

                }).start();
    }

    /**
     * Same flow as setLoginPwd against forgetPawConfirm, reporting through the
     * ForgetPasswordConfirm view methods.
     */
    public void forgetPaw(Map<String, String> params) {
        RequestBody requestBody = RequestBodyUtil.creat(params);
        new RxHelper()
                .load(BaseModel.get().getRemote().forgetPawConfirm(requestBody))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object o) {
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().ForgetPasswordConfirmSuccess(list, o);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtil.e("login e==" + error);
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().ForgetPasswordConfirmFail(code, error);
                        }
                    }

                }).start();
    }

    /**
     * Password login; only the endpoint and the view callbacks differ from the two methods above.
     */
    public void login(Map<String, String> params) {
        RequestBody requestBody = RequestBodyUtil.creat(params);
        new RxHelper()
                .load(BaseModel.get().getRemote().loginByPaw(requestBody))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object o) {
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().LoginSuccess(list, o);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtil.e("login e==" + error);
                        DialogUtils.closeLoadingDialog();
                        if (getRootView() != null) {
                            getRootView().LoginFail(code, error);
                        }
                    }

                }).start();
    }

    public void getUserInfo(String uuid) {
        // Builds its own four-entry map instead of taking one from the caller. It holds the uuid
        // argument, two fixed fields (encStr, isEncode) and the client id read from
        // ContextUtils.mClientId at call time. For example, getUserInfo("u1") sends uuid=u1 and
        // isEncode=true alongside the other two.
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("encStr", "");
        params.put("isEncode", "true");
        params.put("clientId", ContextUtils.mClientId);

        RequestBody requestBody = RequestBodyUtil.creat(params);
        // noCloseLoading() is chained between callBack and start, and neither callback closes the
        // dialog, so nothing in this method closes it.
        new RxHelper()
                .load(BaseModel.get().getRemote().getUserInfo(requestBody))
                .callBack(new RxHelper.CallBackAdapter<String>() {
                    @Override
                    public void onSuccess(List<String> list, String o) {
                        if (getRootView() != null) {
                            getRootView().getUserInfoSuccess(list, o);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().getUserInfoFail(code, error);
                        }
                    }

                }).noCloseLoading()
                .start();
    }

    /**
     * 获取验证码
     */
    public void sendVerifyCode(Flowable flowable) {
        // The caller supplies the ready-built Flowable, so this presenter picks no endpoint and
        // builds no request body. The raw adapter passes the result on untyped, and neither
        // callback closes the loading dialog.
        new RxHelper().load(flowable)
                .callBack(new RxHelper.CallBackAdapter() {
                    @Override
                    public void onSuccess(List list, Object t) {
                        if (getRootView() != null) {
                            getRootView().GetVerificationCodeSendSuccess(list, t);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().GetVerificationCodeSendFail(code, error);
                        }
                    }
                }).start();
    }

}
