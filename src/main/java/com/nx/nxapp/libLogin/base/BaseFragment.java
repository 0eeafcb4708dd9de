/*
 * Fragment version of the MVP base. onCreateView always inflates the shared fragment_base layout
 * without attaching it to the container. The presenter is created reflectively and attached in
 * onAttach, then detached and dropped in onDetach. Unlike BaseActivity, only the direct
 * superclass's type argument is inspected. isDestroy lets callers see whether the host activity is
 * gone.
 */
package com.nx.nxapp.libLogin.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.mvp.MvpModel;
import com.nx.nxapp.libLogin.mvp.MvpView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseFragment<P extends BasePresenter> extends RxFragment implements MvpView {

    protected P mPresenter;
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the view. Subclasses wanting their own layout must override this.
        view = inflater.inflate(R.layout.fragment_base, container, false);

        return view;
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A new presenter is made on every attach, so a fragment re-attached after onDetach gets a
        // fresh one rather than the old instance.
        mPresenter = initPresenter();
        if (null != mPresenter) {
            mPresenter.attachView(getModel(), this);
        }
    }

    /**
     * 获取Presenter
     *
     * @return BasePresenter
     */
    protected P getPresenter() {
        return mPresenter;
    }

    /**
     * Returns true when the fragment has no host activity or the host has been destroyed.
     * Asynchronous callbacks can check this before touching the UI.
     */
    public boolean isDestroy() {

        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDetach() {
        // Detaching before super.onDetach mirrors onAttach, and after this getPresenter returns
        // null.
        if (null != mPresenter) {
            mPresenter.detachView();
            mPresenter = null;
        }
        super.onDetach();
    }

    private <T> T initPresenter() {
        try {
            // Only the immediate superclass is read. X extends BaseFragment<MyPresenter> works,
            // but a subclass of X sees a non-parameterized superclass and gets no presenter.
            Type superClass = getClass().getGenericSuperclass();
            if (superClass == null) {
                return null;
            }
            if (!(superClass instanceof ParameterizedType)) {
                return null;
            }
            // If the argument is a type variable, this cast throws ClassCastException. The catch
            // below turns that into null, as it does a failed newInstance.
            Class cl = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            if (cl != null) {
                return (T) cl.newInstance();
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same default as BaseActivity: the shared BaseModel singleton, which subclasses may override.
     */
    protected MvpModel getModel() {
        return BaseModel.get();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 初始化视图和数据
     */
    protected void invoke() {
        initView();
        initData();
    }
}
