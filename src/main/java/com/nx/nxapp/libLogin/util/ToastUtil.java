package com.nx.nxapp.libLogin.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toastUtil = null;

    public static void myShow(String text) {
        if (toastUtil == null) {
            toastUtil = Toast.makeText(ContextUtils.getInstance().application, text, Toast.LENGTH_SHORT);
        } else {
            toastUtil.setText(text);
        }
        toastUtil.show();
    }

    public static void myShow(Context context, String text) {
        if (toastUtil == null) {
            toastUtil = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toastUtil.setText(text);
        }
        toastUtil.show();
    }

}
