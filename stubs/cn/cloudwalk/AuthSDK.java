package cn.cloudwalk;

import android.content.Context;

/**
 * Stand-in for the CloudWalk licence reader (not the vendor's SDK). It holds no licence and reads none, so the
 * licence it gives is always empty and every check that needs one refuses.
 */
public class AuthSDK {
    private static final AuthSDK INSTANCE = new AuthSDK();

    public static AuthSDK getInstance() {
        return INSTANCE;
    }

    public String cwGetLicense(Context context) {
        return "";
    }
}
