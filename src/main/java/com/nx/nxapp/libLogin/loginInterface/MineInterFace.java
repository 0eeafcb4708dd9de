/*
 * Callbacks for picking a picture, changing gender, clearing cache and logging out.
 */
package com.nx.nxapp.libLogin.loginInterface;

public interface MineInterFace {

    void onSelectPicture(String personIcon);

    void onModifyGender(String personSex);

    void onClearCache();

    void onLogOut();
}
