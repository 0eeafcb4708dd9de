/*
 * Reads a Retrofit response body as text, taking the error body when the HTTP status is not
 * successful.
 */
package com.dradador.nxpolice.util;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

public class ResponseHelp {

    /**
     * 响应的正文，请求失败时为错误正文
     */
    public static String getResponseString(Response<ResponseBody> response) throws IOException {
        ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
        if (body == null) {
            throw new IOException("empty response " + response.code());
        }
        // string() reads the whole body into memory and closes it, so each response can be read
        // this way only once.
        return body.string();
    }
}
