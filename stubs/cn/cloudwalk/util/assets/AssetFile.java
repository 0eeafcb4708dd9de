package cn.cloudwalk.util.assets;

/** Stand-in (CloudWalk asset helper, not the vendor's): a file or folder in the app's assets. */
public class AssetFile {
    private final String path;

    public AssetFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
