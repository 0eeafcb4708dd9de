/*
 * Sends each login-page request to the remote service and routes the reply to one success or one
 * failure method of LoginContract.LoginView. Every public method follows the same path: the
 * parameter map becomes a request body through RequestBodyUtil.creat, and the matching call is
 * taken from BaseModel.get().getRemote(). That call goes with the current view into a new
 * RxHelper, gets a CallBackAdapter typed to the reply bean, and start() runs it. The only shared
 * state is the view held by BasePresenter, which each callback reads again and skips when it is
 * null, so a reply that arrives while no view is attached is dropped instead of throwing.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.bean.AppRegisterBean;
import com.nx.nxapp.libLogin.bean.LoginResultBean;
import com.nx.nxapp.libLogin.bean.LoginStatusBean;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页的请求：手机号状态、短信验证码、登录、刷脸登录、第三方登录、用户信息
 */
public class LoginPresenter extends BasePresenter<BaseModel, LoginContract.LoginView> {

    /**
     * Checks the identity status for the values in map; the reply is parsed as LoginStatusBean,
     * and the view receives both the list and the single object that RxHelper hands over.
     */
    public void checkStatus(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().idenStatusCheck(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<LoginStatusBean>() {
                    @Override
                    public void onSuccess(List<LoginStatusBean> list, LoginStatusBean data) {
                        if (getRootView() != null) {
                            getRootView().LoginPhoneStatusSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().LoginPhoneStatusFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * Asks for an SMS verification code; the reply is kept as a plain Object, so the view gets it
     * unparsed.
     */
    public void getVerificationCode(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().getLoginVerificationCode(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object data) {
                        if (getRootView() != null) {
                            getRootView().LoginGetVerificationCodeSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().LoginGetVerificationCodeFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * Password login through loginByPaw: map is sent unchanged, and a failure reaches LoginFail
     * with the server's error code and message as given.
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

    /**
     * Face login through the faceLogin call; the reply is parsed into LoginResultBean before it
     * reaches FaceLoginSuccess.
     */
    public void faceLogin(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().faceLogin(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<LoginResultBean>() {
                    @Override
                    public void onSuccess(List<LoginResultBean> list, LoginResultBean data) {
                        if (getRootView() != null) {
                            getRootView().FaceLoginSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().FaceLoginFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * Third-party login check through loginByThird; the reply is parsed into AppRegisterBean, and
     * errors go to ThirdLoginFail unchanged.
     */
    public void checkThirdLogin(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().loginByThird(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<AppRegisterBean>() {
                    @Override
                    public void onSuccess(List<AppRegisterBean> list, AppRegisterBean data) {
                        if (getRootView() != null) {
                            getRootView().ThirdLoginSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().ThirdLoginFail(errCode, errMsg);
                        }
                    }
                }).start();
    }

    /**
     * 用户信息用 uuid 对应的盐值加密返回
     */
    public void getUserInfo(String uuid) {
        // Builds its own request map instead of taking one from the caller; clientId comes from
        // ContextUtils, so ContextUtils.init must have run first or mClientId is still null.
        Map<String, String> map = new HashMap<>();
        map.put("uuid", uuid);
        map.put("encStr", "");
        map.put("isEncode", "true");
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
