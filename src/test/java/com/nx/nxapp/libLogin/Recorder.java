/*
 * Records the last outcome the library reports to any of its callback interfaces as one string.
 * Each success becomes "ok:" plus its value, and each failure becomes "fail:" plus code, a colon
 * and message.
 */
package com.nx.nxapp.libLogin;

import com.nx.nxapp.libLogin.helper.Authentication;
import com.nx.nxapp.libLogin.helper.Login;

/**
 * What the library reports to its caller: "ok:" + the result, or "fail:" + code + ":" + message.
 */
final class Recorder implements Login.LoginCallback, Login.LogoutCallback, Login.setNewPawCallback,
        Login.GetUserInfoCallback, Authentication.AuthenticationCallback, Authentication.LegalAuthenticationCallback {

    /**
     * Callbacks may arrive off the test thread while waitFor polls; volatile makes each write
     * visible to it. A test may reset it to null.
     */
    volatile String result;

    /**
     * A null value is recorded as "ok:null".
     */
    private void ok(String value) {
        result = "ok:" + value;
    }

    private void fail(String code, String message) {
        // A failure with code "9999" and message m becomes "fail:9999:m".
        result = "fail:" + code + ":" + message;
    }

    @Override
    public void loginFaild(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void loginSuccess(String role) {
        ok(role);
    }

    @Override
    public void LogoutFaild(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void LogoutSuccess(String role) {
        ok(role);
    }

    @Override
    public void setNewPawFaild(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void setNewPawSuccess(String role) {
        ok(role);
    }

    @Override
    public void getUserInfoFailEd(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void getUserInfoSuccess(String role) {
        ok(role);
    }

    @Override
    public void AuthenticationFaild(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void AuthenticationSuccess(String authenticationInfo) {
        ok(authenticationInfo);
    }

    @Override
    public void LegalAuthenticationFaild(String retCode, String retMessage) {
        fail(retCode, retMessage);
    }

    @Override
    public void LegalAuthenticationSuccess(String legalAuthenticationInfo) {
        ok(legalAuthenticationInfo);
    }
}
