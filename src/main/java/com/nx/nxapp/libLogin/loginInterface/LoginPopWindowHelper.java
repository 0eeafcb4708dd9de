/*
 * Empty string-taking handlers for a pop window's top, middle and bottom items.
 */
package com.nx.nxapp.libLogin.loginInterface;

public class LoginPopWindowHelper {

    public void topItem(String data) {

    }

    public void middleItem(String data) {

    }

    public void bottomItem(String data) {

    }
}
