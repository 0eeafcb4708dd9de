/*
 * Sends or checks a verification code with a request the caller has already built, so one
 * presenter serves every screen that needs a code. Both methods run the Flowable through RxHelper
 * with the view attached and forward the outcome to the Send or Check callback pair, skipping it
 * when getRootView() returns null.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.net.RxHelper;

import io.reactivex.Flowable;

import java.util.List;

/**
 * 发送与校验验证码；请求由页面按来源选好接口后传入
 */
public class GetVerificationCodePresenter extends BasePresenter<BaseModel, LoginContract.GetVerificationCodeView> {

    /**
     * The Flowable is raw, so the response data reaches the view as a plain Object whatever the
     * request's real type.
     */
    public void sendVerifyCode(Flowable flowable) {
        new RxHelper().view(getRootView()).load(flowable).callBack(new RxHelper.CallBackAdapter<Object>() {
            @Override
            public void onSuccess(List<Object> list, Object data) {
                if (getRootView() != null) {
                    getRootView().GetVerificationCodeSendSuccess(list, data);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (getRootView() != null) {
                    getRootView().GetVerificationCodeSendFail(errCode, errMsg);
                }
            }
        }).start();
    }

    /**
     * Same as sendVerifyCode except that it reports through the Check callbacks.
     */
    public void checkVerifyCode(Flowable flowable) {
        new RxHelper().view(getRootView()).load(flowable).callBack(new RxHelper.CallBackAdapter<Object>() {
            @Override
            public void onSuccess(List<Object> list, Object data) {
                if (getRootView() != null) {
                    getRootView().GetVerificationCodeCheckSuccess(list, data);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (getRootView() != null) {
                    getRootView().GetVerificationCodeCheckFail(errCode, errMsg);
                }
            }
        }).start();
    }
}
