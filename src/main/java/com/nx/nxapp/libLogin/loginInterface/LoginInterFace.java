/*
 * One method for changing the login type, given as a string.
 */
package com.nx.nxapp.libLogin.loginInterface;

public interface LoginInterFace {

    void changeLoginType(String loginType);
}
