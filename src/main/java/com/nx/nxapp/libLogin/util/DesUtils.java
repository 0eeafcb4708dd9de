/*
 * Builds the encrypted request parameters: the JSON is 3DES-encrypted, the salt is appended to
 * that Base64 text, and the result is encrypted again. Returns null if either encryption throws.
 */
package com.nx.nxapp.libLogin.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 把已拼好的 JSON 参数按盐值加密成请求参数(uuid、encStr、isEncode)
 */
public class DesUtils {

    public static Map<String, String> desEncode(String json, String salt, String uuid) {
        Map<String, String> map = null;
        try {
            String encStr = AndroidDes3Util.encode(AndroidDes3Util.encode(json) + salt);
            map = new HashMap<>();
            map.put("uuid", uuid);
            map.put("encStr", encStr);
            map.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
