package cn.cloudwalk.jni;

import android.text.TextUtils;

import cn.cloudwalk.CloudwalkSDK;

/**
 * Stand-in for the CloudWalk face detector (not the vendor's native library). Making a detector is its licence
 * check: with no key to verify a licence it makes none, so mNativeDet stays 0 and detection finds no faces.
 */
public class FaceDetTrack {
    /** handle of the detector made; 0 when none */
    public long mNativeDet;
    /** faces found by the last detection; null when none */
    public FaceInfo[] faceInfos;

    public int cwCreateDetectorFromFile(String detectModel, String keyPointModel, String trackModel,
                                        String qualityModel, String livenessModel, String licence, int flags) {
        return TextUtils.isEmpty(licence) ? CloudwalkSDK.CW_LICENCE_MISSING : CloudwalkSDK.CW_LICENCE_INVALID;
    }

    public int cwFaceDetectTrack(byte[] image, long frameId, int width, int height, int format, int angle,
                                 int mirror, int operation, int maxFaces) {
        faceInfos = null;
        return mNativeDet == 0 ? CloudwalkSDK.CW_NOT_STARTED : CloudwalkSDK.CW_OK;
    }

    public int cwReleaseDetector() {
        mNativeDet = 0;
        faceInfos = null;
        return CloudwalkSDK.CW_OK;
    }
}
