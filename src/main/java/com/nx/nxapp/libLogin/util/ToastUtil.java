/*
 * Shows short toasts through one shared Toast. It is created on the first call and reused after
 * that, so a new message replaces the one on screen instead of queuing behind it.
 */
package com.nx.nxapp.libLogin.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static Toast toast = null;

    public static void myShow(String text) {
        if (toast == null) {
            toast = Toast.makeText(ContextUtils.getInstance().application, text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

    public static void myShow(Context context, String text) {
        if (toast == null) {
            // Whichever overload runs first creates the toast; the other then only changes its
            // text.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }

}
