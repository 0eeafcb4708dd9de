/*
 * Sends a password change to updateMyPwd and reports the outcome to LoginContract.ModifyPwdView:
 * the map becomes a request body, RxHelper runs the call with the current view, and start() begins
 * it.
 */
package com.nx.nxapp.libLogin.presenter;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.base.BasePresenter;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;

import java.util.List;
import java.util.Map;

/**
 * 修改密码(旧密码 + 新密码)
 */
public class ModifyPwdPresenter extends BasePresenter<BaseModel, LoginContract.ModifyPwdView> {

    /**
     * map is sent unchanged, so the caller must supply every field the server expects; the reply
     * stays an untyped Object.
     */
    public void modifyPwd(Map<String, String> map) {
        new RxHelper().view(getRootView()).load(BaseModel.get().getRemote().updateMyPwd(RequestBodyUtil.creat(map)))
                .callBack(new RxHelper.CallBackAdapter<Object>() {
                    @Override
                    public void onSuccess(List<Object> list, Object data) {
                        // The view is read again here because it may be gone by the time the reply
                        // arrives; in that case the result is dropped.
                        if (getRootView() != null) {
                            getRootView().ModifyPwdSuccess(list, data);
                        }
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (getRootView() != null) {
                            getRootView().ModifyPwdFail(errCode, errMsg);
                        }
                    }
                }).start();
    }
}
