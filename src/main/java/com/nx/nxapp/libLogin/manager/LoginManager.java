/*
 * One method that starts login from a given Android context.
 */
package com.nx.nxapp.libLogin.manager;

import android.content.Context;

public interface LoginManager {

    void login(Context context);

}
