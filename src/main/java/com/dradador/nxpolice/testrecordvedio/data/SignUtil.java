package com.dradador.nxpolice.testrecordvedio.data;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * 请求签名：接口路径与按键名排序的参数(key=value，以 & 连接)做 SHA-256，再 Base64
     */
    public static String createSign(Map<String, String> params, String path) throws Exception {
        StringBuilder sb = new StringBuilder(path);
        char sep = '?';
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(sep).append(e.getKey()).append('=').append(e.getValue());
            sep = '&';
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(digest, Base64.DEFAULT);
    }
}
