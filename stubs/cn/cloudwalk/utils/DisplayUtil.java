package cn.cloudwalk.utils;

import android.content.Context;

/** Stand-in (CloudWalk display helper, not the vendor's). */
public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
