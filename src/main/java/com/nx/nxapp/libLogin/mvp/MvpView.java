/*
 * View side of MVP, exposing only the Android Context the view runs in.
 */
package com.nx.nxapp.libLogin.mvp;

import android.content.Context;

public interface MvpView {

    Context getContext();

}
