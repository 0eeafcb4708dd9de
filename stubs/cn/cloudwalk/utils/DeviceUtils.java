package cn.cloudwalk.utils;

import android.os.Build;

/** Stand-in (CloudWalk device helper, not the vendor's): whether the device has a CPU the engine runs on. */
public class DeviceUtils {
    private static final String[] ENGINE_ABIS = {"armeabi-v7a", "arm64-v8a", "x86", "x86_64"};

    public static boolean isCPULibSupport() {
        for (String abi : Build.SUPPORTED_ABIS) {
            for (String engineAbi : ENGINE_ABIS) {
                if (engineAbi.equals(abi)) {
                    return true;
                }
            }
        }
        return false;
    }
}
