package com.nx.nxapp.libLogin.manager;

import android.content.Context;

import com.nx.nxapp.libLogin.helper.Login;

/**
 * Starts LoginActivity through Login.startLogin, so the screen always has a callback to report to
 * when the user leaves it.
 */
public class LoginManagerImpl implements LoginManager {

    @Override
    public void login(Context context) {
        Login.startLogin(context, new Login.LoginCallback() {
            @Override
            public void loginFaild(String retCode, String retMessage) {
            }

            @Override
            public void loginSuccess(String role) {
            }
        });
    }

}
