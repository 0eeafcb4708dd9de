package com.nx.nxapp.libLogin.manager;

import android.content.Context;
import android.content.Intent;

import com.nx.nxapp.libLogin.activity.LoginActivity;

/**
 * Starts LoginActivity without NEW_TASK, so the context passed in should be an activity.
 */
public class LoginManagerImpl implements LoginManager {

    @Override
    public void login(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

}
