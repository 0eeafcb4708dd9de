/*
 * Builds a fresh header map on each call that always asks for JSON and may carry the logged-in
 * user's token.
 */
package com.dradador.nxpolice.util;

import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    /**
     * 请求头，withToken 为 true 且已登录时带上用户令牌
     */
    public static Map<String, String> getMap(boolean withToken) {
        Map<String, String> map = new HashMap<>();
        map.put("Accept", "application/json");
        UserBean user = BaseApplication.getInstance().getLoginUser();
        // The token is sent as stored, with no prefix; with withToken false, nobody logged in or a
        // null token, only Accept is sent.
        if (withToken && user != null && user.getToken() != null) {
            map.put("Authorization", user.getToken());
        }
        return map;
    }
}
