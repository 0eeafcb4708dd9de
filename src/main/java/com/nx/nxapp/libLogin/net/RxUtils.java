/*
 * Maps an MVP view to an RxLifecycle transformer that cancels its stream when the hosting
 * BaseActivity or BaseFragment is destroyed. Any other view, including null, gets null, and
 * RxHelper.start then subscribes without lifecycle binding.
 */
package com.nx.nxapp.libLogin.net;

import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.base.BaseFragment;
import com.nx.nxapp.libLogin.mvp.MvpView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class RxUtils {

    /**
     * 请求在界面销毁时取消；界面暂停、停止时照常完成
     */
    public static LifecycleTransformer bindToLifecycle(MvpView iView) {

        if (iView instanceof BaseActivity) {
            return ((BaseActivity) iView).bindUntilEvent(ActivityEvent.DESTROY);
        } else if (iView instanceof BaseFragment) {
            return ((BaseFragment) iView).bindUntilEvent(FragmentEvent.DESTROY);
        }

        return null;
    }

}
