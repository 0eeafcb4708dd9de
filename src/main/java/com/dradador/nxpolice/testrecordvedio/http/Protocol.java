/*
 * Turns raw response strings from the lip service into Java values. Both parsers return null for
 * null or empty input and the parsed value on success. If fastjson fails, they return the
 * exception's message String instead. Callers therefore have to check the type of the result.
 */
package com.dradador.nxpolice.testrecordvedio.http;

import android.util.Log;
import android.util.Pair;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class Protocol {

    /**
     * 解析唇语识别协议内容
     */
    public static Object parseLip(String content) {
        Log.e("响应", "" + content);
        if (content == null || "".equals(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            String code = jsonObject.getString("code");
            String errorInfo = jsonObject.getString("errorInfo");
            String faceImageBase64 = jsonObject.getString("faceImage");

            Map<String, String> map = new HashMap<>();
            // The "" + prefix turns a missing code or errorInfo into the text "null". faceImage is
            // stored as is, so it can be a real null.
            map.put("code", "" + code);
            map.put("info", "" + errorInfo);
            map.put("faceImage", faceImageBase64);

            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * 解析获取数字的接口
     */
    public static Object parseNums(String content) {
        Log.e("响应", "" + content);
        if (content == null || "".equals(content)) {
            return null;
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            // Fields missing from the JSON become null entries in the Pair.
            String label = jsonObject.getString("label");
            String token = jsonObject.getString("token");

            return Pair.create(label, token);
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }
}
