/*
 * Keeps one static ProgressDialog: showing a new one closes the old one first, and closing clears
 * the reference so a second close does nothing.
 */
package com.nx.nxapp.libLogin.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 请求时的加载框，同一时间只有一个
 */
public class DialogUtils {

    private static ProgressDialog loadingDialog;

    public static void showLoading(Context context, String msg) {
        closeLoadingDialog();
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(TextUtils.isEmpty(msg) ? "加载中..." : msg);
        // A touch outside does not dismiss it; the back key still can, because setCancelable is
        // left at its default.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void closeLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
