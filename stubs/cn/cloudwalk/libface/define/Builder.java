package cn.cloudwalk.libface.define;

/** Stand-in (CloudWalk shared results, not the vendor's): the best faces of the last check and the anti-hack method. */
public class Builder {
    /** 1: liveness verified on the device, 2: on the server */
    public static int antiHackMethod = 1;
    public static byte[] bestFaceData;
    public static byte[] clipedBestFaceData;
    public static byte[] nextFaceData;
    public static byte[] firstFaceData;
    public static byte[] secondFaceData;
    public static String bestInfo;
    public static String nextInfo;
    public static String firstInfo;
    public static String secondInfo;
}
