package cn.cloudwalk.jni;

/** Stand-in (CloudWalk detector result, not the vendor's): one face found in an image. */
public class FaceInfo {
    public float qualityScore;
}
