package com.nx.nxapp.libLogin.EasySwipe;

/**
 * description: 记录左滑后的状态
 * 1.打开左滑菜单
 * 2.打开右滑菜单
 * 3.关闭滑动菜单
 */
public enum State {
    /**
     * Exactly one constant holds at a time; CLOSE means neither side menu is open.
     */
    LEFTOPEN, RIGHTOPEN, CLOSE;

}
