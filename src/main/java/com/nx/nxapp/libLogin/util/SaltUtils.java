/*
 * Wraps request parameters into an encoded body and reverses it. desEncode adds clientId, turns
 * the map into Gson JSON, encodes it with AndroidDes3Util, appends the salt and encodes the result
 * again. decodeString undoes this: it decodes once, drops the trailing salt-length characters and
 * decodes again. Both methods return null when any step throws.
 */
package com.nx.nxapp.libLogin.util;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class SaltUtils {

    public static Map<String, String> desEncode(Map map, String salt, String uuid) {
        Map<String, String> encodedMap = null;
        // This adds clientId to the caller's own map, so the caller sees the extra entry
        // afterwards.
        map.put("clientId", ContextUtils.mClientId);
        Gson gson = new Gson();
        String encodedParam = gson.toJson(map);
        String encodedParamAndSalt = null;
        try {
            // The salt is appended after the first encode, so decodeString can remove it by length
            // alone.
            encodedParamAndSalt = AndroidDes3Util.encode(encodedParam) + salt;
            encodedMap = new HashMap<String, String>();
            encodedMap.put("uuid", uuid);
            encodedMap.put("encStr", AndroidDes3Util.encode(encodedParamAndSalt));
            encodedMap.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedMap;
    }

    public static String decodeString(String encStr, String salt) {
        String paramString = null;
        try {
            String encStrStep1 = AndroidDes3Util.decode(encStr);
            // Only the salt's length matters here: with salt "ab", the last 2 characters are cut.
            paramString = AndroidDes3Util.decode(encStrStep1.substring(0, encStrStep1.length() - salt.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return paramString;
    }

}
