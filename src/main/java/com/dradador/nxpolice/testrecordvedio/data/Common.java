package com.dradador.nxpolice.testrecordvedio.data;

import android.util.Log;

import com.dradador.nxpolice.testrecordvedio.tool.Utils;

public class Common {

    /**
     * 口令数字之间加空格，便于朗读，如 "1234" 显示为 "1 2 3 4"
     */
    public static String dealShowNumbers(String numbers) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numbers.length(); i++) {
            if (i > 0)
                sb.append(' ');
            sb.append(numbers.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 打印当前时间(毫秒)
     */
    public static void _printCurTime(String tag) {
        long now = System.currentTimeMillis();
        Log.e(tag, Utils.FormatTime(now / 1000, "HH:mm:ss") + "." + now % 1000);
    }
}
