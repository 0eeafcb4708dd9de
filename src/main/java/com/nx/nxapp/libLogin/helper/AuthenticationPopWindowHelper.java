/*
 * Empty string-taking handlers for a pop window's top, middle and bottom items.
 */
package com.nx.nxapp.libLogin.helper;

public class AuthenticationPopWindowHelper {

    public void topItem(String data) {

    }

    public void middleItem(String data) {

    }

    public void bottomItem(String data) {

    }
}
