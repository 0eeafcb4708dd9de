/*
 * Runs a camera-based face liveness check as a base activity. Startup intent extras set the motion
 * count and weights, the timeouts, camera, orientation and sound; a permission check then leads to
 * SDK start, view and preview setup, and callback registration. Preview frames go to the face SDK.
 * Its callbacks are turned into MainHandler messages on the main thread, which move currentStep
 * from 0 (alignment) up to totalStep and start each randomly ordered action with its own
 * countdown. At the last step the best face images are copied into static Builder fields and
 * either checked locally or passed through, ending in the success callback or an error result
 * intent, while lifecycle callbacks stop detection and release the SDK once, guarded by
 * mIsRelease.
 */
package com.icbc.bas.face.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera.CameraInfo;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.libface.camera.Delegate;
import cn.cloudwalk.libface.define.Builder;
import cn.cloudwalk.utils.DeviceUtils;
import cn.cloudwalk.utils.FileUtil;
import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.SystemUtil;

import com.icbc.bas.face.R;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.utils.MediaController;
import com.icbc.bas.face.utils.TransferUtils;
import com.icbc.bas.face.utils.TranslucentStatusUtil;
import com.icbc.bas.face.utils.WeightRandom;
import com.icbc.bas.face.view.BASPreviewView;
import com.icbccheckpermission.AuthorizeCheckPermission;
import com.icbcplugins.common.ServiceManager;
import com.libface.bh.library.FaceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static cn.cloudwalk.utils.LogUtils.LOGE;
import static cn.cloudwalk.utils.LogUtils.LOGI;

/**
 * BASFaceActivity基类
 * 该类包含案例中低耦合模块(其他子类依赖此模块), 比如: 竖屏检测、屏幕亮度定制、权限申请等
 */
public class BASFaceBaseActivity extends Activity implements LivessCallBack,
        FaceInfoCallback, BASPreviewView.CWPreviewCallback, Delegate {

    private static final String TAG = LogUtils.makeLogTag("BASFaceBaseActivity");

    /**
     * Face SDK singleton fetched in initLiveDetect. Frames, action starts and stops, best-image
     * reads and the final verification all go through it, and releaseResource destroys it.
     */
    public CloudwalkSDK cloudwalkSDK;
    /**
     * 动作幅度, 默认中
     * 0：大, 1：中, 2：小
     */
    protected int rangeOfMotion;
    /**
     * 是否播放good提示音
     */
    protected boolean isPlayGood;
    /**
     * 是否录像
     */
    protected boolean mIsRecoding;
    /**
     * 调试模式
     */
    protected final boolean mDebugMode = false;
    /**
     * 是否保存多张图片
     */
    protected final boolean mSaveManyImage = false;
    /**
     * 动作权重
     */
    protected double[] mMotionWeight;
    /**
     * Key under which BASFaceHelper holds the result callback. It is read from the "tranCode"
     * extra, used to look the callback up in setupCallback and initCallBack, and used to remove it
     * in finish.
     */
    protected String mTranCode;
    /**
     * 启动Intent
     */
    private Intent mStartupIntent;
    /**
     * 主线程handler
     */
    private MainHandler mMainHandler;
    /**
     * 相机预览view
     */
    protected BASPreviewView mCameraPreviewView;
    /**
     * 获取权限回调
     */
    protected PermissionCallback mPermissionCallback;
    /**
     * 结果Intent
     */
    protected Intent mResultIntent;

    /**
     * 根目录
     */
    protected String mRootPath;
    /**
     * lib工作目录地址
     */
    protected String mLibFilesDirPath;
    /**
     * 目标图片保存地址
     */
    protected String mImagePath;
    /**
     * 矫正图片保存路径
     */
    protected String mAlignImagePath;
    /**
     * 矫正图片数据
     */
    private byte[] mAlignImageData;
    /**
     * 文件录像路径
     */
    protected String mRecordingFilePath;
    /**
     * 语音提示是否可用
     */
    protected boolean mIsSoundEnable;
    /**
     * 摄像头镜头方向
     */
    protected int mCameraFacing = -1;
    /**
     * 动作执行次数
     */
    protected int mMotionCount;
    /**
     * 屏幕宽度
     */
    protected int mScreenWidth = 0;
    /**
     * 屏幕高度
     */
    protected int mScreenHeight = 0;
    /**
     * 预览宽度
     */
    protected int mPreviewWidth = 0;
    /**
     * 预览高度
     */
    protected int mPreviewHeight = 0;
    /**
     * 系统语言
     */
    protected int mLiveLanguage;
    /**
     * SDK初始化结果
     */
    public int initRet = -1;
    /**
     * 当前步骤
     */
    protected int currentStep;
    /**
     * 总步骤
     */
    protected int totalStep;
    /**
     * 录像时长,单位:秒
     */
    protected int mRecordingDuration = 0;
    /**
     * 单个动作重试次数
     */
    protected int singleActionRetryCount;

    /**
     * Configuration orientation read in initializeView and handed to the preview view in
     * initializePreview.
     */
    protected int orientation;
    /**
     * Looked up again from R.id.myinfo_view on every showReadyInfo call; the tipsView() hook runs
     * right after the lookup, before the view is used.
     */
    protected TextView tipsView;
    /**
     *  必现权限
     */
    private final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
    /**
     * Requested orientation from the "orientation" extra: 0 portrait, 1 landscape, 2 reverse
     * portrait, 3 reverse landscape. Any other value falls back to portrait in checkIfMiMix.
     */
    protected int mOrientation = 0;
    /**
     * Display rotation last seen; the orientation listener compares it with the current rotation
     * to notice a flip and restart detection.
     */
    protected int mCurrentRotation;
    /**
     * Request code matched in onRequestPermissionsResult and also handed to the permission helper
     * service.
     */
    private final int PERMISSION_REQUEST_CODE = 0X88;
    /**
     *  成功标识
     */
    protected int mSuccess = 0;
    /**
     *  防止多次释放
     */
    protected boolean mIsRelease = false;
    /**
     *  默认对齐倒计时
     */
    protected boolean mAlignCountDownEnable = true;
    /**
     *  默认10秒
     */
    protected int mAlignCountDuration = 10;
    /**
     *  动作检测倒计时
     */
    protected int mMotionTimeOut;
    /**
     * Chosen motion indices, mMotionCount long, each an index into DEFAULT_MOTION_SEQUENCES and
     * MOTION_NAME. execLiveList holds the same order converted to SDK action codes.
     */
    private int[] mMotionSequences;
    protected static final int[] DEFAULT_MOTION_SEQUENCES = new int[]{ 0, 1, 2, 3 };
    protected static final double[] DEFAULT_MOTION_WEIGHT = new double[]{ 1, 1, 1, 1 };
    public static final int DEFAULT_MOTION_COUNT = 4;
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    protected static final boolean DEFAULT_RECORDING_SWITCH = false;
    protected static final int DEFAULT_RECORDING_DURATION = 10;
    public static final int DEFAULT_ALIGN_TIMEOUT = 10;

    /**
     * Indexed by motion index 0 to 3, in the same order as DEFAULT_MOTION_SEQUENCES; used only to
     * log the chosen sequence.
     */
    protected static final String[] MOTION_NAME = { "眨眼", "张嘴", "左转", "右转" };

    /**
     * True when checkIfMiMix chose sensor portrait with the rotation listener;
     * privateShowRotateView then shows the rotate hint when the display is at ROTATION_180.
     */
    protected boolean mIsMiMix1or2 = false;

    /**
     * Set by stopDetect and cleared by privateResetVariables. While it is set, a display rotation
     * change still releases detection but does not retry.
     */
    protected boolean mIsStopDetect = false;
    protected boolean mIsHasPermission = false;
    /**
     * Set when the last step is reached or the final check passes; onActionNotStandard ignores
     * reports once it is true.
     */
    boolean isLivePass;
    /**
     * Cleared in onResume and resetLive; detectLivess drops results while this or isStop is set.
     */
    boolean isSetResult = false;

    /**
     * Time of the last forwarded detectInfo call; info codes arriving within 1000 ms of it are
     * dropped.
     */
    long mLastPrepareInfoTime = 0;
    /**
     * 是否检测到人脸
     */
    volatile boolean isStartDetectFace;

    // 视屏录制格式
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");

    /**
     * Created only for the sensor-portrait devices picked in checkIfMiMix; disabled in finish and
     * onDestroy.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * 是否暂停到onStop 了默认未暂停
     */
    boolean isStop = false;
    /**
     * SDK action code of the running step, -1 before any action starts. DetectSoundRunnable, the
     * retries in onActionNotStandard and setSoundEnable all start or announce this action.
     */
    private int currentLivessType = -1;
    /**
     * 哪些动作用来活体的list
     */
    public List<Integer> execLiveList;

    /**
     * 判断动画是否结束
     */
    protected boolean isAnimationEnd = false;
    /**
     * Static, so every instance shares it. startLivessDetect sets it to true and straight back to
     * false before posting DetectSoundRunnable; setSoundEnable posts the runnable only while it is
     * true.
     */
    private static boolean isFirst = true;

    /**
     * 控件获取的权限对话框
     */
    protected AlertDialog permissionDialog = null;

    protected static final int OPEN_PERMISSIONS_MANUALLY = 1011;

    //动作提示音播报状态
    boolean soundEnableChanged = false;
    /**
     * Time of the last throttled detectFaceInfo update; face-state changes are handled at most
     * once per 1000 ms.
     */
    private long lastTime;
    /**
     * Retries already used on the current action. detectLivess resets it to 0 on each result, and
     * onActionNotStandard compares it with singleActionRetryCount.
     */
    int retryedCount = 0;

    protected static final String VERSION = "6.1.1.0-bas20220509";

    /**
     * Sets the window look and brightness, reads the recording flag, then runs privateInit and
     * preSet. onResume later calls resetLive to open the camera and begin detection once
     * permission is held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TranslucentStatusUtil.translucentStatusBar(this, true);
        TranslucentStatusUtil.setTextDark(this, true);
        setWindowBrightness(1f);     //最大亮度

        // 初始化启动Intent
        setupStartupIntent();

        try {
            mIsRecoding = mStartupIntent.getBooleanExtra("isRecording", false);
        } catch (Exception e) {
            mIsRecoding = false;
        }

        // FLAG_SECURE keeps the window out of screenshots and screen capture, so it is set only
        // when this run is not recording.
        if (!mIsRecoding) {
            // 非录制模式下将当前Window设置为安全窗口
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Log.i("BASFace Version: %s.", VERSION);
        // Created before preSet runs, because preSet can reach startDetectThread, which posts the
        // alignment countdown to this handler.
        mMainHandler = new MainHandler(this);

        // 私有初始化
        if (privateInit()) {
            // 预设置
            preSet();
        }

        // resetLive dereferences this runnable, so it has to exist before onResume runs.
        mDetectSoundRunnable = new DetectSoundRunnable(this);

    }

    /**
     * 预设置
     */
    private void preSet() {
        // 重置私有变量
        privateResetVariables();
        // 设置亮度为最大
        setMaxBrightness();
        // 设置全屏
        setFullScreen();
        // 计算屏幕尺寸并设置预览宽高
        calculateScreenSize();
        // 初始化工作空间目录
        initWorkspacePath();
        // 初始化参数
        initParameters();
        // 设置根布局
        setRootLayout();
        // 设置Callback
        setupCallback();
        // 计算屏幕预览尺寸
        calculatePreviewSize();
        //预授权
        iCBCPrePermission();
    }

    /**
     * 初始化启动Intent
     */
    protected void setupStartupIntent() {
        // Kept in a field because changeCameraFacing writes the new facing back into this same
        // Intent, and retry reads it from there.
        mStartupIntent = getIntent();
    }

    /**
     * 重试检测流程
     */
    protected void retry() {
        // Redoes privateInit and preSet, which reset every per-run field, re-read the intent
        // extras, draw a new motion sequence and check permission again; resetLive then restarts
        // the camera and detection. The work moves to the UI thread when retry is called from
        // another thread.
        LOGI(TAG, "Retry liveness detect.");

        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // 私有初始化
            if (privateInit()) {
                // 预设置
                preSet();
                // 继续活体检测流程
                resetLive();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 私有初始化
                    if (privateInit()) {
                        // 预设置
                        preSet();
                        // 继续活体检测流程
                        resetLive();
                    }
                }
            });
        }
    }

    /**
     * 私有变量重置
     */
    private void privateResetVariables() {
        // Clears per-run state so a retry starts like a fresh launch. mMotionWeight goes back to
        // null so setMotionSequences picks weights afresh, and mIsRelease and mIsStopDetect go
        // back to false so release and the rotation restart work again. mSuccess 0 means no face
        // seen yet, which onResume relies on.
        mMotionWeight = null;
        mMotionCount = 0;
        mMotionSequences = null;
        mMotionTimeOut = DEFAULT_MOTION_TIMEOUT;
        singleActionRetryCount = 0;
        rangeOfMotion = 1;
        mRecordingDuration = 0;
        isPlayGood = false;
        mRecordingDirectorPath = null;
        mImagePath = null;
        mAlignImagePath = null;
        mAlignImageData = null;
        mRecordingFilePath = null;
        mTranCode = null;
        mResultIntent = null;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mPreviewWidth = 0;
        mPreviewHeight = 0;
        mLibFilesDirPath = null;
        mRootPath = null;
        mPermissionCallback = null;
        mLiveCheckCallback = null;
        mSuccess = 0;
        mIsRelease = false;
        mIsStopDetect = false;

        // 子类覆写
        resetVariables();
    }

    /**
     * 私有初始化
     */
    private boolean privateInit() {
        // 初始化错误信息
        LiveCheckError.init(this);
        // A null startup intent ends the activity through onMotionError, which finishes directly
        // for this case; returning false skips preSet.
        if (mStartupIntent == null) {
            LOGI(TAG, "启动Intent为null，可能为系统异常.");
            onMotionError(LiveCheckError.BAS_ERROR_PARAM_TRANSFER);
            return false;
        }

        // 设置屏幕方向（赋值）
        setupScreenRotation();
        // 检查是否为小米MIX 1/2
        checkIfMiMix();

        // Run a test to see if the cpu is support the lib or not.
        if(!DeviceUtils.isCPULibSupport()){
            // An unsupported CPU is the other privateInit failure. It also finishes directly in
            // onMotionError, and preSet is skipped.
            onMotionError(LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE);
            return false;
        }

        // 设置镜头方向
        setupCameraFacing();

        return true;
    }

    /**
     * 设置屏幕方向（赋值）
     */
    protected void setupScreenRotation() {
        if (mStartupIntent != null) {
            try {
                mOrientation = mStartupIntent.getIntExtra("orientation", 0);
            } catch (Exception e) {
                mOrientation = 0;
            }
        }
    }

    /**
     * 设置镜头方向
     */
    protected void setupCameraFacing() {
        if (mStartupIntent != null) {
            try {
                // The "useBackCamera" extra carries the camera facing id itself, not a flag, with
                // front as the default.
                mCameraFacing = mStartupIntent.getIntExtra("useBackCamera", CameraInfo.CAMERA_FACING_FRONT);
            } catch (Exception e) {
                mCameraFacing = CameraInfo.CAMERA_FACING_FRONT;
            }
        }else {
            mCameraFacing = CameraInfo.CAMERA_FACING_FRONT;
        }
        String phone = SystemUtil.getSystemModel();
        LOGE(TAG, "phone = " + phone);
        // These two model names always use the back camera, whatever the extra says.
        if ("ATH-AL00".equals(phone)||"ATH-TL00H".equals(phone)){
            mCameraFacing = CameraInfo.CAMERA_FACING_BACK;
        }

        LOGI("本次检测, 使用<%s>摄像头.", mCameraFacing == CameraInfo.CAMERA_FACING_FRONT ? "前置" : "后置");
    }

    /**
     * 检查是否为小米MIX 1/2
     */
    @SuppressLint("SourceLockedOrientationActivity")
    protected void checkIfMiMix() {
        // 判别是否是小米MIX 1/2并采取相应方案
        String deviceName = Build.MODEL;
        // A model containing "mix" in any letter case but no "3", with portrait requested, gets
        // sensor portrait, so upright and upside-down are both allowed, plus a listener that
        // restarts detection when the display turns. Every other device gets a fixed orientation
        // from mOrientation.
        if (deviceName != null &&
                deviceName.toLowerCase().contains("mix") &&
                !deviceName.contains("3") &&
                mOrientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setUpOrientationListener();
            mIsMiMix1or2 = true;
            LOGI(TAG, "Device: MI Mix or MI Mix 2.");
        } else {
            int reqOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            switch (mOrientation) {
                case 1:
                    reqOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case 2:
                    reqOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case 3:
                    reqOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
            }
            setRequestedOrientation(reqOrientation);
            LOGI("屏幕方向: %d.", "" + 90 * reqOrientation);
        }
        // Read after the requested orientation is applied, as the baseline the listener compares
        // against.
        mCurrentRotation = getScreenRotation();
    }

    protected int getScreenRotation() {
        // Returns one of the Surface.ROTATION_* values of the default display.
        return getWindowManager().getDefaultDisplay().getRotation();
    }


    /**
     * Disables an earlier listener first, so a retry does not leave two listeners enabled.
     */
    private void setUpOrientationListener() {
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {

                // The sensor reports often; only a change of display rotation acts. For example,
                // turning the device upside down moves ROTATION_0 to ROTATION_180, which stops the
                // preview, releases the SDK and retries.
                if (mCurrentRotation != getScreenRotation()) {
                    mCurrentRotation = getScreenRotation();

                    LOGI(TAG, "Orientation changed.");

                    // 停止预览并释放
                    hidePreview();
                    doRealease();

                    // 安全判断(防止退出后,再次进入)
                    if (!mIsStopDetect) {
                        retry();
                    }
                }
            }
        };

        // On a device without a usable orientation sensor, rotation never restarts detection.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }


    /**
     * 设置屏幕亮度为最亮
     */
    protected void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // screenBrightness 1f is full brightness for this window only; the system brightness
        // setting is not changed.
        attributes.screenBrightness = 1f;
        window.setAttributes(attributes);
    }

    /**
     * 保持屏幕常亮
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            // Only keeps the screen on while the window is visible; no system bars are hidden
            // here.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 计算屏幕尺寸并设置预览宽高
     */
    protected void calculateScreenSize() {
        // Assigns the short and long display sides by the current rotation. Example: a 1080 x 2340
        // display at ROTATION_90 gives mScreenWidth 2340 and mScreenHeight 1080. The preview then
        // becomes 1080 x 2340, so preview width is always the short side.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // 获取屏幕真实宽高
        int rotation = getScreenRotation();
        switch (rotation) {
            // 竖屏
            case Surface.ROTATION_0:
            case Surface.ROTATION_180:
                mScreenWidth = Math.min(width, height);
                mScreenHeight = Math.max(width, height);
                break;
            // 横屏
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                mScreenWidth = Math.max(width, height);
                mScreenHeight = Math.min(width, height);
                break;
            // Unknown rotations leave the sizes as they were, which is 0 after a reset.
            default:
                break;
        }

        if (mScreenWidth > mScreenHeight) {
            // 预览宽高
            mPreviewWidth = mScreenHeight;
            mPreviewHeight = mScreenWidth;
        } else {
            // 预览宽高
            mPreviewWidth = mScreenWidth;
            mPreviewHeight = mScreenHeight;
        }
    }

    /**
     * 计算相机预览尺寸
     */
    protected void calculatePreviewSize() {
        // Logs only; no preview size is computed here.
        LOGI(TAG, "calculatePreviewSize");
    }

    private boolean mReadyFlag;
    /**
     * 回调告诉调用者活体检测结果
     */
    protected ILiveCheckCallback mLiveCheckCallback;

    /**
     * 设置回调
     */
    private void setupCallback() {
        // Fetches a callback only when none is set. privateResetVariables clears it, so each
        // preSet looks it up again by mTranCode, which initParameters has already read earlier in
        // preSet.
        if (mLiveCheckCallback == null) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
    }

    /**
     * 回调
     *
     * @param iLiveCheckCallback 活体检测结果回调
     */
    public void setLiveCheckCallback(ILiveCheckCallback iLiveCheckCallback) {
        mLiveCheckCallback = iLiveCheckCallback;
    }

    /**
     * 初始化工作空间目录
     */
    protected boolean initWorkspacePath() {
        // Creates the bas-face directory under the working root for results. The method returns
        // true even when mkdirs fails.
        mRootPath = getWorkingRootPath();

        if (mRootPath != null) {
            mLibFilesDirPath = String.format("%s/%s", mRootPath, "bas-face");
            File file = new File(mLibFilesDirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return true;
    }

    /**
     * 初始化参数
     */
    protected void initParameters() {

        // Reads every run option from the intent. Any exception during the reads replaces all of
        // them with defaults, and recording is also turned off in that case.
        if (mStartupIntent != null) {
            try {
                mMotionCount = mStartupIntent.getIntExtra("motionCount", DEFAULT_MOTION_COUNT);
                mMotionTimeOut = mStartupIntent.getIntExtra("motionTimeout", DEFAULT_MOTION_TIMEOUT);
                singleActionRetryCount = mStartupIntent.getIntExtra("singleActionRetryCount", 0);
                rangeOfMotion = mStartupIntent.getIntExtra("rangeOfMotion", 1);
                isPlayGood = mStartupIntent.getBooleanExtra("isPlayGood", false);
                // Stays null when the extra is absent; setMotionSequences then supplies the
                // default weights.
                mMotionWeight = mStartupIntent.getDoubleArrayExtra("motionWeight");
                mAlignCountDownEnable = mStartupIntent.getBooleanExtra("alignCountDownEnable", true);
                mAlignCountDuration = mStartupIntent.getIntExtra("alignCountDownDuration", DEFAULT_ALIGN_TIMEOUT);
                // Recording covers the action time plus the alignment countdown. Example: with no
                // recordDuration extra, motionTimeout 10 and alignment 10 give 20 seconds, the
                // same value the catch block falls back to.
                mRecordingDuration = mStartupIntent.getIntExtra("recordDuration", mMotionTimeOut) + mAlignCountDuration;
                mIsSoundEnable = mStartupIntent.getBooleanExtra("soundEnable", true);
                mTranCode = mStartupIntent.getStringExtra("tranCode");
            } catch (Exception e) {
                mMotionCount = DEFAULT_MOTION_COUNT;
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
                mMotionTimeOut = 10;
                singleActionRetryCount = 0;
                rangeOfMotion = 1;
                isPlayGood = false;
                mIsRecoding = false;
                mRecordingDuration = 20;
                mIsSoundEnable = true;
                mAlignCountDownEnable = true;
                mAlignCountDuration = 10;
                mTranCode = "";
            }

            // 动作个数限制在1-4之间
            if (mMotionCount < 1) {
                mMotionCount = 1;
            } else if (mMotionCount > 4) {
                mMotionCount = 4;
            }

            LOGI(TAG, "动作个数 = " + mMotionCount + "原来值 = motionCount");

            // 设置动作序列
            setMotionSequences();

            // 设置图片路径
            mImagePath = String.format("%s/result/face_%s.jpg", mLibFilesDirPath, System.currentTimeMillis());
            // createParentFile deletes every file already in the result directory, so images and
            // video left by an earlier run are gone before this run writes.
            createParentFile(mImagePath);

            // The align image goes in the same directory with "face_" renamed to "align_"; the
            // second call finds the directory already emptied.
            mAlignImagePath = mImagePath.replace("face_", "align_");
            createParentFile(mAlignImagePath);

            // 设置录像路径
            if (mIsRecoding) {
                // The video always goes to alive.mp4 in the result directory, which
                // createParentFile has just cleared.
                mRecordingDirectorPath = String.format("%s/result/", mLibFilesDirPath);
                mRecordingFilePath = String.format("%salive.mp4", mRecordingDirectorPath);
            }

            // 默认对齐占一步
            totalStep = mMotionCount + 1;
        }
    }


    /**
     * 设置动作序列
     * <p/>
     * 组成pair-list, 按权重从pair-list里面随机获取元素
     */
    protected void setMotionSequences() {
        // A fresh list on every call, so a retry never keeps the actions of an earlier sequence.
        execLiveList = new CopyOnWriteArrayList<>();
        // 如果权重没有设置, 采用默认权重
        if (mMotionWeight == null) {
            // mMotionCount is already clamped to 1 through 4, so this is 4, and all four default
            // weights of 1 are copied.
            int actionCount = mMotionCount > 4 ? mMotionCount : 4;
            mMotionWeight = new double[actionCount];
            System.arraycopy(DEFAULT_MOTION_WEIGHT, 0, mMotionWeight, 0, actionCount);
        } else {
            // Counts positive weights among the first four entries. If fewer motions are enabled
            // than requested, the whole array is replaced by the defaults. Example: weights {1, 0,
            // 0, 2} with mMotionCount 3 have only two positive entries, so all four motions get
            // weight 1.
            int notNullCount = 0;
            for (int i = 0; i < Math.min(DEFAULT_MOTION_COUNT, mMotionWeight.length); ++i) {
                if (mMotionWeight[i] > 0) {
                    ++notNullCount;
                }
            }

            if (notNullCount < mMotionCount) {
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
            }
        }

        // Motion sequences
        List<Pair<Integer, Double>> motionList = new ArrayList<>();

        // Only motions with a positive weight join the draw, each paired with its index. After the
        // check above, the list has at least mMotionCount entries.
        for (int i = 0; i < Math.min(DEFAULT_MOTION_COUNT, mMotionWeight.length); ++i) {
            if (mMotionWeight[i] > 0) {
                motionList.add(new Pair<>(
                        DEFAULT_MOTION_SEQUENCES[i],
                        mMotionWeight[i]));
            }
        }

        // 使用基于权重的随机数生成器按权重随机数
        mMotionSequences = new int[mMotionCount];
        // Draws without replacement: each chosen pair is removed, so no motion appears twice.
        // Example: weights {2, 0, 1, 1} with count 2 start from [(0,2), (2,1), (3,1)]; drawing 2
        // leaves [(0,2), (3,1)] for the second draw. Pair equality compares both members, so the
        // lookup has to use the same weight the pair was built with.
        for (int i = 0; i < mMotionCount; ++i) {
            WeightRandom<Integer, Double> weightRandom = new WeightRandom<>(motionList);
            int motionCode = weightRandom.random();
            int index = motionList.indexOf(new Pair<>(motionCode, mMotionWeight[motionCode]));
            mMotionSequences[i] = motionList.get(index).first;
            motionList.remove(index);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int motion : mMotionSequences) {
            // TransferUtils turns the motion index into the SDK action code that NEXT_STEP and
            // updateStepLayout work with.
            execLiveList.add(TransferUtils.transferActionCode(motion));
            builder.append(String.format("%s, ", MOTION_NAME[motion]));
        }

        // Removes the trailing ", ". The sequence holds at least one motion, so those two
        // characters always exist.
        builder.delete(builder.length() - 2, builder.length()).append("]");
        LOGI(TAG, "动作序列=" + builder.toString());
    }

    /**
     * 保存路径
     */
    protected String mRecordingDirectorPath;

    /**
     * 小米MIX 1/2屏幕倒置时显示旋转提示
     */
    private void privateShowRotateView() {
        // Shows the rotate hint only for the sensor-portrait devices, and only while the display
        // is upside down.
        final int screenRotation = getScreenRotation();
        if (mIsMiMix1or2 && screenRotation == Surface.ROTATION_180) {
            showRotateView();
        }
    }

    /**
     * 预授权
     */
    protected void iCBCPrePermission(){
        // An optional permission helper service. When it is not registered, the plain runtime
        // check runs instead. When it is present it shows its own pre-tip dialog; a true result is
        // taken as permission held and starts initialization at once, otherwise the listener below
        // leads to checkPermissions.
        AuthorizeCheckPermission iCBCAuthorizeCheckPermission = ServiceManager.getService(AuthorizeCheckPermission.class);
        if(iCBCAuthorizeCheckPermission==null){
            checkPermissions();
        }else {
            AuthorizeCheckPermission.OnAddClickAuthorizePreTipDialogListener listener = new AuthorizeCheckPermission.OnAddClickAuthorizePreTipDialogListener() {
                @Override
                public void onAddClickNextTime() {
                    // Declining for now still runs the normal check, so the system request or the
                    // settings dialog may follow.
                    mIsHasPermission = false;
                    checkPermissions();
                }

                @Override
                public void onAddClickPermit() {
                    checkPermissions();
                }
            };

            String content = getResources().getString(R.string.request_permission_msg);
            if(iCBCAuthorizeCheckPermission.checkPermission(this,content,PERMISSION_REQUEST_CODE,AuthorizeCheckPermission.AuthorizePreTipType.CAMERA,listener,PERMISSIONS)){

                mIsHasPermission = true;
                LOGI(TAG, getString(R.string.bas_msg_has_permission));
                // 初始化
                initialize();
                startDetectThread();
            }
        }
    }

    /**
     * 检查资源权限(app层授权)
     */
    protected void checkPermissions() {
        // In this class onCall is only ever invoked with true. The denied paths go through
        // showPermissionDialog instead, so the else branch here only logs.
        privateCheckPermissions(new PermissionCallback() {
            @Override
            public void onCall(boolean hasPermission) {

                mIsHasPermission = hasPermission;
                if (hasPermission) {
                    LOGI(TAG, getString(R.string.bas_msg_has_permission));
                    initialize();
                    startDetectThread();
                } else {
                    LOGI(TAG, "checkPermissionscheckPermissions");
                }

            }
        });
    }

    /**
     * mSuccess 1 means a face was seen before the activity left the screen. Coming back during a
     * run with currentStep above 0 then ends it as a user cancel, and moving mSuccess to 2 stops
     * that from repeating. Detection restarts through resetLive only when permission is held.
     */
    @Override
    protected void onResume() {
        LOGI(TAG, "onResume...");
        super.onResume();
        if (currentStep > 0) {
            switch (mSuccess) {
                case 0:
                    break;
                case 1:
                    mSuccess = 2;
                    LOGI(TAG, "onResume => finishCheck.");
                    onMotionError(LiveCheckError.BAS_ERROR_USER_CANCEL);
                    break;
                case 2:
                default:
                    break;
            }
        }
        isStop = false;
        isSetResult = false;
        if (mIsHasPermission){
            resetLive();
        }

    }

    /**
     * Stops the preview and releases the SDK only once a step has begun; during alignment (step 0)
     * that is left to onStop.
     */
    @Override
    protected void onPause() {
        super.onPause();

        LOGI(TAG, "base onPause.");

        if (currentStep > 0) {
            stopDetect();
        }
    }

    /**
     * 基础初始化
     */
    private void initialize() {
        // 初始化活检组件
        initLiveDetect();
        //View初始化
        initializeView();
        //显示旋转提示
        privateShowRotateView();
        // Preview初始化
        initializePreview();
        //计时器初始化
        initializeTimer();
        //设置回调
        initCallBack();

    }

    /**
     * 子类覆写实现计时器初始化
     */
    protected void initializeTimer() {
    }

    /**
     * SDK初始化
     */
    protected boolean initLiveDetect() {
        // cwStart returns 0 on success; any other value becomes an error through TransferUtils,
        // and the method returns false. Motion range 0, 1 and 2 set the head yaw parameter to 30,
        // 25 and 20, and any other range uses 25.
        cloudwalkSDK = CloudwalkSDK.getInstance();
        //设置活体动作次数
        cloudwalkSDK.setActionCount(mMotionCount);
        initRet = cloudwalkSDK.cwStart(this);
        LOGI(TAG, "initRet = " + initRet);
        if (initRet != 0) {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
            return false;
        }
        LOGI("sdk init", "initRet = " + initRet);
        if (initRet == 0) {
            LOGI("sdk init", "version = " + cloudwalkSDK.cwGetVersionInfo());
            switch (rangeOfMotion) {
                case 0:
                    cloudwalkSDK.cwSetParamHeadyaw(30);
                    break;
                case 1:
                    cloudwalkSDK.cwSetParamHeadyaw(25);
                    break;
                case 2:
                    cloudwalkSDK.cwSetParamHeadyaw(20);
                    break;
                default:
                    cloudwalkSDK.cwSetParamHeadyaw(25);
                    break;
            }
        }
        return true;
    }

    /**
     * 子类覆写负责View初始化
     */
    protected void initializeView() {
        // Finds the preview view in whatever layout setRootLayout installed.
        mCameraPreviewView = findViewById(R.id.bas_live_camera_preview);

        orientation = getResources().getConfiguration().orientation;
    }

    /**
     * 子类设置根布局
     */
    protected void setRootLayout() {
    }

    /**
     * 子类覆写负责Preview初始化
     */
    protected void initializePreview() {
        // Makes the preview visible and passes it the screen orientation and the camera id chosen
        // in setupCameraFacing. The camera itself is opened later, in resetLive.
        if (mCameraPreviewView != null) {
            mCameraPreviewView.setVisibility(View.VISIBLE);
        }

        mCameraPreviewView.setScreenOrientation(orientation);

        // 设置相机镜头方向
        mCameraPreviewView.setCaremaId(mCameraFacing);
    }


    /**
     * 启动活体检测,子类实现负责,计时器的启动和其他相关功能初始化
     */
    private void startDetectThread() {
        // Puts the SDK into liveness mode with a cleared best face, a reset target, stage flag 1
        // (which showReadyInfo tests for its centering tip) and frame pushing on. Each call also
        // starts a new alignment countdown when it is enabled; resetLive clears the handler before
        // calling, so an earlier countdown is dropped.
        if (initRet == 0 && cloudwalkSDK != null) {
            cloudwalkSDK.cwClearBestFace();
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.cwResetLivenessTarget();
            cloudwalkSDK.setStageflag(1);
            //开启推流
            cloudwalkSDK.setPushFrame(true);
        } else {
            // 不可用
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
        }

        if (mAlignCountDownEnable) {
            startAlignCountTimerRunnable(mAlignCountDuration);
        }

    }

    /**
     * Only stops the camera preview; the SDK is released separately.
     */
    private void hidePreview() {
        if (mCameraPreviewView != null) {
            mCameraPreviewView.stopCameraPreview();
        }
    }

    // 停止检测
    protected void stopDetect() {
        // Marks detection as stopped before releasing, so the rotation listener will not retry in
        // the meantime.
        mIsStopDetect = true;

        hidePreview();

        // 释放资源
        doRealease();
    }

    /**
     * 子类覆写处理完成活体步骤的操作，比如动画呈现活体检测结果，语音提示活体检测结果
     *
     * @param imageData 图片数据
     * @param videoPath 视频路径
     */
    protected void onMotionCompleted(byte[] imageData, String videoPath) {
        // 振动提示
        vibrate(50);

        if (mIsSoundEnable) {
            MediaController.getInstance().stop();
        }


        // Sound is stopped and the SDK released before the caller's callback runs, so the callback
        // sees a finished session.
        doRealease();


        // The callback returns true to take over ending the activity. Otherwise, or when no
        // callback exists, finishCheck(true) runs.
        boolean isInterrupt = false;
        if (mLiveCheckCallback != null) {


            // Images and their info strings are in the same order: best, next, second, first. They
            // come from the static Builder fields that getBestFace filled, and the Result holds
            // this activity only through a weak reference.
            List<byte[]> list = new ArrayList<>();
            list.add(Builder.bestFaceData);
            list.add(Builder.nextFaceData);
            list.add(Builder.secondFaceData);
            list.add(Builder.firstFaceData);
            List<String> listInfo = new ArrayList<>();
            listInfo.add(Builder.bestInfo);
            listInfo.add(Builder.nextInfo);
            listInfo.add(Builder.secondInfo);
            listInfo.add(Builder.firstInfo);

            isInterrupt = mLiveCheckCallback.onCaptureSuccess(this, new Result(new WeakReference<BASFaceBaseActivity>(this),
             mAlignImagePath,list,listInfo,mRecordingFilePath));
        }

        if (!isInterrupt) {
            LOGI(TAG, "callback return false => finishCheck.");
            finishCheck(true);
        }
    }

    /**
     * 子类覆写负责显示步骤更新相关逻辑
     *
     * @param currentStep 当前步骤
     * @param nextAction 下一个动作
     */
    protected void onMotionUpdate(int currentStep, int nextAction) {
        // Vibrates for 50 ms on each step update.
        vibrate(50);
    }

    protected void onMotionUpdate(int currentStep, int nextAction, String motionName) {
        LOGI(TAG, "onMotionUpdate with three args");
        // updateStepLayout calls this three-argument form; here the localized motion name is
        // dropped.
        onMotionUpdate(currentStep, nextAction);
    }

    /**
     * Called directly from detectFaceInfo on whatever thread delivers that callback, unlike
     * onMotionAlign, which is posted to the UI thread.
     */
    protected void onMotionState(FaceInfo.FaceState faceState, FaceInfo.FaceDistance faceDistance, Rect faceRect) {
        // 默认不做任何处理
    }

    /**
     * Posted to the UI thread by detectFaceInfo, at most once per second.
     */
    protected void onMotionAlign(FaceInfo.FaceState faceState, FaceInfo.FaceDistance faceDistance) {
        // 默认不处理
    }

    protected void onMotionAlignError(int errorCode) {
        LOGI(TAG, " bas onMotionAlignError ..." + errorCode);
    }

    /**
     * 子类覆写停止播放声音相关操作
     *
     * @param errorCode 错误码
     */
    protected void onMotionError(int errorCode) {
        // Releases the SDK, stores the error result intent, deletes the align image and the
        // recording, then ends the run. The two errors privateInit raises before any layout or SDK
        // exists finish the activity directly; every other error goes to finishCheck(false), which
        // is empty here.
        LOGI(TAG, "onMotionError: %s." + LiveCheckError.getErrorDesc(errorCode));

        doReleaseWithError(errorCode);

        // 一般错误回传结果
        deleteResultFiles();

        LOGI(TAG, "onMotionError => finishCheck.");
        // CPU不支持或启动Intent为空时直接结束
        if (LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE == errorCode
                || (LiveCheckError.BAS_ERROR_PARAM_TRANSFER == errorCode && mStartupIntent == null)) {
            finish();
        } else {
            finishCheck(false);
        }
    }

    protected void onMotionCountDownEnd() {
        LOGI(TAG, " bas base onMotionCountDownEnd ...");
    }

    protected void onMotionCountDownTick(float value) {
        LOGI(TAG, " onMotionCount111 = " + value);
    }

    protected void onAlignCountDownTick(float value) {
        LOGI(TAG, " onAlignCountDownTick = " + value);
    }

    /**
     * 切换预览
     *
     * @param visible true:显示预览，false:隐藏预览
     */
    protected void showPreview(boolean visible) {
        // GONE rather than INVISIBLE, so hiding the preview also frees its layout space.
        int visibility = visible ? View.VISIBLE : View.GONE;
        setVisibility(mCameraPreviewView, visibility);
    }

    /**
     * Deletes only the align image and the recording; the face_ image path is not included.
     */
    protected void deleteResultFiles() {
        String[] list = {mAlignImagePath, mRecordingFilePath};

        for (String item : list) {
            FileUtil.delete(item);
        }
    }

    /**
     * Detaches the frame callback, drops every pending handler message and runnable (countdowns
     * and step messages included), then destroys the SDK instance.
     */
    protected void releaseResource() {

        if (mCameraPreviewView != null) {
            mCameraPreviewView.setCWPreviewCallback(null);
        }

        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }
    }

    // 应用目录
    protected String getWorkingRootPath() {
        // Working root is a cloudwalk folder under FileUtil's disk cache path, created here when
        // missing.
        String sdCardWritable = FileUtil.getDiskCachePath(this);
        String fullPath = new StringBuilder(sdCardWritable).append(File.separator).append("cloudwalk").toString();
        FileUtil.mkDir(fullPath);
        return fullPath;
    }

    /**
     * 设置权限回调
     *
     * @param permissionCallback 权限回调
     */
    protected void privateCheckPermissions(PermissionCallback permissionCallback) {

        // Before Android 6, permissions are granted at install time, so the callback fires at
        // once. Otherwise, if any permission needs a rationale the settings dialog opens, else the
        // system request is made; when everything is already granted the callback fires directly.
        mPermissionCallback = permissionCallback;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mPermissionCallback.onCall(true);
            return;
        }

        if (!privateIsGranted(PERMISSIONS)) {
            if (privateShouldShowRequestPermissionRationale(PERMISSIONS)) {
                showPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                // Sets mSuccess back to 0, so onResume after the system permission dialog takes no
                // cancel action.
                mSuccess = 0;
            }
        } else {
            mPermissionCallback.onCall(true);
        }
    }

    /**
     * Built once and reused while permissionDialog is set, and it cannot be cancelled by back or
     * an outside touch. Settings opens the app details page for a result handled in
     * onActivityResult; cancel drops the dialog and ends with a no-permission error.
     */
    protected void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.request_permission))
                    .setMessage(getResources().getString(R.string.request_permission_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.request_permission_setting), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Uri packageURI = Uri.parse("package:" + getPackageName());
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivityForResult(intent, OPEN_PERMISSIONS_MANUALLY);
                        }
                    }).setNegativeButton(getResources().getString(R.string.request_permission_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (permissionDialog != null) {
                                permissionDialog.cancel();
                                permissionDialog = null;
                            }
                            onMotionError(LiveCheckError.BAS_ERROR_NO_PERMISSION);
                        }
                    }).create();
        }
        if (null != permissionDialog)
            permissionDialog.show();
    }

    /**
     * 某一个权限是否被允许.
     *
     * @param permission the permission.
     * @return true for granted, otherwise false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateIsGranted(String[] permission) {
        // Reports not granted before Android 6, but privateCheckPermissions returns before calling
        // it there. An empty list counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (permission == null || permission.length == 0) return true;
        for (String per : permission)
            if (checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }

    /**
     * 是否应该申请：拒绝后重新申请的时候.
     *
     * @param permission the permission.
     * @return true for should request, otherwise false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateShouldShowRequestPermissionRationale(String[] permission) {
        // True as soon as any one permission needs a rationale; an empty list needs none.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (permission == null || permission.length == 0) return false;
        for (String per : permission)
            if (shouldShowRequestPermissionRationale(per)) return true;
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when nothing
        // was denied. Example: camera granted and vibrate denied sum to -1 and show the settings
        // dialog. An empty result array also sums to 0.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // 权限被用户授予
                int result = 0;
                for (int grantResult : grantResults) {
                    result += grantResult;
                }
                boolean granted = (result == PackageManager.PERMISSION_GRANTED);
                if (null != mPermissionCallback && granted) {
                    mPermissionCallback.onCall(true);
                } else {
                    showPermissionDialog();
                }
                break;
            }
        }
    }

    /**
     * 创建生成文件
     */
    private boolean createParentFile(String path) {
        // Creates the directory when it is missing and returns the mkdirs result. When it exists,
        // deletes each entry directly inside it and returns true; File.delete does not remove a
        // non-empty subdirectory.
        File file = new File(path);
        File parent = file.getParentFile();

        if (!parent.exists()) {
            return parent.mkdirs();
        }

        // Delete first.
        File[] listFiles = parent.listFiles();
        if (listFiles != null && listFiles.length != 0) {
            for (int i = 0; i < listFiles.length; ++i) {
                listFiles[i].delete();
            }
        }

        return true;
    }

    protected void finishCheck(boolean success) {
        finishCheck(success, null);
    }

    /**
     * Empty here, so finishCheck alone leaves the activity open.
     */
    public void finishCheck(boolean success, Bundle res) {
    }

    /**
     * Back stores the user-cancel result intent and finishes at once, without calling the result
     * callback.
     */
    @Override
    public void onBackPressed() {
        doReleaseWithError(LiveCheckError.BAS_ERROR_USER_CANCEL);
        finish();
    }

    private void doReleaseWithError(int errorCode) {
        doRealease();
        createErrorIntent(errorCode);
    }

    /**
     * Sets mIsRelease after releasing, so finish and onDestroy skip a second release;
     * privateResetVariables clears it for a retry.
     */
    private void doRealease() {
        releaseResource();
        mIsRelease = true;
    }


    protected Vibrator mVibrator;

    /**
     * The Vibrator service is fetched once and then cached in mVibrator.
     */
    private void vibrate(long milliseconds) {
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        mVibrator.vibrate(milliseconds);
    }

    /**
     * Records whether the setting actually changed; playTipsSound uses that to let a repeated tip
     * play again. While a face is tracked, this re-announces the current action or stops playback;
     * before that, it plays or stops the prepare prompt.
     */
    public void setSoundEnable(boolean soundEnable) {
        soundEnableChanged = this.mIsSoundEnable != soundEnable;
        this.mIsSoundEnable = soundEnable;

        if (isStartDetectFace) {
            if (mIsSoundEnable && currentLivessType != -1) {
                MediaController.getInstance().playNotice(this, currentLivessType,
                        mLiveLanguage);
                // isFirst is normally already false here, because startLivessDetect clears it
                // right after setting it.
                if (null != mMainHandler && isFirst) {
                    isFirst = false;
                    mMainHandler.postDelayed(mDetectSoundRunnable, 100);
                }
            } else {
                MediaController.getInstance().stop();
            }
        } else {
            if (mIsSoundEnable) {

                MediaController.getInstance().playNotice(this,
                        MediaController.VOICE_PREPARE,
                        mLiveLanguage);
            } else {
                MediaController.getInstance().stop();
            }
        }
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    // 自然结束
    private Intent createErrorIntent(int errorCode) {
        // RESULT_OK is used for errors too, so a caller tells the outcome from bas_result_success,
        // false here, along with the error code and message.
        mResultIntent = new Intent();
        mResultIntent.putExtra("bas_result_success", false);
        mResultIntent.putExtra("bas_result_error_code", errorCode);
        mResultIntent.putExtra("bas_result_error_message", LiveCheckError.getErrorMessage(errorCode));
        setResult(Activity.RESULT_OK, mResultIntent);

        return mResultIntent;
    }

    // 成功时返回
    private Intent createSuccessIntent(byte[] imageData, String videoPath,
                                       String alignImagePath) {
        // Stores the recording path and the align image path as extras and sets RESULT_OK.
        mResultIntent = new Intent();
        mResultIntent.putExtra("result_video_data", videoPath);
        mResultIntent.putExtra("result_image_path", alignImagePath);

        setResult(Activity.RESULT_OK, mResultIntent);

        return mResultIntent;
    }


    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }


    /**
     * Releases at most once, stops the rotation listener and unregisters this run's callback from
     * BASFaceHelper before the platform finish.
     */
    @Override
    public void finish() {
        if (!mIsRelease) {
            doRealease();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // 移除回调
        BASFaceHelper.getInstance().removeCallback(mTranCode);

        super.finish();
    }


    /**
     * 停止检测，释放资源，切换前后置摄像头，重新开启检测
     */
    protected void changeCameraFacing() {
        // 切换镜头方向
        mCameraFacing = (mCameraFacing == CameraInfo.CAMERA_FACING_FRONT ?
                CameraInfo.CAMERA_FACING_BACK : CameraInfo.CAMERA_FACING_FRONT);
        // retry reads the facing from the startup intent again
        mStartupIntent.putExtra("useBackCamera", mCameraFacing);

        // 停止检测
        stopDetect();

        // 重试检测
        retry();
    }


    /**
     * 设置UI亮度
     *
     * @param brightness 亮度
     */
    protected void setWindowBrightness(float brightness) {
        // Same window-only brightness change as setMaxBrightness, with a value chosen by the
        // caller.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }


    /**
     * 查看版本信息
     */
    public static final String getVersion() {
        return VERSION;
    }

    /**
     * 主Activity之外的activity回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Back from the app settings page, the dialog is dismissed and permissions are checked
        // again; if they are still missing, the dialog or the request appears again.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_PERMISSIONS_MANUALLY) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            checkPermissions();
        }
    }

    /**
     * Registers this activity for the SDK's face and liveness callbacks and as the preview's frame
     * and camera-error delegate. initialize calls it after initLiveDetect and initializeView,
     * which create the SDK and find the view.
     */
    private void initCallBack() {
        //设置回调
        if (mLiveCheckCallback == null) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
        if (cloudwalkSDK != null) {
            //添加结果回调
            cloudwalkSDK.cwFaceInfoCallback(this);
            cloudwalkSDK.cwLivessInfoCallback(this);

        }
        if (mCameraPreviewView != null) {
            //添加推流的回调
            mCameraPreviewView.setCWPreviewCallback(this);
            mCameraPreviewView.setDelegate(this);
        }
    }


    /**
     * Copies the SDK's best, next, first and second images and their info strings into static
     * Builder fields, where onMotionCompleted reads them. resetLive clears only bestFaceData and
     * clipedBestFaceData.
     */
    private void getBestFace() {
        Builder.clipedBestFaceData = cloudwalkSDK.cwGetClipedBestFace();
        Builder.bestFaceData = cloudwalkSDK.cwGetOriBestFace();
        Builder.nextFaceData = cloudwalkSDK.cwGetNextFace();
        Builder.firstFaceData = cloudwalkSDK.cwGetFirstFace();
        Builder.secondFaceData = cloudwalkSDK.cwGetSecondFace();
        Builder.bestInfo = cloudwalkSDK.cwGetBestInfo();
        Builder.nextInfo = cloudwalkSDK.cwGetNextInfo();
        Builder.firstInfo = cloudwalkSDK.cwGetFirstInfo();
        Builder.secondInfo = cloudwalkSDK.cwGetSecondInfo();
    }

    private void clearBestFace() {
        cloudwalkSDK.cwClearBestFace();
    }

    /**
     * 服务端活体
     */
    private void doFaceSerLivess() {
        // With antiHackMethod 2 the run passes without a local check: success intent, optional
        // saving of the best image to the align path, then onMotionCompleted. Any other method
        // value ends with the fixed code in a SET_RESULT message.
        isLivePass = true;
        if (Builder.antiHackMethod == 2) {
            // 活体检测通过
            LOGI(TAG, "Call LiveCheckCallback.");

            createSuccessIntent(Builder.bestFaceData, mRecordingFilePath, mAlignImagePath);
            if (Builder.bestFaceData != null &&
                    BASFaceBaseConfig.mIsSaveBestImgEnable) {

                // 保存
                FileUtil.writeByteArrayToFile(Builder.bestFaceData, mAlignImagePath);
            }

            onMotionCompleted(Builder.bestFaceData, mRecordingFilePath);

        } else {
            mMainHandler.obtainMessage(SET_RESULT, 618).sendToTarget();
        }
    }

    /**
     * 前端活体
     */
    private void doFrontFaceLivess() {
        // cwVerifyBestImg returning 0 counts as a pass. With antiHackMethod 1, a pass then
        // completes as in doFaceSerLivess, and a failure becomes an error from the fixed code
        // below.
        if (cloudwalkSDK != null && cloudwalkSDK.cwVerifyBestImg() == 0) {
            LOGI(TAG, "活体分 = " + cloudwalkSDK.getLivenessConfidence());
            isLivePass = true;
        } else {
            isLivePass = false;
        }
        if (Builder.antiHackMethod == 1) {
            if (isLivePass == true) {
                // 活体检测通过
                LOGI(TAG, "Call LiveCheckCallback.");

                createSuccessIntent(Builder.bestFaceData, mRecordingFilePath, mAlignImagePath);
                if (Builder.bestFaceData != null &&
                        BASFaceBaseConfig.mIsSaveBestImgEnable) {

                    // 保存
                    FileUtil.writeByteArrayToFile(Builder.bestFaceData, mAlignImagePath);
                }

                onMotionCompleted(Builder.bestFaceData, mRecordingFilePath);
            } else {
                onMotionError(TransferUtils.transferErrorCode(75003902));
            }
        } else {
            mMainHandler.obtainMessage(SET_RESULT, 618).sendToTarget();
        }
    }

    /**
     * Called each time currentStep has just grown. Step 1, the end of alignment, stops the
     * alignment countdown and shows the first action layout after 250 ms; the last step sets
     * isLivePass; other steps update the layout after 500 ms. PLAY_GOOD follows 250 ms later in
     * every case and leads on to NEXT_STEP.
     */
    private void doNextStep() {
        isAnimationEnd = false;
        soundEnableChanged = false;
        if (currentStep == 1) {
            if (mAlignCountDownEnable) {
                // 停止对齐倒计时
                stopAlignCountTimerRunnable();
            }
        }
        MediaController.getInstance().stop();
        if (currentStep == 1) {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 250);
        } else if (totalStep == currentStep) {
            isLivePass = true;
        } else {
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 500);
        }
        mMainHandler.sendEmptyMessageDelayed(PLAY_GOOD, 250);
    }

    /**
     * Returns to step 0 before every start or restart: clears shared static result state, pending
     * messages and pass flags, then restarts SDK detection and the camera. currentStep is written
     * under the same class lock the SDK callbacks use when they increment it.
     */
    private void resetLive() {

        //reset全局的变量
        Result.isUserGiveUp = false;
        soundEnableChanged = false;
        if (null != mMainHandler) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        Builder.bestFaceData = null;
        Builder.clipedBestFaceData = null;
        isLivePass = false;
        isSetResult = false;
        // onStop turned the motion start off; this run may start it again
        mDetectSoundRunnable.setFlag(true);

        synchronized (BASFaceBaseActivity.class) {
            currentStep = 0;
        }




        isStartDetectFace = false;
        startDetectThread();


        if (mCameraPreviewView != null) {
            mCameraPreviewView.cwStartCamera();
            // When the camera was already previewing, stopping and showing it again restarts the
            // preview.
            if (mCameraPreviewView.getPreviewing()) {
                mCameraPreviewView.stopCameraPreview();
                mCameraPreviewView.showCameraPreview();
            }
        }
    }

    /**
     * 预览帧回调, 将图像数据推送给SDK
     *
     * @param frame       图像数据
     * @param width       图像宽
     * @param height      图像高
     * @param byteInRow   每一行有几个byte
     * @param mirror      镜像
     * @param colorFormat 颜色格式
     */
    @Override
    public void onCWPreviewFrame(byte[] frame, int width, int height, int byteInRow, int mirror, int colorFormat) {
        // Called for every preview frame; the frame is handed to the SDK only while an instance
        // exists.
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwPushFrame(frame, width, height, byteInRow, mirror, colorFormat);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Releases only when finish or an error path has not already done so.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!mIsRelease) {
            doRealease();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onStop() {
        // Stops the camera and all countdowns, sets isStop so late liveness results are ignored,
        // drops pending handler work and stops sound. The action timer and the sound runnable are
        // flagged off only once a step has begun; the runnable's flag stays off until resetLive
        // turns it back on.
        LOGI(TAG, "onStop...");
        super.onStop();

        if (mCameraPreviewView != null) {
            mCameraPreviewView.cwStopCamera();
        }

        if (mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }

        if (currentStep > 0) {
            stopTimerRunnable();
            stopDetectSoundRunable();
        }

        // The reference is dropped without dismissing the dialog, so showPermissionDialog builds a
        // new one next time.
        if (permissionDialog != null) {
            permissionDialog = null;
        }

        isStop = true;
        if (null != mMainHandler) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        MediaController.getInstance().stop();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void detectFinished() {
    }

    protected interface PermissionCallback {
        void onCall(boolean hasPermission);
    }

    protected void tipsView() {

    }

    protected void resetVariables() {
    }

    protected void showRotateView() {
    }

    /**
     * True only for the six codes listed.
     */
    public boolean isDetectAttack(int code) {
        return code == 700 || code == 701 || code == 702 || code == 703 || code == 704 || code == 75003901;
    }

    /**
     * Runs all step logic on the main thread. It holds the activity weakly and drops messages once
     * the activity is gone.
     */
    private static class MainHandler extends Handler {

        private final WeakReference<BASFaceBaseActivity> mActivity;

        public MainHandler(BASFaceBaseActivity activity) {
            mActivity = new WeakReference<BASFaceBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final BASFaceBaseActivity activity = mActivity.get();
            if (null == activity) return;

            switch (msg.what) {
                // Action countdown tick from TimerRunnable, with the remaining seconds in msg.obj.
                case UPDATE_STEP_PROCRESS:
                    activity.updateCount((int) msg.obj);
                    break;

                // Raw SDK or internal codes are translated before they reach onMotionError.
                case SET_RESULT:
                    int errorCode = (Integer) msg.obj;
                    LOGI(TAG, "errorCode = " + errorCode);
                    activity.onMotionError(TransferUtils.transferErrorCode((Integer) msg.obj));
                    break;

                // Shows the action for the current step; step 1 shows index 0, the first action.
                case UPDATESTEPLAYOUT:
                    activity.isAnimationEnd = false;
                    if (null != activity.execLiveList && activity.execLiveList.size() > 0) {
                        activity.updateStepLayout(activity.
                                execLiveList.get(activity.currentStep - 1));
                    }

                    break;

                // At the last step, frame pushing stops, the best images are read, and either the
                // local check (antiHackMethod 1) or the pass-through path runs. Otherwise the
                // action at index currentStep - 1 starts. Example: 2 motions give totalStep 3, so
                // steps 1 and 2 start actions 0 and 1 and step 3 finishes the run.
                case NEXT_STEP:
                    if (activity.totalStep == activity.currentStep) {
                        if (activity.cloudwalkSDK != null) {
                            activity.cloudwalkSDK.setPushFrame(false);
                        }
                        activity.getBestFace();

                        if (Builder.antiHackMethod == 1) {
                            //前端活体
                            activity.doFrontFaceLivess();
                        } else {
                            activity.doFaceSerLivess();
                        }

                    } else {
                        activity.startLivessDetect(activity.execLiveList.get(activity.currentStep - 1));

                    }
                    break;
                // Polls every 400 ms until a face is tracked; removing earlier copies first keeps
                // only one poll pending.
                case DETECT_READY:
                    removeMessages(DETECT_READY);
                    if (activity.isStartDetectFace && activity.mMotionCount > 0) {
                        activity.doNextStep();
                    } else {
                        sendEmptyMessageDelayed(DETECT_READY, 400);
                    }
                    break;
                case READYINFO:
                    activity.showReadyInfo((int) msg.obj);
                    break;

                case READY_TEXT:
                    break;


                // The good sound is skipped at step 1. When it plays, NEXT_STEP follows 1000 ms
                // later; otherwise it follows at once.
                case PLAY_GOOD:
                    if (activity.mIsSoundEnable && activity.currentStep != 1) {
                        MediaController.getInstance().playGood(activity, activity.mLiveLanguage, activity.isPlayGood);
                        sendEmptyMessageDelayed(NEXT_STEP, 1000);
                    } else {
                        sendEmptyMessage(NEXT_STEP);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Stores the action and posts DetectSoundRunnable after 100 ms, which starts the action
     * countdown and the SDK action. isFirst is set to true and then false, so the post always
     * happens.
     */
    private void startLivessDetect(int livessType) {
        currentLivessType = livessType;
        isFirst = true;
        soundEnableChanged = false;
        if (null != mMainHandler && isFirst) {
            isFirst = false;
            mMainHandler.postDelayed(mDetectSoundRunnable, 100);
        }
    }


    /**
     * Maps SDK action codes to localized names; any other code yields an empty name.
     */
    private void updateStepLayout(int nextAction) {
        String motionName = "";

        switch (nextAction) {
            case 1:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_mouth);
                break;
            case 6:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_shake);
                break;
            case 1000:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_headleft);
                break;
            case 1001:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_headright);
                break;
            case 1003:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_nod);
                break;
            case 1004:
                motionName = this.getResources().getString(R.string.cloudwalk_motion_text_eye);
                break;
        }
        onMotionUpdate(currentStep, nextAction, motionName);
    }

    /**
     * Negative counts are ignored; other values go to the overridable tick hook.
     */
    private void updateCount(int djsCount) {
        if (djsCount < 0) {
            return;
        }

        onMotionCountDownTick(djsCount);
    }

    /**
     * 检测到人脸
     *
     * @param faceInfoArr 人脸信息
     * @param length 人脸个数
     */
    @Override
    public void detectFaceInfo(final FaceInfo[] faceInfoArr, int length) {
        // mSuccess becomes 1 on every call that sees a face. State changes are handled at most
        // once per 1000 ms: onMotionState runs on the calling thread, onMotionAlign on the UI
        // thread, and isStartDetectFace follows the latest handled result. Example: calls at 0,
        // 400 and 1200 ms after the last update handle only the 1200 ms call.
        long curTime = System.currentTimeMillis();
        LogUtils.setLogI(true);
        if (length > 0) {
            LOGI(TAG, "faceInfo = " + faceInfoArr[0].toString());
            mSuccess = 1;
            if (curTime - lastTime > 1000) {

                onMotionState(FaceInfo.FaceState.NORMAL, null, null);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示正方向淡蓝色脸
                        onMotionAlign(FaceInfo.FaceState.NORMAL, FaceInfo.FaceDistance.NORMAL);

                    }
                });
                lastTime = curTime;
                isStartDetectFace = true;
            }
        } else {
            // 经过一定时间，以免频繁回调
            if (curTime - lastTime > 1000) {
                onMotionState(FaceInfo.FaceState.MISSED, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示黑脸
                        onMotionAlign(FaceInfo.FaceState.MISSED, FaceInfo.FaceDistance.UNKNOWN);
                    }
                });
                lastTime = curTime;
                isStartDetectFace = false;
            }
        }
    }

    @Override
    public void detectLivess(final int livessCode, byte[] res) {
        // Each result first stops the SDK action and the countdown. Results are dropped once a
        // result is set or the activity has stopped. Codes 600 to 605 complete the action and
        // advance the step; any other code only stops the action and the timer.
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }
        stopTimerRunnable();
        if (isSetResult || isStop) {
            return;
        }
        retryedCount = 0;
        switch (livessCode) {

            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                // Same class lock as resetLive and detectReady use, since these callbacks may
                // arrive off the main thread.
                synchronized (BASFaceBaseActivity.class) {
                    ++currentStep;
                }


                doNextStep();
                break;
            default:
                break;
        }

    }

    @Override
    public void onActionNotStandard(int actionCode) {
        Log.e("-----", "onActionNotStandard" + actionCode);
        // Ignored during alignment (step 0) and after the last step. With singleActionRetryCount
        // above 0, the same action restarts up to that many times without touching the running
        // countdown, and the next report ends the run with actionCode. Example: a limit of 2
        // restarts twice and fails on the third report.
        if (currentStep == 0 || isLivePass) {
            return;
        }

        if (singleActionRetryCount > 0 && retryedCount < singleActionRetryCount) {
            try {
                //非安全状态从头开始
                if (cloudwalkSDK != null){
                    cloudwalkSDK.cwStopLivess();
                }
                if (cloudwalkSDK != null) {
                    cloudwalkSDK.cwResetLivenessTarget();
                    cloudwalkSDK.cwStartLivess(currentLivessType);

                }
                ++retryedCount;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (cloudwalkSDK != null) {
                cloudwalkSDK.cwStopLivess();
            }
            mMainHandler.obtainMessage(SET_RESULT, actionCode).sendToTarget();
        }

    }

    @Override
    public void detectInfo(int info) {
        long curTime = System.currentTimeMillis();
        // Forwards at most one info code per 1000 ms to showReadyInfo on the main thread.
        if (curTime - mLastPrepareInfoTime > 1000) {
            mLastPrepareInfoTime = curTime;
            mMainHandler.obtainMessage(READYINFO, info).sendToTarget();
        }
    }

    @Override
    public void detectReady() {
        // Alignment has finished: the step moves from 0 to 1 under the class lock and the SDK
        // action stops. With a face tracked, the first action follows at once; otherwise
        // DETECT_READY waits 2000 ms and then polls.
        mMainHandler.obtainMessage(READY_TEXT, 0).sendToTarget();
        synchronized (BASFaceBaseActivity.class) {
            ++currentStep;
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwStopLivess();
        }

        if (isStartDetectFace) {
            doNextStep();
        } else {
            mMainHandler.sendEmptyMessageDelayed(DETECT_READY, 2000);
        }
    }


    private AlignCountRunnable mAlignCountRunnable;
    private TimerRunnable mFaceTimerRunnable;

    /**
     * Each call creates a new runnable and stores it in the field; stopTimerRunnable flags only
     * the one the field holds.
     */
    private void startTimerRunnable(int timeOut) {
        mFaceTimerRunnable = new TimerRunnable(timeOut, this);
        mMainHandler.postDelayed(mFaceTimerRunnable, 0);
    }

    /**
     * Posted with no delay, so the first tick reports the full duration right away.
     */
    private void startAlignCountTimerRunnable(int timeOut) {
        mAlignCountRunnable = new AlignCountRunnable(timeOut, this);
        mMainHandler.postDelayed(mAlignCountRunnable, 0);
    }

    void stopAlignCountTimerRunnable() {
        if (mAlignCountRunnable != null) {
            LOGI(TAG, " stopAlignCountTime ...");
            mAlignCountRunnable.setFlag(false);
        }
    }

    void stopTimerRunnable() {
        if (mFaceTimerRunnable != null) {
            mFaceTimerRunnable.setFlag(false);
        }
    }
    DetectSoundRunnable mDetectSoundRunnable;

    void stopDetectSoundRunable() {
        if (mDetectSoundRunnable != null) {
            mDetectSoundRunnable.setFlag(false);
        }
    }

    /**
     * One instance per activity, posted for each action. setFlag(false) from onStop blocks it
     * until resetLive sets the flag again.
     */
    public static class DetectSoundRunnable implements Runnable {
        private final WeakReference<BASFaceBaseActivity> mActivity;

        private boolean flag = true;

        public DetectSoundRunnable(BASFaceBaseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            // 已停止时不再启动检测
            if (!flag) {
                return;
            }
            final BASFaceBaseActivity activity = mActivity.get();
            // Starts the action countdown before the SDK action, both using the activity's current
            // values.
            activity.startTimerRunnable(activity.mMotionTimeOut);
            if (activity.cloudwalkSDK != null) {
                activity.cloudwalkSDK.cwStartLivess(activity.currentLivessType);
            }
        }
    }

    /**
     * Posted first with no delay by startAlignCountTimerRunnable; each later run reposts the
     * runnable held in mAlignCountRunnable. Clearing the flag stops the chain at its next run.
     */
    static class AlignCountRunnable implements Runnable {
        private final WeakReference<BASFaceBaseActivity> mActivity;

        private final int oriCount;
        boolean flag = true;
        int djsCount;

        public AlignCountRunnable(int djsCount, BASFaceBaseActivity activity) {
            this.djsCount = djsCount;
            oriCount = djsCount;
            mActivity = new WeakReference<>(activity);
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            final BASFaceBaseActivity activity = mActivity.get();
            if (!flag || null == activity) {
                return;
            }

            // The countdown ticks once per second. Example: a duration of 10 reports ticks 10..0,
            // and the 11th run raises 1016 (align timeout). mAlignCountDuration keeps the
            // configured duration, so a restarted countdown starts in full.
            if (djsCount >= 0) {
                activity.onAlignCountDownTick(djsCount);

            }
            djsCount--;
            LOGI(TAG, " djsCount = " + djsCount);

            if (djsCount >= 0) {
                activity.mMainHandler.postDelayed(activity.mAlignCountRunnable, 1000);
            } else {
                // 对齐超时
                activity.onMotionError(LiveCheckError.BAS_ERROR_ALIGN_TIMEOUT);
            }
        }
    }

    /**
     * 启动Runnable
     */
    static class TimerRunnable implements Runnable {
        /**
         * Action countdown. Each run posts the remaining seconds to the handler and then reposts
         * the field's runnable 1000 ms later. Example: mMotionTimeOut 10 sends 10 down to 0 over
         * about 10 seconds; on the run that sent 0 the count drops to -1, the SDK action stops and
         * SET_RESULT carries 703.
         */
        private final WeakReference<BASFaceBaseActivity> mActivity;

        boolean flag = true;
        int djsCount;
        private final int oriCount;

        public TimerRunnable(int djsCount, BASFaceBaseActivity activity) {
            this.djsCount = djsCount;
            oriCount = djsCount;
            mActivity = new WeakReference<>(activity);
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            final BASFaceBaseActivity activity = mActivity.get();
            if (!flag || null == activity) {
                return;
            }
            activity.mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, djsCount).sendToTarget();
            djsCount--;
            if (djsCount >= 0) {
                activity.mMainHandler.postDelayed(activity.mFaceTimerRunnable, 1000);
            } else {
                if (activity.cloudwalkSDK != null) {
                    activity.cloudwalkSDK.cwStopLivess();
                }
                // 倒计时结束
                activity.onMotionCountDownEnd();
                activity.mMainHandler.obtainMessage(SET_RESULT, 703).sendToTarget();
            }
        }
    }

    /**
     * Message codes handled in MainHandler.handleMessage.
     */
    static final int UPDATE_STEP_PROCRESS = 106;
    static final int SET_RESULT = 122;
    static final int NEXT_STEP = 101;
    static final int UPDATESTEPLAYOUT = 124;

    static final int DETECT_READY = 126;
    /**
     * MainHandler 的几个 Ready
     */
    static final int READYINFO = 127;
    static final int READY_TEXT = 128;
    static final int SOUND_AGAIN = 200;
    static final int FRAME_INFO = 201;
    static final int PLAY_GOOD = 202;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only logs the new orientation; detection restarts come from the orientation listener
     * instead.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LOGI(TAG, "现在是竖屏");
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LOGI(TAG, "现在是横屏");
        }
    }

    /**
     * Scans the running processes for this package at foreground importance; a null process list
     * counts as not in the foreground.
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Last tip code voiced and when; playTipsSound uses both to avoid repeating the same prompt.
     */
    protected int lastTipsCode = 0;
    long lastMotionTime = 0;

    /**
     * Turns SDK info codes into tip text and voice. Codes 6 and 7 set text only; code 4 plays the
     * sound for 8, and code 8 plays the prepare prompt. Code 0 shows the current action's text
     * once the step animation has ended, and shows the centering tip while the SDK stage flag is
     * 1.
     */
    private void showReadyInfo(int info) {
        Log.e("---info", info + "");
        if (info == 0 && mLastPrepareInfoTime == 0) {
            return;
        }
        tipsView = findViewById(R.id.myinfo_view);
        tipsView();
        if (currentStep < 0) {
            return;
        }
        if (tipsView == null) {
            return;
        }
        switch (info) {
            case 2:
                tipsView.setText(R.string.cloudwalk_tip_too_far);
                playTipsSound(info);
                break;
            case 3:
                tipsView.setText(R.string.cloudwalk_tip_too_close);
                playTipsSound(info);
                break;
            case 4:
                tipsView.setText(R.string.cloudwalk_tip_not_frontal);
                playTipsSound(8);
                break;
            case 5:
                tipsView.setText(R.string.cloudwalk_tip_not_stable);
                playTipsSound(info);
                break;
            case 6:
                tipsView.setText(R.string.cloudwalk_tip_too_dark);
                break;
            case 7:
                tipsView.setText(R.string.cloudwalk_tip_too_bright);
                break;
            case 8:
                tipsView.setText(R.string.cloudwalk_tip_not_center);
                playTipsSound(MediaController.VOICE_PREPARE);
                break;
            case 10:
                tipsView.setText(R.string.cloudwalk_tip_face_shield);
                playTipsSound(info);
                break;
            case 0:
                if (currentStep > 0) {
                    if (null != execLiveList && execLiveList.size() > currentStep - 1
                            && isAnimationEnd) {
                        setMotionText(execLiveList.get(currentStep - 1));
                    }
                }
                if (cloudwalkSDK.stageflag == 1) {
                    tipsView.setText(R.string.cloudwalk_tip_not_center);
                    playTipsSound(MediaController.VOICE_PREPARE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Plays a tip only when it differs from the last one; the same tip repeats only after sound
     * was toggled and more than 5000 ms have passed. Example: tip 2 at 0 s plays, tip 2 at 3 s is
     * skipped, and after a toggle tip 2 at 6 s plays.
     */
    private void playTipsSound(int info) {
        if (mIsSoundEnable) {
            if (info != lastTipsCode) {
                MediaController.getInstance().playTips(this, info, mLiveLanguage);
                lastTipsCode = info;
                lastMotionTime = System.currentTimeMillis();

            } else if (soundEnableChanged && System.currentTimeMillis() - lastMotionTime > 5000) {
                MediaController.getInstance().playTips(this, info, mLiveLanguage);
                lastTipsCode = info;
                lastMotionTime = System.currentTimeMillis();
            }
        } else {
            MediaController.getInstance().stop();
        }
    }

    protected void setMotionText(int motionCode) {
    }

    /**
     * A camera open failure ends the run with the preview error.
     */
    @Override
    public void onOpenCameraError() {
        onMotionError(LiveCheckError.BAS_ERROR_PREVIEW_ERROR);
    }


}
