/*
 * Base screen for the MVP layer. onCreate drops the title bar and sets the status bar. It
 * registers the activity with ActivityManager, builds the presenter by reflection from the class's
 * generic argument, and attaches the shared BaseModel and this activity to it. onDestroy undoes
 * the registration and detaches the presenter. Subclasses implement initView and initData and call
 * invoke themselves, since nothing here calls it.
 */
package com.nx.nxapp.libLogin.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nx.nxapp.libLogin.mvp.MvpModel;
import com.nx.nxapp.libLogin.mvp.MvpView;
import com.nx.nxapp.libLogin.util.ActivityManager;
import com.nx.nxapp.libLogin.util.StatusBarUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class BaseActivity<P extends BasePresenter> extends RxAppCompatActivity implements MvpView {


    protected P mBasePresenter;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and before any content view is
        // set, or the platform throws an AndroidRuntimeException.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        ActivityManager.getActivityManager().addActivity(this);

        // For a class declared as X extends BaseActivity<MyPresenter>, this creates a MyPresenter
        // through its no-arg constructor. When reflection yields nothing, the field stays null and
        // getPresenter returns null, so subclasses must check for that.
        mBasePresenter = initPresenter();
        if (null != mBasePresenter) {
            mBasePresenter.attachView(getModel(), this);
        }
    }

    /**
     * Subclasses may override this to hand the presenter a different model. By default every
     * screen gets the same BaseModel instance.
     */
    protected MvpModel getModel() {
        return BaseModel.get();
    }

    /**
     * 生成mPresenter
     * 反射实现mPresenter的初始化
     */
    private <T> T initPresenter() {
        try {
            // Walks up the class chain to the nearest superclass that was declared with type
            // arguments. An intermediate generic subclass therefore changes which declaration is
            // read.
            ParameterizedType parameterizedType = getParameterizedType(this.getClass());
            if (parameterizedType != null) {
                // Index 0 is the first type argument of that nearest parameterized superclass,
                // which for BaseActivity<P> is P.
                Type type = parameterizedType.getActualTypeArguments()[0];
                Class cl;
                // If the argument is still a type variable or itself a parameterized type, it is
                // not a Class, and no presenter is created.
                if (type instanceof Class) {
                    cl = (Class) type;
                    if (cl != null) {
                        // newInstance needs an accessible no-arg constructor on a concrete class.
                        // Any failure here is caught below and turns into a null presenter.
                        return (T) cl.newInstance();
                    }
                } else {
                    return null;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 type 参数
     */
    private ParameterizedType getParameterizedType(Class type) {
        // Recursion ends on a null class, on a class with no generic superclass (Object has none),
        // or at the first ParameterizedType found.
        if (type == null) {
            return null;
        }
        Type genericSuperclass = type.getGenericSuperclass();
        if (genericSuperclass == null) {
            return null;
        }
        if (!(genericSuperclass instanceof ParameterizedType)) {
            return getParameterizedType(type.getSuperclass());
        } else {
            return (ParameterizedType) genericSuperclass;
        }
    }

    /**
     * 获取Presenter
     *
     * @return BasePresenter
     */
    protected P getPresenter() {
        return mBasePresenter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The activity is removed from ActivityManager before super.onDestroy. The presenter is
        // detached after it, so its model and view references are cleared and the field is
        // dropped.
        ActivityManager.getActivityManager().finishActivity(this);
        super.onDestroy();
        if (null != mBasePresenter) {
            mBasePresenter.detachView();
            mBasePresenter = null;
        }
    }

    @Override
    public Context getContext() {
        // Satisfies MvpView, and BasePresenter.getContext reads this value.
        return this;
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * initView runs before initData, so data loading can rely on views already being set up.
     */
    protected void invoke() {
        initView();
        initData();
    }

    protected void exit() {
        ActivityManager.getActivityManager().exit();
    }
}
