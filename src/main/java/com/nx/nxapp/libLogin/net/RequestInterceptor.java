/*
 * Adds an authorization token and device-description headers to every request that passes through
 * the shared Net client. The token is read from ContextUtils.mCache under the key RxHelper writes
 * when a reply carries an Authorization header, so a token received on one reply is sent with the
 * next request. When no token is cached, the header is sent with an empty value. addHeader
 * appends, so any values already on the request are kept alongside these.
 */
package com.nx.nxapp.libLogin.net;

import android.text.TextUtils;

import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RequestInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取okHttp的请求
        Request originalRequest = chain.request();


        String token = ContextUtils.mCache.getAsString("token");

        // 处理原请求，增加请求头
        Request.Builder builder = originalRequest.newBuilder()
                .addHeader("Authorization", TextUtils.isEmpty(token) ? "" : token)
                .addHeader("system_os", "Android")
                .addHeader("os_version", DeviceInfoUtil.osVersion)
                .addHeader("device_brand", DeviceInfoUtil.deviceBrand)
                .addHeader("device_model", DeviceInfoUtil.deviceModel)
                .addHeader("app_version", DeviceInfoUtil.appVersion);

        originalRequest = builder.build();

        return chain.proceed(originalRequest);
    }
}
