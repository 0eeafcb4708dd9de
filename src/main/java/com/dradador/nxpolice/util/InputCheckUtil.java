/*
 * Checks EditText contents before a request, trimming first so that surrounding spaces neither let
 * blank input through nor break the phone pattern.
 */
package com.dradador.nxpolice.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * 输入框内容检查，不合格时提示并返回 false
 */
public class InputCheckUtil {

    public static boolean checkPhone(Context context, EditText editText) {
        String phone = editText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "请输入手机号");
            return false;
        }
        // matches needs the whole string to fit: 11 digits, a leading 1, then 3 to 9; 13912345678
        // passes, while 12912345678 and 1391234567 fail.
        if (!phone.matches("1[3-9]\\d{9}")) {
            ToastUtils.showToast(context, "请输入正确的手机号");
            return false;
        }
        return true;
    }

    public static boolean checkImgVerifyCode(Context context, EditText editText) {
        // Only emptiness is checked here; the code's length and characters are not validated.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入图形验证码");
            return false;
        }
        return true;
    }

    public static boolean checkVerifyCode(Context context, EditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入短信验证码");
            return false;
        }
        return true;
    }
}
