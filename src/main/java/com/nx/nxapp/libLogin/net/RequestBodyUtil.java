/*
 * Turns a parameter map into a JSON request body with Gson, sent as application/json in UTF-8.
 */
package com.nx.nxapp.libLogin.net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 把请求参数转成 JSON 请求体
 */
public class RequestBodyUtil {

    public static RequestBody creat(Map<String, ?> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
