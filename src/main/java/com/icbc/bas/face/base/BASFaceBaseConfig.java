/*
 * Parses a JSON configuration string for the face liveness check into validated fields and copies
 * them onto an Intent as extras. The constructor reads each key, checks its range and throws
 * RuntimeException on a bad value, except the motion count, which falls back to its default.
 * Getters expose the parsed values, and setupConfig writes them plus the raw JSON under
 * paramsFromInvoker. The save-best-image flag is static, so every instance shares it and the one
 * built last sets it.
 */
package com.icbc.bas.face.base;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BASFaceBaseConfig {
    public static final String PARAMS_FROM_INVOKER = "paramsFromInvoker";
    public static final String BAS_LIVE_MOTION_COUNT = "motionCount";
    public static final String BAS_LIVE_MOTION_TIMEOUT = "motionTimeout";
    public static final String BAS_LIVE_MOTION_RETRY_COUNT = "singleActionRetryCount";
    public static final String BAS_LIVE_MOTION_RANGE_OF_MOTION = "rangeOfMotion";
    public static final String BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT = "alignCountDownDuration";
    public static final String BAS_LIVE_IS_RECORDING = "isRecording";
    public static final String BAS_LIVE_RECORD_DURATION = "recordDuration";
    public static final String BAS_LIVE_SOUND_ENABLE = "soundEnable";
    public static final String BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE = "alignCountDownEnable";
    public static final String BAS_LIVE_MOTION_WEIGHT = "motionWeight";
    public static final String BAS_LIVE_CAMERA_FACING = "useBackCamera";
    public static final String BAS_LIVE_ORIENTATION = "orientation";
    public static final String BAS_LIVE_SAVE_BESTIMG_ENABLE = "saveBestImgEnable";
    public static final String BAS_LIVE_IS_PLAY_GOOD = "isPlayGood";

    public static final int DEFAULT_MOTION_COUNT = 2;
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    public static final int DEFAULT_MOTION_ALIGN_TIMEOUT = 10;
    public static final int DEFAULT_RECORDING_SWITCH = 0;
    public static final int DEFAULT_SOUND_TIPS_SWITCH = 1;
    public static final int DEFAULT_SAVE_BESTIMG_ENABLE = 1;
    /**
     * Static and final, so isRecoding returns true whatever the config holds; the isRecording key
     * is never read.
     */
    protected static final boolean mIsRecoding = true;
    protected int mMotionCount;
    protected int mMotionTimeOut;
    protected int singleActionRetryCount;
    protected int rangeOfMotion;
    protected int mMotionAlignTimeOut;
    protected int mRecordDuration;
    protected boolean mIsSoundEnable;
    protected boolean mAlignCountDownEnable;
    protected boolean mIsPlayGood;
    protected double[] mMotionWeight;
    protected int mCameraFacing;
    protected int mOrientation;
    protected String mOtherParams;
    /**
     * Static and written by every constructor call, so any instance reports the value from the
     * most recent configuration.
     */
    public static boolean mIsSaveBestImgEnable = true;
    /**
     * Kept whole so setupConfig can pass the caller's full JSON on, including keys this class does
     * not parse.
     */
    protected JSONObject mConfigObject;

    public BASFaceBaseConfig() {
        this("{}");
    }

    public BASFaceBaseConfig(String config) {
        mIsPlayGood = false;
        // Null or blank input becomes an empty object, so every field takes its default: motion
        // count 2, timeout 10, align timeout 10, record duration 20.
        if (null == config || "".equals(config.trim())) {
            config = "{}";
        }
        try {
            mConfigObject = new JSONObject(config);
            // Each read below follows one pattern: if the key name appears anywhere in the raw
            // text, the fallback is -1, so a present but non-integer value fails the range check;
            // if absent, the real default applies. Because contains scans the whole string, the
            // name appearing inside another value also selects -1. For motionCount, -1 lands on
            // the default of 2 through the check below.
            mMotionCount = mConfigObject.optInt("motionCount", config.contains("motionCount") ? -1
                    : DEFAULT_MOTION_COUNT);
            // out-of-range motion counts fall back to the default instead of failing
            if (mMotionCount < 1
                    || mMotionCount > 4) {
                mMotionCount = DEFAULT_MOTION_COUNT;
            }
            mMotionTimeOut = mConfigObject.optInt("motionTimeout", config.contains
                    ("motionTimeout") ? -1 : DEFAULT_MOTION_TIMEOUT);
            // Range is 1 to 99 seconds; for example {"motionTimeout":"abc"} reads as -1 and throws
            // here.
            if (mMotionTimeOut < 1
                    || mMotionTimeOut > 99) {
                throw new RuntimeException("CloudwalkSDK-单个动作检测超时时间必须在1-99秒之间");
            }
            rangeOfMotion = mConfigObject.optInt(BAS_LIVE_MOTION_RANGE_OF_MOTION,
                    config.contains(BAS_LIVE_MOTION_RANGE_OF_MOTION) ? -1 : 0);
            // Only 0, 1 or 2 pass; the default is 0 when the key is absent.
            if (rangeOfMotion < 0 || rangeOfMotion >
                    2) {
                throw new RuntimeException("CloudwalkSDK-动作幅度的设置必须在[0-2]之间");
            }
            singleActionRetryCount = mConfigObject.optInt(BAS_LIVE_MOTION_RETRY_COUNT, config.contains
                    (BAS_LIVE_MOTION_RETRY_COUNT) ? -1 : 0);
            if (singleActionRetryCount < 0 || singleActionRetryCount >
                    99) {
                throw new RuntimeException("CloudwalkSDK-单个动作检测重试次数必须在0-99之间");
            }
            // Integer flag mapped to a boolean; only 0 and 1 pass.
            int tempPlayGood = mConfigObject.optInt(BAS_LIVE_IS_PLAY_GOOD, config.contains(BAS_LIVE_IS_PLAY_GOOD) ? -1 : 0);
            if (tempPlayGood < 0 || tempPlayGood > 1) {
                throw new RuntimeException("CloudwalkSDK-是否播放“很好”语音的取值必须为0或1");
            }
            mIsPlayGood = tempPlayGood == 1 ? true : false;
            mMotionAlignTimeOut = mConfigObject.optInt(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT,
                    config.contains(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT) ? -1 : DEFAULT_MOTION_ALIGN_TIMEOUT);
            // Same 1 to 99 second rule as the motion timeout, with a default of 10.
            if (mMotionAlignTimeOut < 1 ||
                    mMotionAlignTimeOut > 99) {
                throw new RuntimeException("CloudwalkSDK-准备阶段人脸检测超时时间必须在1-99秒之间");
            }

            // Must follow the motion count and timeout, because the default duration is their
            // product: 10 * 2 = 20 with defaults, or 15 * 4 = 60 with motionTimeout 15 and
            // motionCount 4. Only the lower bound of 1 is enforced.
            mRecordDuration = mConfigObject.optInt(BAS_LIVE_RECORD_DURATION, config.contains
                    (BAS_LIVE_RECORD_DURATION) ? -1 : mMotionTimeOut * mMotionCount);
            if (mRecordDuration < 1) {
                throw new RuntimeException("CloudwalkSDK-视频录制时长建议大于1秒");
            }
            int tempSwitch = mConfigObject.optInt(BAS_LIVE_SOUND_ENABLE, config.contains
                    (BAS_LIVE_SOUND_ENABLE) ? -1 : DEFAULT_SOUND_TIPS_SWITCH);
            if (tempSwitch < 0 || tempSwitch > 1) {
                throw new RuntimeException("CloudwalkSDK-是否播放提示音仅支持0：不播放，1：播放");
            }
            mIsSoundEnable = tempSwitch == 0 ? false : true;
            tempSwitch = mConfigObject.optInt(BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE, config.contains
                    (BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE) ? -1 : 0);
            if (tempSwitch < 0 || tempSwitch > 1) {
                throw new RuntimeException("CloudwalkSDK-是否开启准备阶段倒计时仅支持0：不开启，1：开启");
            }
            mAlignCountDownEnable = tempSwitch == 0 ? false : true;
            JSONArray jsonMotionWeight = mConfigObject.optJSONArray(BAS_LIVE_MOTION_WEIGHT);
            if (jsonMotionWeight != null) {
                // The array takes the JSON length but at most four entries are copied, so in a
                // six-element list positions 4 and 5 stay 0.0; optDouble yields NaN for a
                // non-numeric element. A missing key leaves the field null.
                mMotionWeight = new double[jsonMotionWeight.length()];
                for (int i = 0; i < Math.min(4, jsonMotionWeight.length()); i++) {
                    mMotionWeight[i] = jsonMotionWeight.optDouble(i);
                }
            }
            // Defaults to 1 and is stored as the raw 0 or 1 integer rather than a boolean.
            tempSwitch = mConfigObject.optInt(BAS_LIVE_CAMERA_FACING, config.contains
                    (BAS_LIVE_CAMERA_FACING) ? -1 : 1);
            if (tempSwitch < 0 || tempSwitch > 1) {
                throw new RuntimeException("CloudwalkSDK-是否使用后置摄像头" + "{+useBackCamera+}" + "仅支持0：使用，1：不使用");
            }
            mCameraFacing = tempSwitch;
            // No range check and no present-key guard, so any integer is kept and a non-integer
            // value becomes 0.
            mOrientation = mConfigObject.optInt(BAS_LIVE_ORIENTATION, 0);
            // Without the present-key guard a non-integer value quietly yields the default 1; the
            // result overwrites the static field.
            tempSwitch = mConfigObject.optInt(BAS_LIVE_SAVE_BESTIMG_ENABLE, DEFAULT_SAVE_BESTIMG_ENABLE);
            if (tempSwitch < 0 || tempSwitch > 1) {
                throw new RuntimeException("CloudwalkSDK-是否保存最佳人脸到本地仅支持0：不保存，1：保存");
            }
            mIsSaveBestImgEnable = tempSwitch == 0 ? false : true;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new RuntimeException("CloudwalkSDK-活体检测配置参数JSON字串错误");
        }

    }

    /**
     * Writes every parsed value onto the given Intent and returns that same Intent for chaining;
     * motion weights are added only when the key was present.
     */
    public Intent setupConfig(Intent intent) {
        intent.putExtra(BAS_LIVE_MOTION_COUNT, getMotionCount());
        intent.putExtra(BAS_LIVE_MOTION_TIMEOUT, getMotionTimeOut());
        intent.putExtra(BAS_LIVE_MOTION_RETRY_COUNT, getSingleActionRetryCount());
        intent.putExtra(BAS_LIVE_MOTION_RANGE_OF_MOTION, getRangeOfMotion());
        intent.putExtra(BAS_LIVE_MOTION_ALIGN_COUNTDOWN_TIMEOUT, getMotionAlignTimeOut());
        intent.putExtra(BAS_LIVE_IS_RECORDING, isRecoding());
        intent.putExtra(BAS_LIVE_RECORD_DURATION, getRecordDuration());
        intent.putExtra(BAS_LIVE_SOUND_ENABLE, isSoundEnable());
        intent.putExtra(BAS_LIVE_ALIGN_COUNT_DOWN_ENABLE, isAlignCountDownEnable());
        intent.putExtra(BAS_LIVE_CAMERA_FACING, getCameraFacing());
        intent.putExtra(BAS_LIVE_ORIENTATION, getOrientation());
        intent.putExtra(BAS_LIVE_SAVE_BESTIMG_ENABLE, isSaveBestImgEnable());
        intent.putExtra(BAS_LIVE_IS_PLAY_GOOD, isPlayGood());
        intent.putExtra(PARAMS_FROM_INVOKER, mConfigObject.toString());
        if (mMotionWeight != null) {
            intent.putExtra(BAS_LIVE_MOTION_WEIGHT, getMotionWeight());
        }
        return intent;
    }

    public int getMotionCount() {
        return mMotionCount;
    }

    public int getMotionTimeOut() {
        return mMotionTimeOut;
    }

    public int getSingleActionRetryCount() {
        return singleActionRetryCount;
    }

    public int getRangeOfMotion() {
        return rangeOfMotion;
    }

    public int getMotionAlignTimeOut() {
        return mMotionAlignTimeOut;
    }

    public boolean isRecoding() {
        return mIsRecoding;
    }

    public int getRecordDuration() {
        return mRecordDuration;
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    public boolean isAlignCountDownEnable() {
        return mAlignCountDownEnable;
    }

    public double[] getMotionWeight() {
        return mMotionWeight;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean isSaveBestImgEnable() {
        return mIsSaveBestImgEnable;
    }

    public boolean isPlayGood() {
        return mIsPlayGood;
    }
}
