package cn.cloudwalk.util.assets;

import android.content.Context;

import cn.cloudwalk.util.util.IOUtils;

import java.io.File;
import java.io.IOException;

/** Stand-in (CloudWalk asset helper, not the vendor's): copies an asset file or folder into a folder. */
public class AssetsManager {
    public static void copyAsset(Context context, AssetFile asset, File destDir) {
        String path = asset.getPath();
        String[] children;
        try {
            children = context.getAssets().list(path);
        } catch (IOException e) {
            return;
        }
        if (children == null || children.length == 0) {
            IOUtils.copyAssetsToDest(context, path, new File(destDir, path).getAbsolutePath());
            return;
        }
        for (String child : children) {
            copyAsset(context, new AssetFile(path + "/" + child), destDir);
        }
    }
}
