/*
 * Picks the user-facing message for an API response, falling back on text built from the success
 * flag and code.
 */
package com.dradador.nxpolice.util;

import android.text.TextUtils;

import com.dradador.nxpolice.bean.ResponseData;

public class ParseUtil {

    /**
     * 接口返回的提示信息，没有时按返回码给出
     */
    public static String parseCode(ResponseData<?> responseData) {
        if (!TextUtils.isEmpty(responseData.getMsg())) {
            return responseData.getMsg();
        }
        // A whitespace-only msg is not empty and is returned as is; a failed response with code
        // 500 and no msg gives "请求失败(500)".
        return responseData.isSucc() ? "成功" : "请求失败(" + responseData.getCode() + ")";
    }
}
