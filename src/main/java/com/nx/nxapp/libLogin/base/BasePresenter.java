/*
 * Base presenter holding one model and one view. BaseActivity and BaseFragment call attachView
 * with the BaseModel and themselves, then detachView on teardown. After detaching, getRootView and
 * getModel return null, and getContext returns null too, so subclasses must expect null once the
 * screen is gone.
 */
package com.nx.nxapp.libLogin.base;

import android.content.Context;

import com.nx.nxapp.libLogin.mvp.MvpModel;
import com.nx.nxapp.libLogin.mvp.MvpPresenter;
import com.nx.nxapp.libLogin.mvp.MvpView;

public class BasePresenter<M extends MvpModel, V extends MvpView> implements MvpPresenter<M, V> {

    private M mModel;
    private V mView;

    /**
     * The reflective newInstance in BaseActivity and BaseFragment depends on this public no-arg
     * constructor. Subclasses need one as well.
     */
    public BasePresenter() {

    }

    public BasePresenter(M mModel, V mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void attachView(M model, V view) {
        // Replaces whatever was attached before; a second call simply overwrites both references.
        mModel = model;
        mView = view;
    }

    @Override
    public void detachView() {
        if (mModel != null) {
            mModel = null;
        }
        mView = null;
    }

    public V getRootView() {
        return mView;
    }

    public M getModel() {
        return mModel;
    }

    public Context getContext() {
        // Null-safe: after detachView the view is null and this returns null instead of throwing.
        if (mView != null) {
            return mView.getContext();
        }
        return null;
    }

}
