/*
 * Contract for a presenter that receives its model and view together and later releases them.
 */
package com.nx.nxapp.libLogin.mvp;

public interface MvpPresenter<M extends MvpModel,V extends MvpView> {


    /**
     * 绑定View
     * 绑定 Model？=》 在子类P层唯一的作用，就是用于Presenter调用Model方法时进行传值
     */
    void attachView(M model,V view);

    /**
     * 解除view
     */
    void detachView();

}
