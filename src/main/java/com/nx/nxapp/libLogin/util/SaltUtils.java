package com.nx.nxapp.libLogin.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SaltUtils {

    public static Map<String, String> desEncode(Map map, String salt, String uuid) {
        Map<String, String> map1 = null;
        map.put("clientId", ContextUtils.mClientId);
        Gson gson = new Gson();
        String encodedParam = gson.toJson(map);
        String encodedParamAndSalt = null;
        try {
            encodedParamAndSalt = AndroidDes3Util.encode(encodedParam) + salt;
            map1 = new HashMap<String, String>();
            map1.put("uuid", uuid);
            map1.put("encStr", AndroidDes3Util.encode(encodedParamAndSalt));
            map1.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map1;
    }

    public static String decodeString(String envStr, String salt) {
        String paramString = null;
        try {
            String envStrStep1 = AndroidDes3Util.decode(envStr);
            String envStrStep2 = AndroidDes3Util.decode(envStrStep1.substring(0, envStrStep1.length() - salt.length()));
            paramString = envStrStep2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramString;
    }

}
