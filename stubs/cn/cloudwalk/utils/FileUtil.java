package cn.cloudwalk.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Stand-in (CloudWalk file helper, not the vendor's). */
public class FileUtil {
    /** The app's external cache folder when storage is mounted, else its internal cache folder. */
    public static String getDiskCachePath(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalCacheDir() : null;
        return (external != null ? external : context.getCacheDir()).getAbsolutePath();
    }

    public static boolean mkDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean writeByteArrayToFile(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
