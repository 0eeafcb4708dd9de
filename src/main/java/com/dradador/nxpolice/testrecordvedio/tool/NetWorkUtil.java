package com.dradador.nxpolice.testrecordvedio.tool;

import android.content.Context;

import com.dradador.nxpolice.util.AppNetWorkUtil;

public class NetWorkUtil {

    /**
     * 网络是否可用
     */
    public static boolean IsNetWorkEnable(Context context) {
        return AppNetWorkUtil.isNetworkConnected(context);
    }
}
