/*
 * Marker type for the model side of MVP; it declares no methods.
 */
package com.nx.nxapp.libLogin.mvp;

public interface MvpModel {

    //MvpModel中无需实现任何方法

}
