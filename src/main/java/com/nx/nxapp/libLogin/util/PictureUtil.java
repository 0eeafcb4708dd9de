/*
 * Locates and creates the library's image folder under the app cache; getRootDirectory needs
 * ContextUtils.init to have set the application.
 */
package com.nx.nxapp.libLogin.util;

import java.io.File;

/**
 * 图片目录
 */
public class PictureUtil {

    /** 本库存放图片的根目录(应用缓存目录下) */
    public static String getRootDirectory() {
        return ContextUtils.getInstance().application.getCacheDir().getAbsolutePath() + File.separator + "libLogin";
    }

    public static boolean mkdirRootDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
