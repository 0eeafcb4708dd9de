/*
 * Converts caller-built parameter maps into request bodies, sends registration-related calls to
 * the remote service from the static BaseModel.get(), and relays each result to a
 * LoginContract.RegisterView. Every method follows the same chain: build a fresh RxHelper, hand it
 * the current root view, load one remote call, attach a callback adapter, then start it. Results
 * reach the caller only through the view's succeed/failed methods, never as return values. Each
 * callback re-reads getRootView() and skips the view when it is null.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.bean.AppRegisterBean;
import com.nx.nxapp.libLogin.bean.LoginStatusBean;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Typed on BaseModel, but requests reach the remote through the static BaseModel.get() rather than
 * through a model held by this presenter.
 */
public class RegisterPresenter extends BasePresenter<BaseModel, LoginContract.RegisterView> {

    private final String TAG = "RegisterPresenter";

    public void registerWithPhoneNum(Map<String, String> param) {
        // The map is sent as given; this presenter adds no keys of its own to any registration
        // request.
        RequestBody requestBody = RequestBodyUtil.creat(param);
        // getRootView() is read once here for the helper; the callbacks read it again when the
        // response arrives, so both reads can differ.
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().registerUser(requestBody))
                .callBack(new RxHelper.CallBackAdapter<AppRegisterBean>() {
                    @Override
                    public void onSuccess(List<AppRegisterBean> list, AppRegisterBean data) {
                        // With no view attached, the success result is dropped silently.
                        if (getRootView() != null) {
                            getRootView().registerWithPhoneNumSucceed(list, data);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().registerWithPhoneNumFailed(code, error);
                        }
                    }
                }).start();
    }

    public void registerWithWechat(Map<String, String> param) {
        RequestBody requestBody = RequestBodyUtil.creat(param);
        // Same flow as phone-number registration but against registerForThird, reporting through
        // the WeChat-specific view methods.
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().registerForThird(requestBody))
                .callBack(new RxHelper.CallBackAdapter<AppRegisterBean>() {
                    @Override
                    public void onSuccess(List<AppRegisterBean> list, AppRegisterBean t) {
                        if (getRootView() != null) {
                            getRootView().registerWithWechatSucceed(list, t);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().registerWithWechatFailed(code, error);
                        }
                    }
                })
                .start();
    }

    public void requestVerifyCode(Map<String, String> param) {
        RequestBody requestBody = RequestBodyUtil.creat(param);

        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().getRegisterVerificationCode(requestBody))
                .callBack(new RxHelper.CallBackAdapter<String>() {
                    @Override
                    public void onSuccess(List<String> list, String t) {
                        if (getRootView() != null) {
                            // The returned string is discarded; the view only learns that the
                            // request succeeded.
                            getRootView().requestVerifyCodeSucceed();
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().requestVerifyCodeFailed(code, error);
                        }
                    }
                }).start();
    }

    public void checkUserExist(Map<String, String> param) {
        RequestBody requestBody = RequestBodyUtil.creat(param);

        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().idenStatusCheck(requestBody))
                .callBack(new RxHelper.CallBackAdapter<LoginStatusBean>() {
                    @Override
                    public void onSuccess(List<LoginStatusBean> list, LoginStatusBean data) {
                        // A successful response with a null payload triggers neither the success
                        // nor the failure callback, so the view hears nothing in that case.
                        if (data != null && getRootView() != null) {
                            getRootView().checkUserExistSucceed(list, data);
                        }
                    }

                    @Override
                    public void onError(String code, String error) {
                        if (getRootView() != null) {
                            getRootView().checkUserExistFailed(code, error);
                        }
                    }
                }).start();
    }
}
