/*
 * Reads and resets the cached user profile. The profile is stored under "userInfo" in
 * ContextUtils.mCache as Gson JSON encoded with AndroidDes3Util. clearCache empties the cache but
 * carries over the phone number, loginType, areaCode and environment, and writes back a profile
 * holding only the phone number.
 */
package com.nx.nxapp.libLogin.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.bean.UserInfoBean;

public class UserInfoUtils {

    /**
     * 获取用户缓存的个人信息
     */
    public static UserInfoBean getUserInfo() {
        // Returns null when the entry is empty or when decoding or parsing fails.
        String userInfoCache = ContextUtils.mCache.getAsString("userInfo");
        if (!TextUtils.isEmpty(userInfoCache)) {
            Gson gson = new Gson();
            try {
                String decodeUserInfo = AndroidDes3Util.decode(userInfoCache);
                return gson.fromJson(decodeUserInfo, UserInfoBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void clearCache() {
        // Stays an empty string when no profile is cached.
        String phoneNo = "";
        UserInfoBean bean = getUserInfo();
        if (bean != null) {
            phoneNo = bean.getPhoneNo();
        }
        // These are read before clear() because clear() would drop them.
        String loginType = ContextUtils.mCache.getAsString("loginType");
        String areaCode = ContextUtils.mCache.getAsString("areaCode");
        String environment = ContextUtils.mCache.getAsString("environment");
        ContextUtils.mCache.clear();
        ContextUtils.mCache.remove("token");
        ContextUtils.mCache.remove("userInfo");
        if (TextUtils.isEmpty(environment)) {
            // A missing environment falls back to "00001".
            environment = "00001";
        }
        ContextUtils.mCache.put("environment", environment);
        //缓存的用户信息
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setPhoneNo(phoneNo);
        // If encoding fails, "userInfo" is not written back and getUserInfo returns null
        // afterwards.
        try {
            String jsonString = new Gson().toJson(userInfoBean);
            ContextUtils.mCache.put("userInfo", AndroidDes3Util.encode(jsonString));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // areaCode is put back as read, while loginType is restored only when it is non-empty.
        ContextUtils.mCache.put("areaCode", areaCode);
        if (!TextUtils.isEmpty(loginType))
            ContextUtils.mCache.put("loginType", loginType);
    }
}
