/*
 * Runs the three requests of the forgot-password flow, each through RxHelper with the current view
 * attached. Each method turns its map into JSON and forwards success or failure to the matching
 * ForgetPasswordView callback, dropping it if getRootView() is null when the response arrives. The
 * methods do not call each other, so chaining confirm, login and getUserInfo is left to the
 * caller.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 忘记密码第二步：设置新密码，再用新密码登录并取用户信息
 */
public class ForgetPasswordPresenter extends BasePresenter<BaseModel, LoginContract.ForgetPasswordView> {

    /**
     * The map is sent unchanged, so the caller supplies every field the confirm request needs.
     */
    public void setNewPaw(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().forgetPawConfirm(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object data) {
                        // The view is fetched again when the response arrives, not captured
                        // earlier; the null check covers a view that is gone by then.
                        if (getRootView() != null) {
                            getRootView().ForgetPasswordConfirmSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().ForgetPasswordConfirmFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * Same shape as setNewPaw, with the password-login request and the LoginSuccess and LoginFail
     * callbacks.
     */
    public void login(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().loginByPaw(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object data) {
                        if (getRootView() != null) {
                            getRootView().LoginSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().LoginFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    public void getUserInfo(String uuid) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        // encStr is sent as an empty string and isEncode as the text true, not a boolean.
        map.put("encStr", "");
        map.put("isEncode", "true");
        // Read at call time, so the client id must already be set when this runs.
        map.put("clientId", ContextUtils.mClientId);
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().getUserInfo(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<String>() {
                    @Override
                    public void onSuccess(List<String> list, String data) {
                        if (getRootView() != null) {
                            getRootView().getUserInfoSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().getUserInfoFail(errCode, errMsg);
                        }
                    }
                }).start();
    }
}
