package cn.cloudwalk.callback;

import com.libface.bh.library.FaceInfo;

/** Stand-in (CloudWalk engine callback, not the vendor's): the faces found in a frame. */
public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faceInfos, int faceCount);
}
