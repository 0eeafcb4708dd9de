package com.dradador.nxpolice.base;

import android.content.Context;
import android.view.View;

import com.dradador.nxpolice.util.LogUtil;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * 请求结果的订阅者：出错时关闭页面的加载框并提示，loadingView 不为空时在请求结束后隐藏
 */
public abstract class BaseSubscriber<T> extends ResourceSubscriber<T> {

    private final Context mContext;
    private final View loadingView;

    public BaseSubscriber(Context context, View loadingView) {
        this.mContext = context;
        this.loadingView = loadingView;
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("request error " + e);
        hideLoadingView();
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).stopLoadingDelay(0, "网络异常，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
        hideLoadingView();
    }

    private void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
