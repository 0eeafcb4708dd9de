package cn.cloudwalk;

import android.content.Context;
import android.text.TextUtils;

import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;

/**
 * Stand-in for the CloudWalk face engine (not the vendor's SDK): a plain engine object with the members the face
 * SDK calls. Its start is the engine's licence check: it asks {@link AuthSDK} for the app's licence and, holding no
 * key to verify one, refuses every start with a licence error. An engine that did not start runs no detection: it
 * ignores its settings, takes no frames, calls no callback and holds no faces, so its face and verify calls answer
 * "not started".
 */
public class CloudwalkSDK {
    public static final int CW_OK = 0;
    /** no licence to start with */
    public static final int CW_LICENCE_MISSING = 20001;
    /** a licence that the engine cannot verify */
    public static final int CW_LICENCE_INVALID = 20002;
    public static final int CW_NOT_STARTED = 20010;

    public enum DetectType { LIVE_DETECT }

    private static final CloudwalkSDK INSTANCE = new CloudwalkSDK();

    /** detection stage: 1 while aligning the face */
    public int stageflag;
    private FaceInfoCallback faceInfoCallback;
    private LivessCallBack livessCallBack;

    public static CloudwalkSDK getInstance() {
        return INSTANCE;
    }

    /** Starts the engine: the licence check. */
    public int cwStart(Context context) {
        String licence = AuthSDK.getInstance().cwGetLicense(context);
        return TextUtils.isEmpty(licence) ? CW_LICENCE_MISSING : CW_LICENCE_INVALID;
    }

    public String cwGetVersionInfo() {
        return "stand-in 1.0";
    }

    public void setStageflag(int flag) {
        stageflag = flag;
    }

    public void setActionCount(int count) {
    }

    public void cwSetParamHeadyaw(int yaw) {
    }

    public void setWorkType(DetectType type) {
    }

    public void setPushFrame(boolean push) {
    }

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        faceInfoCallback = callback;
    }

    public void cwLivessInfoCallback(LivessCallBack callback) {
        livessCallBack = callback;
    }

    public int cwPushFrame(byte[] frame, int width, int height, int byteInRow, int mirror, int colorFormat) {
        return CW_NOT_STARTED;
    }

    public void cwStartLivess(int type) {
    }

    public void cwStopLivess() {
    }

    public void cwResetLivenessTarget() {
    }

    public void cwClearBestFace() {
    }

    public byte[] cwGetOriBestFace() {
        return null;
    }

    public byte[] cwGetClipedBestFace() {
        return null;
    }

    public byte[] cwGetNextFace() {
        return null;
    }

    public byte[] cwGetFirstFace() {
        return null;
    }

    public byte[] cwGetSecondFace() {
        return null;
    }

    public String cwGetBestInfo() {
        return null;
    }

    public String cwGetNextInfo() {
        return null;
    }

    public String cwGetFirstInfo() {
        return null;
    }

    public String cwGetSecondInfo() {
        return null;
    }

    /** 0 when the best face passes; an engine that did not start holds none. */
    public int cwVerifyBestImg() {
        return CW_NOT_STARTED;
    }

    public float getLivenessConfidence() {
        return 0f;
    }

    /** Releases the engine: drops its callbacks. */
    public void cwDestory() {
        faceInfoCallback = null;
        livessCallBack = null;
    }
}
