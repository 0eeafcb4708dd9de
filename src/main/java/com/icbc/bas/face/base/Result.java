/*
 * Carries the outcome of a liveness check back to the caller: image path, video path, face images
 * and key points on success, or an error code on failure, together with a weak reference to the
 * check's activity. The caller must call success or fail to end the check; either routes once to
 * the activity's finishCheck, and failure also has the activity delete its result files.
 */
package com.icbc.bas.face.base;

import android.os.Bundle;

import cn.cloudwalk.utils.LogUtils;

import com.icbc.bas.face.defines.LiveCheckError;

import java.lang.ref.WeakReference;
import java.util.List;

public class Result {
    public static final String BAS_RESULT_ERROR_CODE = "bas_result_error_code";
    public static final String BAS_RESULT_ERROR_MESSAGE = "bas_result_error_message";
    public static final String BAS_RESULT_SUCCESS = "bas_result_success";
    public static final String BAS_RESULT_IMAGE_PATH = "result_image_path";
    public static final String USER_RESULT_DATA = "user_result_data";
    public static final String BAS_RESULT_VIDEO_DATA = "result_video_data"; //交易视频路径

    private WeakReference<BASFaceBaseActivity> mActivityReference;
    private int mErrorCode;
    /**
     * Static, so shared by all results; both fail methods reset it to false, failUserGiveUp sets
     * it true and success leaves it unchanged.
     */
    public static boolean isUserGiveUp = false;
    private String mImagePath;
    private String mVideoPath;
    private List<byte[]> mImages;
    private List<String> mKeypoints;
    private static final String TAG = LogUtils.makeLogTag("Result");

    /**
     * 活体检测结果接口
     *
     * @param activity  返回活体检测的Activity实例
     * @param filePath  返回活体检测图片文件路径，由调用者处理该文件
     * @param images    返回人脸图片数据，由调用者处理
     * @param keyPoints 返回人脸关键点数据，json字串，由调用者处理
     * @param videoPath 返回活体检测视频数据，由调用者处理
     */
    public Result(WeakReference<BASFaceBaseActivity> activity, String filePath, List<byte[]> images, List<String>
            keyPoints, String videoPath) {
        this.mActivityReference = activity;
        this.mImagePath = filePath;
        this.mImages = images;
        this.mKeypoints = keyPoints;
        this.mVideoPath = videoPath;
    }

    public List<byte[]> getmImages() {
        return mImages;
    }

    public void setmImages(List<byte[]> mImages) {
        this.mImages = mImages;
    }

    public List<String> getmKeypoints() {
        return mKeypoints;
    }

    public void setmKeypoints(List<String> mKeypoints) {
        this.mKeypoints = mKeypoints;
    }

    /**
     * 活体检测结果接口
     *
     * @param activity  返回活体检测的Activity实例
     * @param errorCode 返回活体检测错误码
     */
    public Result(WeakReference<BASFaceBaseActivity> activity, int errorCode) {
        this.mActivityReference = activity;
        this.mErrorCode = errorCode;
        // The error messages are loaded here if no one has loaded them yet.
        if (!LiveCheckError.isInit()) {
            LiveCheckError.init(activity.get());
        }
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getVedioPath() {
        return mVideoPath;
    }

    public String getErrorMessage() {
        // Resolved through LiveCheckError by code; a result built with the success constructor has
        // code 0.
        return LiveCheckError.getErrorMessage(mErrorCode);
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * 活体检测成功
     * 调用者必须调用该成功方法，SDK才会中止活体检测过程；
     */
    public void success() {
        success(null);
    }

    /**
     * 活体检测成功
     * 调用者必须调用该成功方法，SDK才会中止活体检测过程；
     */
    public void success(Bundle bundle) {
        invokeFinishCheck(true, bundle);
    }

    /**
     * 活体检测失败
     * 调用者必须调用该失败方法，SDK才会中止活体检测过程；
     */
    public void fail() {
        isUserGiveUp = false;
        fail(null);
    }

    public void failUserGiveUp() {
        isUserGiveUp = true;
        invokeFinishCheck(false, null);
    }

    public void fail(Bundle bundle) {
        isUserGiveUp = false;
        invokeFinishCheck(false, bundle);
    }

    /**
     * Acts at most once per result: the reference is cleared after the first call, so later
     * success or fail calls do nothing. finishCheck runs before deleteResultFiles, and files are
     * removed only on failure, leaving them for the caller after success. If the activity is
     * already gone, nothing is finished but the reference is still cleared.
     */
    private void invokeFinishCheck(boolean success, Bundle bundle) {
        if (mActivityReference != null) {
            BASFaceBaseActivity activity = mActivityReference.get();
            if (activity != null) {
                LogUtils.LOGI(TAG, "Result => finishCheck.");
                activity.finishCheck(success, bundle);
                if (!success) {
                    activity.deleteResultFiles();
                }
            }
            mActivityReference.clear();
        }
    }
}
