package com.nx.nxapp.libLogin.net;

import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.base.BaseFragment;
import com.nx.nxapp.libLogin.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class RxUtils {

    public static LifecycleTransformer bindToLifecycle(MvpView iView) {

        if (iView instanceof BaseActivity) {
            return ((BaseActivity) iView).bindToLifecycle();
        } else if (iView instanceof BaseFragment) {
            return ((BaseFragment) iView).bindToLifecycle();
        }

        return null;
    }

}
