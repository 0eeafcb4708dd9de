package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stand-in for okhttputils' string callback (com.zhy.http.okhttp, not served): the answer body as a string, called
 * on the main thread by OkHttpUtils' stand-in.
 */
public abstract class StringCallback {

    public void onBefore(Request request, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
