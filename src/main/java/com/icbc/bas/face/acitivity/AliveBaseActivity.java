/*
 * Runs a face liveness check inside an Activity. It reads its options from the launching Intent,
 * fixes the screen orientation and camera facing, and obtains camera and vibrate permissions. It
 * then starts the CloudwalkSDK engine, pushes every preview frame into it, and reacts to the
 * engine's face, ready and action callbacks. Progress is kept in currentStep: the ready callback
 * moves it to 1 and each accepted action adds one, while MainHandler messages update the layout,
 * play prompts and start the next action from execLiveList until currentStep equals totalStep. Two
 * self-reposting runnables enforce the align and per-action time limits, and every error ends in
 * onMotionError. The empty protected methods are hooks a subclass can override.
 */
package com.icbc.bas.face.acitivity;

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
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.callback.LivessCallBack;
import cn.cloudwalk.callback.PermissionCallback;
import cn.cloudwalk.libface.camera.Delegate;
import cn.cloudwalk.libface.define.Builder;
import cn.cloudwalk.utils.DeviceUtils;
import cn.cloudwalk.utils.DisplayUtil;
import cn.cloudwalk.utils.FileUtil;
import cn.cloudwalk.utils.LogUtils;
import cn.cloudwalk.utils.SystemUtil;

import com.icbc.bas.face.R;
import com.icbc.bas.face.base.BASFaceBaseConfig;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.icbc.bas.face.utils.I18NUtils;
import com.icbc.bas.face.utils.MediaController;
import com.icbc.bas.face.utils.RootUtil;
import com.icbc.bas.face.utils.TransferUtils;
import com.icbc.bas.face.utils.WeightRandom;
import com.icbc.bas.face.view.BASPreviewView;
import com.icbccheckpermission.AuthorizeCheckPermission;
import com.icbcplugins.common.ServiceManager;
import com.libface.bh.library.FaceInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 活体检测
 */
public class AliveBaseActivity extends Activity implements LivessCallBack, FaceInfoCallback, BASPreviewView.CWPreviewCallback, Delegate {
    private static final String TAG = LogUtils.makeLogTag(AliveBaseActivity.class.getSimpleName());

    protected final boolean mDebugMode = false;

    // SDK版本号
    protected static final String VERSION = "6.1.1.0-bas20220509";
    // 默认动作次数
    public static final int DEFAULT_MOTION_COUNT = 4;
    // 默认动作时间
    public static final int DEFAULT_MOTION_TIMEOUT = 10;
    // 默认动作序列
    protected static final int[] DEFAULT_MOTION_SEQUENCES = {0, 1, 2, 3, 4, 5};
    // 默认随机权重
    protected static final double[] DEFAULT_MOTION_WEIGHT = {1.0, 1.0, 1.0, 1.0};
    // 默认录制时间
    protected static final int DEFAULT_RECORDING_DURATION = 10;
    // 默认录制开关
    protected static final boolean DEFAULT_RECORDING_SWITCH = true;
    // 默认对准超时时间
    public static final int DEFAULT_ALIGN_TIMEOUT = 10;

    /**
     * Names the per-run working folder in getWorkingRootPath as twelve digits: two-digit year,
     * month, day, hour, minute and second, followed by "_live".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
    /**
     * Static, so its value is shared by every instance. privateResetVariables sets it back to true
     * on each setup pass, and initParameters then reads it from the "saveBestImgEnable" extra.
     */
    public static boolean mIsSaveBestImgEnable = true;

    /**
     * Both entries must be granted. privateIsGranted fails if either one is missing, and the same
     * array is also handed to the external permission service in iCBCPrePermission.
     */
    private final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE};
    /**
     * Indexed by the internal motion index 0..5. It is used only to build the logged sequence
     * string in setMotionSequences.
     */
    protected final static String[] MOTION_NAME = {"眨眼", "张嘴", "左转", "右转", "点头", "摇头"};

    /**
     * Static, so it is shared across instances. startLivessDetect sets it and then clears it while
     * posting mDetectSoundRunnable, so once an action has started, setSoundEnable does not post
     * the runnable a second time.
     */
    private static boolean isFirst = true;

    /**
     * Holds the SDK action code of the running action; it is taken from execLiveList by
     * startLivessDetect. It is passed both to the voice prompt and to cwStartLivess by
     * DetectSoundRunnable.
     */
    private int currentLivessType;
    private final static int PLAY_GOOD = 0xCA;//播放成功,延迟一秒再进入下一个动作
    private final static int SOUND_AGAIN = 0xC8;

    /**
     * These are message identifiers for MainHandler.handleMessage; only their being distinct from
     * each other matters.
     */
    private final static int UPDATE_STEP_PROCRESS = 0x6A;
    private final static int SET_RESULT = 0x7A;
    private final static int UPDATESTEPLAYOUT = 0x7C;
    private final static int NEXT_STEP = 0x65;
    private final static int DETECT_READY = 0x7E;
    private final static int READYINFO = 0x7F;
    private final static int READY_TEXT = 0x80;


    // 权限请求码
    private final int PERMISSION_REQUEST_CODE = 0x88;
    private final static int FRAME_INFO = 0xC9;

    /**
     * Timestamp of the last face-state update in detectFaceInfo. It starts at zero, so the very
     * first callback always produces an update.
     */
    private long lastTime;

    // sdk初始化返回值
    public int initRet;

    /**
     * Built once on the first showPermissionDialog call and shown again on later calls.
     * onActivityResult dismisses it when the user returns from the settings screen.
     */
    private AlertDialog permissionDialog = null;

    // SDK实例
    public CloudwalkSDK cloudwalkSDK;
    // 总步数及当前步数
    protected int totalStep;
    /**
     * Starts at 0, becomes 1 in detectReady, and rises by one for each accepted action code in
     * detectLivess. The action for step k is execLiveList.get(k - 1). With four actions, the last
     * action is accepted when currentStep reaches 5, and NEXT_STEP then compares that value with
     * totalStep.
     */
    protected int currentStep;

    /**
     * Vertical root view. It holds the 45dp action bar first, then the layout that setContentView
     * appends below it.
     */
    private LinearLayout mContainer;
    private TimerRunnable mFaceTimerRunnable;
    private AlignCountRunnable mAlignCountRunnable;
    DetectSoundRunnable mDetectSoundRunnable;
    protected View mActionLayout;
    protected TextView mTitle;
    protected ImageView mLeftBtn;
    /**
     * Created in onCreate on the main thread, so its messages and posted runnables run on the main
     * thread. SDK callbacks route UI work through it.
     */
    private MainHandler mMainHandler;
    /**
     * The source of every option. changeCameraFacing writes the new facing back into it so that
     * later setup passes see that value.
     */
    private Intent mStartupIntent;
    /**
     * Request code for the app-settings screen opened from the permission dialog. onActivityResult
     * matches it and runs the permission check again.
     */
    private final static int OPEN_PERMISSIONS_MANUALLY = 0x3F3;

    // 是否中断检测
    protected boolean mIsStopDetect = false;
    // 当前配置的屏幕方向
    protected int orientation;
    // 是否播放语音提示
    protected boolean mIsSoundEnable;
    // 工作目录根路径
    protected String mRootPath;
    /**
     * Set to "<working root>/bas-face". Its result subfolder receives the face image, the align
     * image and the recording.
     */
    protected String mLibFilesDirPath;

    /**
     * Created only on the device branch of checkIfMiMix. It is disabled in finish and onDestroy.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * Volatile because detectFaceInfo writes it from the SDK callback, while detectReady and the
     * DETECT_READY poll read it. It only changes on the throttled one-second updates.
     */
    volatile boolean isStartDetectFace; // 是否检测到人脸

    // 是否开始录像
    protected boolean mIsRecoding;
    // 录像时长
    protected int mRecordingDuration;
    // 录像保存路径
    protected String mRecordingDirectorPath;
    protected String mImagePath;
    protected String mRecordingFilePath;

    // 动作执行顺序
    private int[] mMotionSequences;
    // 动作运行权重
    protected double[] mMotionWeight;

    /**
     * onResume restarts the check through resetLive only when this is true.
     */
    protected boolean mIsHasPermission;

    // 动作个数
    protected int mMotionCount;
    // 动作检测剩余时间
    protected int mMotionTimeOut;

    // 当前动作
    protected int mCurrentMotion = -1;
    // 动作临时保存
    public List<Integer> execLiveList;
    // 回调接口
    protected PermissionCallback mPermissionCallback;
    protected ILiveCheckCallback mLiveCheckCallback;

    // 检测是否成功
    protected int mSuccess = 0;

    // 屏幕宽度
    protected int mScreenWidth = 0;
    // 屏幕高度
    protected int mScreenHeight = 0;
    // 预览界面的宽度
    protected int mPreviewWidth = 0;
    // 预览界面的高度
    protected int mPreviewHeight = 0;

    // 摄像头方向(1前置, 0后置)
    protected int mCameraFacing = -1;
    // 预览界面
    protected BASPreviewView mCwDetectPreview;

    // 返回intent
    protected Intent mResultIntent;
    /**
     * finish and onDestroy call doRealease only while this is false. privateResetVariables clears
     * it on each setup pass.
     */
    protected boolean mIsRelease = false;
    // 交易码
    protected String mTranCode;
    protected boolean mAlignCountDownEnable = true; // 是否启用对准倒计时
    protected int mAlignCountDuration = DEFAULT_ALIGN_TIMEOUT; // 默认对准时间
    protected String mAlignImagePath;
    private byte[] mAlignImageData;
    protected int mLiveLanguage;
    /**
     * Last seen display rotation. The orientation listener compares the live rotation with it to
     * detect a real turn of the display.
     */
    protected int mCurrentRotation;
    protected boolean mIsMiMix1or2 = false;
    protected Vibrator mVibrator;

    /**
     * detectLivess ignores callbacks while this or isStop is true. onResume and resetLive clear
     * it.
     */
    boolean isSetResult;
    /**
     * Set in onStop and cleared in onResume. This keeps late engine callbacks from advancing the
     * steps while the activity is stopped.
     */
    boolean isStop;
    /**
     * Throttles detectInfo to at most one READYINFO message per second. It stays zero until the
     * first message is sent.
     */
    long mLastPrepareInfoTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Intent must be captured before the recording extra is read on the next lines.
        setupStartupIntent();

        setWindowBrightness(1f);


        // An absent "isRecording" extra defaults to recording on. In that case FLAG_SECURE is not
        // set; with recording off, the window is marked secure, which blocks screenshots and
        // screen capture of it.
        try {
            mIsRecoding = mStartupIntent.getBooleanExtra("isRecording", DEFAULT_RECORDING_SWITCH);
        } catch (final Exception e) {
            mIsRecoding = DEFAULT_RECORDING_SWITCH;
        }
        super.onCreate(savedInstanceState);

        if (!mIsRecoding) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        Log.i("BASFace Version: %s.", VERSION);

        mContainer = new LinearLayout(this);
        mContainer.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.setOrientation(LinearLayout.VERTICAL);

        // Inflated without a parent. The height it gets comes from the 45dp LayoutParams given
        // when it is added to mContainer.
        mActionLayout = getLayoutInflater().inflate(R.layout.cloudwalk_actionbar_layout, null);

        mTitle = mActionLayout.findViewById(R.id.actionbar_title);
        mLeftBtn = mActionLayout.findViewById(R.id.actionbar_left_btn);
        // The title and the left button share one listener, which dispatches by view id.
        mTitle.setOnClickListener(listener);
        mLeftBtn.setOnClickListener(listener);

        mContainer.addView(mActionLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(AliveBaseActivity.this, 45)));

        // Created before privateInit so that error paths and later resetLive calls find them.
        // resetLive uses mDetectSoundRunnable without a null check.
        mMainHandler = new MainHandler(AliveBaseActivity.this);
        mDetectSoundRunnable = new DetectSoundRunnable(AliveBaseActivity.this);

        // privateInit returns false when the startup Intent is missing or the CPU is unsupported.
        // Both of those paths have already called onMotionError and finish(), so the setup chain
        // is skipped.
        if (privateInit()) {
            preSet();
        }

    }

    /**
     * The order matters. Variables are reset first, the workspace path is built before
     * initParameters (which derives file paths from it), and the callback is fetched after
     * mTranCode is read. The permission step comes last because granting it starts the engine.
     */
    private void preSet() {
        privateResetVariables();
        setMaxBrightness();
        setFullScreen();
        initWorkspacePath();
        initParameters();
        setRootLayout();
        setupCallback();
        calculatePreviewSize();
        iCBCPrePermission();
    }


    private void setupStartupIntent() {
        mStartupIntent = getIntent();
    }

    /**
     * 重新开始活体检测
     */
    protected void retry() {
        LogUtils.LOGI(TAG, "Retry liveness detect.");
        // Runs the same setup chain as onCreate, followed by resetLive. From a worker thread the
        // work is posted to the UI thread, because it touches views and the window.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            if (privateInit()) {
                preSet();
                resetLive();
            }
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (privateInit()) {
                        preSet();
                        resetLive();
                    }
                }
            });
        }
    }

    /**
     * Returns every option field to its pre-start value so that a retry rebuilds all of them from
     * the Intent. The closing resetVariables call lets a subclass clear its own state.
     */
    private void privateResetVariables() {
        mMotionWeight = null;
        mMotionCount = 0;
        mMotionSequences = null;
        // This 7 only survives if initParameters does not run; otherwise "motionTimeout" or its
        // default of 10 replaces it.
        mMotionTimeOut = 7;
        mIsRecoding = false;
        mRecordingDuration = 0;
        mRecordingDirectorPath = null;
        mImagePath = null;
        mAlignImagePath = null;
        mAlignImageData = null;
        mRecordingFilePath = null;
        mIsSaveBestImgEnable = true;
        mTranCode = null;
        mResultIntent = null;
        mCurrentMotion = -1;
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

        resetVariables();
    }

    private boolean privateInit() {
        // Runs before any onMotionError call below.
        LiveCheckError.init(this);
        if (mStartupIntent == null) {
            LogUtils.LOGI(TAG, "启动Intent为null，可能为系统异常.");
            onMotionError(LiveCheckError.BAS_ERROR_PARAM_TRANSFER);
            return false;
        }
        // onMotionError here still releases resources, stores a failure result and calls
        // finishCheck(false). Setup then carries on.
        if (RootUtil.isDeviceRooted()) {
            // 已root设备仅报错, 不中断初始化
            onMotionError(30000);
        }
        // The rotation must be read before checkIfMiMix, because that method's branch and
        // orientation choice depend on mOrientation.
        setupScreenRotation();
        checkIfMiMix();
        // This failure makes onMotionError call finish() directly, through its unsupported-device
        // branch.
        if (!DeviceUtils.isCPULibSupport()) {
            onMotionError(LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE);
            return false;
        }
        setupCameraFacing();
        return true;

    }

    protected void setupScreenRotation() {
        if (mStartupIntent != null) {
            try {
                // Expects a Surface rotation from 0 to 3. Any exception while reading extras falls
                // back to ROTATION_0.
                mOrientation = mStartupIntent.getIntExtra("orientation", Surface.ROTATION_0);
            } catch (final Exception e) {
                mOrientation = Surface.ROTATION_0;
            }
        }
    }

    protected void setupCameraFacing() {
        if (mStartupIntent != null) {
            try {
                // The value is later used as the camera id in initializeView: 1 for front, 0 for
                // back. A bad extra falls back to front.
                mCameraFacing = mStartupIntent.getIntExtra("useBackCamera", Camera.CameraInfo.CAMERA_FACING_FRONT);
            } catch (final Exception e) {
                mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            }
        } else {
            mCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }

        String phone = SystemUtil.getSystemModel();
        LogUtils.LOGE(TAG, "phone = " + phone);
        // The two listed model strings always get the back camera, whatever the Intent asked for.
        if ("ATH-AL00".equals(phone) || "ATH-TL00H".equals(phone)) {
            mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }

        LogUtils.LOGI("本次检测, 使用<%s>摄像头.", mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "前置" : "后置");
    }

    @SuppressLint("SourceLockedOrientationActivity")
    protected void checkIfMiMix() {
        String deviceModel = Build.MODEL;
        // The special branch needs three things: a model name containing "mix" in any letter case,
        // no "3" in the original model string, and a requested rotation of 0. Such devices get
        // sensor portrait, which allows both upright and upside-down, plus a listener that
        // restarts on a flip.
        if (null != deviceModel && deviceModel.toLowerCase().contains("mix")
                && !deviceModel.contains("3") && mOrientation == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            setUpOrientationListener();
            mIsMiMix1or2 = true;
            LogUtils.LOGI(TAG, "Device: MI Mix or MI Mix 2.");
        } else {
            int reqOrientation;

            // Maps the requested rotation to a fixed orientation: 1 gives landscape, 2 reverse
            // portrait, 3 reverse landscape, and anything else portrait.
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
                default:
                    reqOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }

            setRequestedOrientation(reqOrientation);
            LogUtils.LOGI("屏幕方向: %d.", String.valueOf(reqOrientation * 90));
        }
        // Snapshot taken after the request, used as the baseline for the orientation listener.
        mCurrentRotation = getScreenRotation();
    }

    protected int getScreenRotation() {
        return getWindowManager().getDefaultDisplay().getRotation();
    }

    private void setUpOrientationListener() {
        // Disables any previous listener so that repeated retries do not leave several listeners
        // running.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Sensor events arrive continuously, but the check only acts when the display
                // rotation itself has changed, for example from 0 to 2 under sensor portrait. It
                // then stops the preview, releases the engine and rebuilds everything through
                // retry, unless detection was stopped on purpose.
                if (mCurrentRotation != getScreenRotation()) {
                    mCurrentRotation = getScreenRotation();
                    LogUtils.LOGI(TAG, "Orientation changed.");
                    hidePreview();
                    doRealease();
                    if (!mIsStopDetect) {
                        retry();
                    }
                }
            }
        };

        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable(); // 手机不支持orientation
        }
    }

    protected void setMaxBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        window.setAttributes(lp);
    }

    /**
     * 保持屏幕常亮
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void resetVariables() {

    }

    protected void setRootLayout() {

    }

    private void setupCallback() {
        if (mLiveCheckCallback == null) {
            // The callback is looked up by mTranCode. Because privateResetVariables nulls
            // mLiveCheckCallback, every setup pass fetches it again.
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
    }

    public void setLiveCheckCallback(ILiveCheckCallback aCallback) {
        mLiveCheckCallback = aCallback;
    }

    protected boolean initWorkspacePath() {
        // Always returns true. With a root path the folder becomes
        // "<cache>/cloudwalk/<timestamp>_live/bas-face", and the mkdirs result is not checked.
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

    protected void initParameters() {
        if (mStartupIntent != null) {
            try {
                mMotionCount = mStartupIntent.getIntExtra("motionCount", DEFAULT_MOTION_COUNT);
                mMotionTimeOut = mStartupIntent.getIntExtra("motionTimeout", DEFAULT_MOTION_TIMEOUT);
                // getDoubleArrayExtra yields null when the extra is absent; setMotionSequences
                // treats null as equal weights.
                mMotionWeight = mStartupIntent.getDoubleArrayExtra("motionWeight");
            } catch (final Exception e) {
                mMotionCount = DEFAULT_MOTION_COUNT;
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
                mMotionTimeOut = DEFAULT_MOTION_TIMEOUT;
            }

            // Clamps the action count to the range 1 to 4: a request for 0 becomes 1, and a
            // request for 6 becomes 4.
            if (mMotionCount < 1) {
                mMotionCount = 1;
            } else if (mMotionCount > DEFAULT_MOTION_COUNT) {
                mMotionCount = DEFAULT_MOTION_COUNT;
            }
            // Must follow the clamp, because the sequence array is sized by mMotionCount.
            setMotionSequences();
            try {
                mIsRecoding = mStartupIntent.getBooleanExtra("isRecording", DEFAULT_RECORDING_SWITCH);
                mLiveLanguage = mStartupIntent.getIntExtra("language", 0);
                mIsSoundEnable = mStartupIntent.getBooleanExtra("soundEnable", true);
                mIsSaveBestImgEnable = mStartupIntent.getBooleanExtra("saveBestImgEnable", true);

                mAlignCountDownEnable = mStartupIntent.getBooleanExtra("alignCountDownEnable", true);
                mAlignCountDuration = mStartupIntent.getIntExtra("alignCountDownDuration", DEFAULT_ALIGN_TIMEOUT);
                // recordDuration (defaulting to the action timeout) plus the align time. For
                // example, 10 + 10 gives 20. This value is kept only when recording is off;
                // otherwise the recording branch below recomputes it.
                mRecordingDuration = mStartupIntent.getIntExtra("recordDuration", mMotionTimeOut) + mAlignCountDuration;


                mTranCode = mStartupIntent.getStringExtra("tranCode");

            } catch (final Exception e) {
                // Any exception while reading these extras turns recording on with 20 seconds and
                // leaves tranCode empty.
                mIsRecoding = true;
                mRecordingDuration = 20;
                mLiveLanguage = 0;
                mIsSoundEnable = true;
                mIsSaveBestImgEnable = true;

                mAlignCountDownEnable = true;
                mAlignCountDuration = DEFAULT_ALIGN_TIMEOUT;
                mTranCode = "";
            }

            // Named with the current milliseconds, as in "<lib>/result/face_<millis>.jpg".
            // createParentFile either creates the result folder or deletes the files already in
            // it.
            mImagePath = String.format("%s/result/face_%s.jpg", mLibFilesDirPath, System.currentTimeMillis());
            createParentFile(mImagePath);
            // Shares the face image's folder, so the second createParentFile call runs on a folder
            // the first call has just prepared.
            mAlignImagePath = mImagePath.replace("face_", "align_");
            createParentFile(mAlignImagePath);

            // Applies the language before any voice prompt or text is produced.
            I18NUtils.changeLanguage(mLiveLanguage, this);

            if (mIsRecoding) {
                mRecordingDirectorPath = String.format("%s/result/", mLibFilesDirPath);
                mRecordingFilePath = String.format("%salive.mp4", mRecordingDirectorPath);
                // The recording always goes to "<lib>/result/alive.mp4". The duration is
                // recordDuration (default 10) plus 10, so 20 when the extra is absent.
                mRecordingDuration = mStartupIntent.getIntExtra("recordDuration", DEFAULT_RECORDING_DURATION) + DEFAULT_RECORDING_DURATION;
            }
        }
    }

    protected void setMotionSequences() {
        // Holds the SDK action codes for the chosen sequence, in order. NEXT_STEP and
        // UPDATESTEPLAYOUT read it at index currentStep - 1.
        execLiveList = new CopyOnWriteArrayList<>();
        // 初始化动作权重
        if (mMotionWeight == null) {
            // mMotionCount is already at most 4 here, so this is always a four-slot array filled
            // with 1.0 from the defaults.
            mMotionWeight = new double[mMotionCount <= DEFAULT_MOTION_COUNT ? DEFAULT_MOTION_COUNT : mMotionCount];
            System.arraycopy(DEFAULT_MOTION_WEIGHT, 0, mMotionWeight, 0, mMotionWeight.length);
        } else {
            // 判断从界面传递的权重数量
            int validWeights = 0;
            // Only the first four weights count, and only positive ones are valid. If there are
            // fewer valid weights than requested actions, for example {1, 0, 0, 2} with three
            // actions, equal weights are used instead so that enough distinct actions can be
            // drawn.
            for (int index = 0; index < Math.min(DEFAULT_MOTION_COUNT, mMotionWeight.length); ++index) {
                if (mMotionWeight[index] > 0) {
                    validWeights++;
                }
            }
            // 重置动作权重
            if (validWeights < mMotionCount) {
                mMotionWeight = DEFAULT_MOTION_WEIGHT;
            }
        }

        List<Pair<Integer, Double>> motionWeight = new ArrayList<Pair<Integer, Double>>();
        // Builds (motion index, weight) pairs for positive weights at indexes 0..3. Indexes 4 and
        // 5 of DEFAULT_MOTION_SEQUENCES are never candidates.
        for (int index = 0; index < Math.min(DEFAULT_MOTION_COUNT, mMotionWeight.length); index++) {
            if (mMotionWeight[index] > 0) {
                motionWeight.add(new Pair<Integer, Double>(
                        DEFAULT_MOTION_SEQUENCES[index], mMotionWeight[index]));
            }
        }

        // 随机产生动作序列
        mMotionSequences = new int[mMotionCount];
        // The drawn value is used as a motion index to find its pair, and that pair is then
        // removed. The sequence therefore has no repeats, and the earlier weight check guarantees
        // a pair remains for every draw. The lookup uses mMotionWeight[action], which matches
        // because each index equals its motion index.
        for (int index = 0; index < mMotionCount; index++) {
            int action = new WeightRandom<Integer, Double>(motionWeight).random();
            int motionIndex = motionWeight.indexOf(new Pair<Integer, Double>(
                    action, mMotionWeight[action]));
            mMotionSequences[index] = motionWeight.get(motionIndex).first;
            motionWeight.remove(motionIndex);
        }

        StringBuilder motionString = new StringBuilder();
        motionString.append("[");
        for (int index : mMotionSequences) {
            // execLiveList receives the SDK action code, while the log shows the internal motion
            // name.
            execLiveList.add(TransferUtils.transferActionCode(index));
            motionString.append(String.format("%s, ", MOTION_NAME[index]));
        }
        // Trims the trailing ", ". At least one action always exists after the clamp, so there is
        // always something to trim.
        motionString.delete(motionString.length() - 2, motionString.length());
        motionString.append("]");
        LogUtils.LOGI(TAG, "动作序列=" + motionString.toString());
    }

    protected void onMotionUpdate(int index, int action) {
        // The base hook only vibrates for 50 ms each time the step layout advances.
        vibrate(50);
    }

    protected void onMotionError(int errorCode) {
        LogUtils.LOGI(TAG, "onMotionError: %s." + LiveCheckError.getErrorDesc(errorCode));
        // Releases the engine and stores a failure result Intent before deciding how to end.
        doReleaseWithError(errorCode);
        LogUtils.LOGI(TAG, "onMotionError => finishCheck.");
        // Only an unsupported device, or a missing startup Intent, closes the activity at once.
        // Every other code goes to finishCheck, which is empty in this class.
        if (LiveCheckError.BAS_ERROR_UNSUPPORTED_DEVICE == errorCode
                || (LiveCheckError.BAS_ERROR_PARAM_TRANSFER == errorCode && mStartupIntent == null)) {
            finish();
        } else {
            finishCheck(false);
        }
    }

    /**
     * 活体检测成功
     *
     * @param bestImg        最佳人脸图片数据
     * @param alignImagePath 本地人脸图片文件路径
     */
    protected void onMotionCompleted(byte[] bestImg, String alignImagePath) {
        vibrate(50);
    }

    /**
     * 动作状态变化
     *
     * @param currentBestFaceInfo
     * @param currentFaceInfo
     */
    protected void onMotionState(FaceInfo.FaceState currentBestFaceInfo, FaceInfo.FaceDistance currentFaceInfo, Rect rect) {

    }

    /**
     * 对准阶段中, 人脸框内图片及人脸距屏幕距离查询
     *
     * @param currentBestFaceInfo
     * @param currentFaceInfo
     */
    protected void onMotionAlign(FaceInfo.FaceState currentBestFaceInfo, FaceInfo.FaceDistance currentFaceInfo) {

    }

    protected void onMotionCountDownEnd() {
        LogUtils.LOGI(TAG, " bas base onMotionCountDownEnd ...");
    }


    /**
     * 动作序列检测阶段超时倒计时
     *
     * @param time 剩余时间
     */
    protected void onMotionCountDownTick(float time) {
        LogUtils.LOGI(TAG, " onMotionCount111 = " + time);
    }

    /**
     * 人脸对准阶段超时倒计时
     *
     * @param time 剩余时间
     */
    protected void onAlignCountDownTick(float time) {
        LogUtils.LOGI(TAG, " onAlignCountDownTick = " + time);
    }

    /**
     * align error
     *
     * @param aRet
     */
    protected void onMotionAlignError(int aRet) {
        LogUtils.LOGI(TAG, " bas onMotionAlignError ..." + aRet);
    }

    /**
     * 删除产生的临时文件
     */
    protected void deleteResultFiles() {
        // Deletes the align image and the recording. The face image path is not included.
        String[] fileList = new String[]{mAlignImagePath, mRecordingFilePath};
        for (String file : fileList) {
            FileUtil.delete(file);
        }
    }

    protected void releaseResource() {
        // Detaching the frame callback first stops onCWPreviewFrame from pushing frames. Removing
        // all handler messages also drops any pending timer or sound runnables before the engine
        // is destroyed.
        if (mCwDetectPreview != null) {
            mCwDetectPreview.setCWPreviewCallback(null);
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwDestory();
        }
    }

    protected String getWorkingRootPath() {
        StringBuilder builder = new StringBuilder();
        // The per-second timestamp gives each run its own folder; two calls within the same second
        // share one.
        builder.append(FileUtil.getDiskCachePath(this))
                .append(File.separator).append("cloudwalk").append(File.separator)
                .append(sdf.format(new Date())).append("_live");

        String path = builder.toString();
        FileUtil.mkDir(path);
        return path;
    }

    protected void privateCheckPermissions(PermissionCallback aCallback) {
        mPermissionCallback = aCallback;
        // Below API 23, permissions are granted at install, so the callback is told true at once.
        // Otherwise the settings dialog is shown if any rationale applies, and the system prompt
        // is used if none does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !privateIsGranted(PERMISSIONS)) {
            if (privateShouldShowRequestPermissionRationale(PERMISSIONS)) {
                showPermissionDialog();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
                // Clears the face-seen marker, so a resume caused by the permission prompt is not
                // read as a cancel in onResume.
                mSuccess = 0;
            }
        } else {
            mPermissionCallback.onCall(true);
        }
    }

    /**
     * 提示权限Dialog
     */
    private void showPermissionDialog() {
        if (permissionDialog == null) {
            // The dialog is not cancelable, so the user must pick a button. Settings opens this
            // app's details page and reports back through onActivityResult; Cancel ends with the
            // no-permission error.
            permissionDialog = new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.request_permission))
                    .setMessage(getResources().getString(R.string.request_permission_msg))
                    .setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.request_permission_setting),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Uri packageURI = Uri.parse("package:" + getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    startActivityForResult(intent, OPEN_PERMISSIONS_MANUALLY);
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.request_permission_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    onMotionError(LiveCheckError.BAS_ERROR_NO_PERMISSION);

                                }
                            })
                    .create();
        }

        if (permissionDialog != null) {
            permissionDialog.show();
        }
    }

    /**
     * 判断权限是否全部允许
     *
     * @param permissions 权限数组
     * @return 是否
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateIsGranted(String[] permissions) {
        // A null or empty list counts as granted.
        if (permissions != null && permissions.length != 0) {
            for (String permission : permissions) {
                if (checkSelfPermission(permission) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否有权限需要显示申请说明
     *
     * @param permissions 权限数组
     * @return 是否
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean privateShouldShowRequestPermissionRationale(String[] permissions) {
        // True as soon as any one permission needs a rationale.
        if (permissions != null && permissions.length != 0) {
            for (String permission : permissions) {
                if (shouldShowRequestPermissionRationale(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is zero only when
            // every entry is granted. For example, {0, -1} sums to -1 and shows the dialog. An
            // empty result array also sums to 0.
            int sum = 0;
            for (int grant : grantResults) {
                sum += grant;
            }
            boolean isGranted = (sum == 0);
            if (mPermissionCallback != null && isGranted) {
                mPermissionCallback.onCall(true);
            } else {
                showPermissionDialog();
            }
        }
    }

    private boolean createParentFile(String filePath) {
        File file = new File(filePath);
        File parentFile = file.getParentFile();
        // If the folder is missing it is created and the mkdirs result is returned. If it exists,
        // every plain file in it is deleted and true is returned regardless of the deletions; a
        // non-empty subfolder would not be removed by delete.
        if (!parentFile.exists()) {
            return parentFile.mkdirs();
        }

        File[] files = parentFile.listFiles();
        if (files != null && files.length != 0) {
            for (int index = 0; index < files.length; ++index) {
                files[index].delete();
            }
        }

        return true;
    }

    protected void finishCheck(boolean isSuccess) {
        // Passes null extras. The two-argument form is empty here, so nothing more happens unless
        // a subclass overrides it.
        finishCheck(isSuccess, null);
    }

    public void finishCheck(boolean isSuccess, Bundle extraResult) {

    }

    @Override
    public void onBackPressed() {
        // Stores a user-cancel failure result before closing.
        doReleaseWithError(LiveCheckError.BAS_ERROR_USER_CANCEL);
        finish();
    }

    /**
     * Does not set mIsRelease, so a later finish runs releaseResource once more.
     */
    private void doReleaseWithError(int error) {
        releaseResource();
        createErrorIntent(error);
    }

    private void doRealease() {
        releaseResource();
        mIsRelease = true;
    }

    private void vibrate(long millisecond) {
        // Fetched lazily on the first vibration; VIBRATE is one of the requested permissions.
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(millisecond);
    }

    public boolean isSoundEnable() {
        return mIsSoundEnable;
    }

    public boolean isSaveBestImgEnable() {
        return mIsSaveBestImgEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        mIsSoundEnable = soundEnable;

        // While a face is present and an action is set, turning sound on replays that action's
        // prompt; the isFirst guard keeps the start runnable from being posted twice. Before a
        // face is seen, the prepare prompt is played or stopped instead.
        if (isStartDetectFace) {
            if (mIsSoundEnable && currentLivessType != -1) {
                MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);

                if (null != mMainHandler && isFirst) {
                    isFirst = false;
                    mMainHandler.postDelayed(mDetectSoundRunnable, 100);
                }
            } else {
                MediaController.getInstance().stop();
            }
        } else {
            if (mIsSoundEnable) {
                MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
            } else {
                MediaController.getInstance().stop();
            }
        }
    }

    private Intent createErrorIntent(int error) {
        mResultIntent = new Intent();
        mResultIntent.putExtra("bas_result_success", false);
        mResultIntent.putExtra("bas_result_error_code", error);
        mResultIntent.putExtra("bas_result_error_message", LiveCheckError.getErrorMessage(error));

        // The result code is RESULT_OK even for failure. The success flag, code and message travel
        // in the extras.
        setResult(RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    private Intent createSuccessIntent(byte[] aBestFaceData, String aVideoPath, String aAlignImagePath) {
        // Holds only the video path and the align image path.
        mResultIntent = new Intent();
        mResultIntent.putExtra("result_video_data", aVideoPath);
        mResultIntent.putExtra("result_image_path", aAlignImagePath);

        setResult(RESULT_OK, mResultIntent);
        return mResultIntent;
    }

    /**
     * 页面切换, 显示/隐藏指定界面组件View
     *
     * @param view
     * @param status
     */
    public void setVisibility(View view, int status) {
        if (view != null) {
            view.setVisibility(status);
        }
    }

    @Override
    public void finish() {
        // Releases only once. It also stops the orientation listener and unregisters the callback
        // kept for mTranCode.
        if (!mIsRelease) {
            doRealease();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        BASFaceHelper.getInstance().removeCallback(mTranCode);

        super.finish();
    }

    /**
     * 切换摄像头
     */
    protected void changeCameraFacing() {
        // Switches between 1 (front) and 0 (back), then rebuilds detection; this also sets
        // mIsStopDetect, so later rotation events no longer trigger a retry. retry reads the
        // facing from the startup intent again.
        mCameraFacing = mCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        mStartupIntent.putExtra("useBackCamera", mCameraFacing);
        stopDetect();
        retry();
    }

    /**
     * 显示屏幕旋转提示
     */
    protected void showRotateView() {

    }

    /**
     * 停止相机预览
     */
    private void hidePreview() {
        if (mCwDetectPreview != null) {
            mCwDetectPreview.stopCameraPreview();
        }
    }

    /**
     * 停止检测
     */
    protected void stopDetect() {
        // Setting mIsStopDetect keeps the orientation listener from calling retry after this
        // release.
        mIsStopDetect = true;
        hidePreview();
        doRealease();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the user returns from settings, the dialog is dismissed and the check runs again.
        // A permission still denied leads back to the rationale dialog or the system prompt.
        switch (requestCode) {
            case OPEN_PERMISSIONS_MANUALLY:
                if (permissionDialog != null) {
                    permissionDialog.dismiss();
                }

                checkPermissions();
                break;

        }
    }

    /**
     * Must run after initLiveDetect and initializeView, because cloudwalkSDK and mCwDetectPreview
     * are created there. It wires face info, liveness events and preview frames to this activity.
     */
    private void initCallBack() {

        if (mLiveCheckCallback == null) {
            setLiveCheckCallback(BASFaceHelper.getInstance().getCallback(mTranCode));
        }
        // sdk callback
        if (cloudwalkSDK != null) {
            cloudwalkSDK.cwFaceInfoCallback(this);
            cloudwalkSDK.cwLivessInfoCallback(this);
        }
        if (mCwDetectPreview != null) {
            mCwDetectPreview.setCWPreviewCallback(this);
            mCwDetectPreview.setDelegate(this);
        }
    }

    private void getBestFace() {

        // Copies the best, cropped, first, second and next face images and their info from the
        // engine into static Builder fields. NEXT_STEP does this once after the last action.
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
     * 活体检测是否通过
     */
    boolean isLivePass;

    private void doFrontFaceLivess() {
        // A return of 0 counts as a pass. With antiHackMethod 1, a pass stores the success Intent,
        // writes the best face bytes to the align path when enabled, and calls finishCheck(true).
        // A failure reports code 75003902 through transferErrorCode.
        int verifyResult = cloudwalkSDK.cwVerifyBestImg();
        isLivePass = verifyResult == 0 ? true : false;
        if (Builder.antiHackMethod == 1) {
            if (isLivePass) {
                LogUtils.LOGI(TAG, "Call LiveCheckCallback.");
                createSuccessIntent(Builder.bestFaceData, mRecordingFilePath, mAlignImagePath);
                if (Builder.bestFaceData != null && BASFaceBaseConfig.mIsSaveBestImgEnable)
                    FileUtil.writeByteArrayToFile(Builder.bestFaceData, mAlignImagePath);
                finishCheck(true);
            } else {
                onMotionError(TransferUtils.transferErrorCode(75003902));
            }
        } else {
            // With any other method, code 618 goes through the SET_RESULT message.
            mMainHandler.obtainMessage(SET_RESULT, 618).sendToTarget();
        }
    }

    @Override
    public void onCWPreviewFrame(final byte[] data, final int w, final int h, final int stride, final int mirror, int colorFormat) {
        // Forwards each preview frame unchanged. startDetectThread calls setPushFrame(true), and
        // the final NEXT_STEP calls setPushFrame(false).
        cloudwalkSDK.cwPushFrame(data, w, h, stride, mirror, colorFormat);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The engine is released only if finish or stopDetect has not already done it.
        if (!mIsRelease) {
            doRealease();
        }

        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If a face had been seen (mSuccess 1) before the activity left the screen, one
        // user-cancel error is reported. mSuccess is then set to 2 so that a second resume does
        // not repeat it.
        if (currentStep > 0) {
            switch (mSuccess) {
                case 1:
                    mSuccess = 2;
                    onMotionError(LiveCheckError.BAS_ERROR_USER_CANCEL);
                    break;

                default:
                    break;
            }
        }
        isStop = false;
        isSetResult = false;
        // With permission already held, every resume restarts the check from step 0 through
        // resetLive.
        if (mIsHasPermission) {
            resetLive();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.LOGI(TAG, "base onPause.");
        // Detection is only torn down after the ready stage; before that, the engine is kept
        // through a pause.
        if (currentStep > 0) {
            stopDetect();
        }

    }

    @Override
    protected void onStop() {
        LogUtils.LOGI(TAG, "onStop...");
        super.onStop();
        // Stops the camera and every countdown. isStop then makes detectLivess ignore late
        // results, and clearing the handler drops any pending step messages.
        if (mCwDetectPreview != null) {
            mCwDetectPreview.cwStopCamera();
        }

        if (mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        if (currentStep > 0) {
            stopTimerRunnable();
            stopDetectSoundRunable();
        }
        isStop = true;
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }

        MediaController.getInstance().stop();

    }

    public void onLeftClick(View view) {
        finish();
    }


    public void onRightClick(View view) {

    }

    private void startLivessDetect(int index) {

        currentLivessType = index;
        isFirst = true;
        // Plays the action prompt. The sound runnable is posted 100 ms later and is what starts
        // the action timer and cwStartLivess. isFirst is set just before the guard, so it always
        // passes while the handler exists.
        if (mIsSoundEnable && currentLivessType != -1) {
            MediaController.getInstance().playNotice(this, currentLivessType, mLiveLanguage);
        }
        if (null != mMainHandler && isFirst) {
            isFirst = false;
            mMainHandler.postDelayed(mDetectSoundRunnable, 100);
        }


    }

    /**
     * 页面布局及配置初始化
     */
    protected void initializeView() {
        // The layout given to setContentView must contain this view; otherwise the next line
        // throws.
        mCwDetectPreview = findViewById(R.id.bas_live_camera_preview);
        mCwDetectPreview.setVisibility(View.VISIBLE);
        // Configuration orientation: 1 for portrait, 2 for landscape. The camera id comes from
        // mCameraFacing.
        orientation = this.getResources().getConfiguration().orientation;
        mCwDetectPreview.setScreenOrientation(orientation);
        mCwDetectPreview.setCaremaId(mCameraFacing);

    }

    protected void calculatePreviewSize() {

    }

    protected void initializeTimer() {

    }

    protected void iCBCPrePermission() {
        AuthorizeCheckPermission authorizeCheckPermission = ServiceManager.getService(AuthorizeCheckPermission.class);
        // Without the external permission service, the standard check is used. With it, a true
        // return means access is already authorised and the check starts at once. Otherwise both
        // dialog buttons lead into checkPermissions, and "next time" clears mIsHasPermission
        // first.
        if (authorizeCheckPermission == null) {
            checkPermissions();
            return;
        }
        if (authorizeCheckPermission.checkPermission(this, getResources().getString(R.string.request_permission_msg), PERMISSION_REQUEST_CODE, AuthorizeCheckPermission.AuthorizePreTipType.LOCATION,
                new AuthorizeCheckPermission.OnAddClickAuthorizePreTipDialogListener() {
                    @Override
                    public void onAddClickPermit() {
                        checkPermissions();
                    }

                    @Override
                    public void onAddClickNextTime() {
                        mIsHasPermission = false;
                        checkPermissions();
                    }
                }, PERMISSIONS)) {
            mIsHasPermission = true;
            LogUtils.LOGI(TAG, getString(R.string.bas_msg_has_permission));
            initialize();

            startDetectThread();
        }
    }

    protected void checkPermissions() {
        privateCheckPermissions(new PermissionCallback() {
            @Override
            public void onCall(boolean isGranted) {
                // On a grant the engine is built and started. Denial only logs here.
                mIsHasPermission = isGranted;
                if (isGranted) {
                    LogUtils.LOGI(TAG, getString(R.string.bas_msg_has_permission));

                    initialize();

                    startDetectThread();
                } else {
                    LogUtils.LOGI(TAG, "checkPermissionscheckPermissions");
                }
            }
        });

    }

    private void initialize() {
        // The engine comes first, then the view, the rotate hint, the timers and finally the
        // callbacks that link them. A failed engine start has already been reported, and
        // startDetectThread checks initRet again.
        initLiveDetect();
        initializeView();
        privateShowRotateView();

        initializeTimer();
        initCallBack();
    }

    private boolean initLiveDetect() {
        cloudwalkSDK = CloudwalkSDK.getInstance();
        initRet = cloudwalkSDK.cwStart(this);
        LogUtils.LOGI(TAG, String.format("initRet = %s", initRet));
        // A non-zero start code is mapped by transferSDKInitErrorCode and reported through
        // onMotionError.
        if (initRet != 0) {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
            return false;
        } else {
            LogUtils.LOGI("sdk init", "initRet = " + initRet);
            return true;
        }
    }

    private void privateShowRotateView() {
        int curRotation = getScreenRotation();
        // The hint is shown only on the special-device branch when the display is upside down.
        if (mIsMiMix1or2 && curRotation == Surface.ROTATION_180) {
            showRotateView();
        }
    }

    private void startDetectThread() {
        // Clears the stored best face and resets the liveness target before enabling frame
        // pushing. This lets a restart begin from a clean engine state.
        if (initRet == 0 && cloudwalkSDK != null) {
            cloudwalkSDK.cwClearBestFace();
            cloudwalkSDK.setWorkType(CloudwalkSDK.DetectType.LIVE_DETECT);
            cloudwalkSDK.cwResetLivenessTarget();
            cloudwalkSDK.setStageflag(1);
            cloudwalkSDK.setPushFrame(true);
        } else {
            onMotionError(TransferUtils.transferSDKInitErrorCode(initRet));
        }
        // In both branches, a fresh align countdown starts with the configured duration when
        // enabled.
        if (mAlignCountDownEnable) {
            startAlignCountTimerRunnable(mAlignCountDuration);
        }
    }

    @Override
    public void detectFaceInfo(FaceInfo[] infos, int faceCount) {
        long curTime = System.currentTimeMillis();
        if (faceCount > 0) {
            LogUtils.LOGI(TAG, "faceInfo = " + infos[0].toString());
            // Marked on every callback that has a face, outside the throttle, so onResume can tell
            // a face was seen.
            mSuccess = 1;
            // At most one face-state update per second. onMotionState runs on the calling thread,
            // while onMotionAlign is posted to the UI thread. Faces at 0 ms, 400 ms and 1200 ms
            // produce updates at 0 and 1200 only.
            if (curTime - lastTime > 1000) {
                onMotionState(FaceInfo.FaceState.NORMAL, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.NORMAL, FaceInfo.FaceDistance.NORMAL);
                    }
                });
                lastTime = curTime;
                isStartDetectFace = true;

            }

        } else {
            // A missing face is also throttled, so isStartDetectFace can stay true for up to a
            // second after the face leaves.
            if (curTime - lastTime > 1000) {
                onMotionState(FaceInfo.FaceState.MISSED, null, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMotionAlign(FaceInfo.FaceState.MISSED, FaceInfo.FaceDistance.UNKNOWN);
                    }
                });
                lastTime = curTime;
                isStartDetectFace = false;
            }

        }

    }

    @Override
    public void detectFinished() {
    }

    @Override
    public void detectLivess(int code, byte[] imageCache) {
        // Stops liveness and the action timer for every code, even when the result is then
        // ignored.
        cloudwalkSDK.cwStopLivess();
        stopTimerRunnable();
        if (isSetResult || isStop) return;
        // Codes 600 through 605 advance the step under the class lock and continue. Every other
        // code is ignored here.
        switch (code) {
            // 动作检测成功
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                synchronized (AliveBaseActivity.class) {
                    currentStep++;
                }
                doNextStep();

                break;
            default:
                break;
        }
    }

    @Override
    public void onActionNotStandard(int code) {
        // Acts only after the ready stage and before the final step has set isLivePass. The raw
        // code is mapped later by SET_RESULT.
        if (currentStep != 0 && !isLivePass) {
            if (cloudwalkSDK != null) {
                cloudwalkSDK.cwStopLivess();
            }
            mMainHandler.obtainMessage(SET_RESULT, code).sendToTarget();
        }
    }

    /**
     * sdk回调ready信息
     *
     * @param state
     */
    @Override
    public void detectInfo(int state) {
        final long curTime = System.currentTimeMillis();
        // Throttled to one message per second. The text is shown on the main thread by
        // showReadyInfo.
        if (curTime - mLastPrepareInfoTime > 1000) {
            mLastPrepareInfoTime = curTime;
            mMainHandler.obtainMessage(READYINFO, state).sendToTarget();
        }

    }

    @Override
    public void detectReady() {
        // Clears the hint text and moves from step 0 to 1. If no face is present yet, DETECT_READY
        // polls every 400 ms until one is.
        mMainHandler.obtainMessage(READY_TEXT, 0).sendToTarget();
        synchronized (AliveBaseActivity.class) {
            currentStep++;
        }
        cloudwalkSDK.cwStopLivess();
        if (isStartDetectFace)
            doNextStep();
        else
            mMainHandler.sendEmptyMessageDelayed(DETECT_READY, 400);

    }

    private void startTimerRunnable(int maxTime) {
        // A new countdown is made for each action. TimerRunnable reposts whatever
        // mFaceTimerRunnable holds, so replacing the field moves the ticking to the new countdown.
        mFaceTimerRunnable = new TimerRunnable(maxTime, this);
        mMainHandler.postDelayed(mFaceTimerRunnable, 0);

    }

    void stopTimerRunnable() {
        if (mFaceTimerRunnable != null) {
            // Only lowers the flag. A run already queued still executes but returns at once.
            mFaceTimerRunnable.setFlag(false);
        }

    }

    private void startAlignCountTimerRunnable(int maxTime) {
        mAlignCountRunnable = new AlignCountRunnable(maxTime, this);
        mMainHandler.postDelayed(mAlignCountRunnable, 0);
    }


    void stopAlignCountTimerRunnable() {
        if (mAlignCountRunnable != null) {
            LogUtils.LOGI(TAG, " stopAlignCountTime ...");
            mAlignCountRunnable.setFlag(false);
        }
    }


    void stopDetectSoundRunable() {
        if (null != mDetectSoundRunnable) {
            mDetectSoundRunnable.setFlag(false);

        }
    }

    private void doNextStep() {
        // Reaching step 1 ends alignment, so the align countdown stops.
        if (1 == currentStep && mAlignCountDownEnable) {
            stopAlignCountTimerRunnable();
        }
        MediaController.getInstance().stop();
        // Step 1 updates the layout after 250 ms and middle steps after 1500 ms. The final step
        // only sets isLivePass, which makes onActionNotStandard ignore later callbacks. With four
        // actions that is currentStep 5, if totalStep is 5.
        if (1 == currentStep)
            mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 250);
        else {
            if (totalStep == currentStep) {
                isLivePass = true;
            } else {
                mMainHandler.sendEmptyMessageDelayed(UPDATESTEPLAYOUT, 1500);
            }
        }
        // Every step then leads through PLAY_GOOD to NEXT_STEP.
        mMainHandler.sendEmptyMessageDelayed(PLAY_GOOD, 250);

    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtils.LOGI(TAG, "现在是竖屏");
        }

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LogUtils.LOGI(TAG, "现在是横屏");
        }
    }

    private void resetLive() {
        // Drops every pending message and posted runnable, including old countdowns, before state
        // is reset.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        Builder.bestFaceData = null;
        Builder.clipedBestFaceData = null;
        isLivePass = false;
        if (mIsSoundEnable)
            MediaController.getInstance().playNotice(this, MediaController.VOICE_PREPARE, mLiveLanguage);
        isSetResult = false;
        // onStop turned the motion start off; this run may start it again
        mDetectSoundRunnable.setFlag(true);
        synchronized (AliveBaseActivity.class) {
            currentStep = 0;
        }
        isStartDetectFace = false;
        // Restarts the engine state and the align countdown from step 0.
        startDetectThread();

        if (mCwDetectPreview != null) {
            mCwDetectPreview.cwStartCamera();
            // If the preview is already running, it is stopped and shown again so it restarts with
            // the camera.
            if (mCwDetectPreview.getPreviewing()) {
                mCwDetectPreview.stopCameraPreview();
                mCwDetectPreview.showCameraPreview();
            }
        }

    }

    /**
     * Holds the activity only weakly, so a queued run does not keep a finished activity alive.
     */
    public static class DetectSoundRunnable implements Runnable {


        private boolean flag = true;
        private final WeakReference<AliveBaseActivity> mActivity;

        public DetectSoundRunnable(final AliveBaseActivity activity) {

            mActivity = new WeakReference<AliveBaseActivity>(activity);


        }

        public void setFlag(final boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            // A runnable stopped by onStop stays stopped until resetLive turns it on again; the same
            // instance is reused for each action.
            if (!flag) {
                return;
            }

            AliveBaseActivity activity = mActivity.get();
            // Starts the per-action countdown of mMotionTimeOut seconds, then starts engine
            // detection for the current action code.
            activity.startTimerRunnable(activity.mMotionTimeOut);
            activity.cloudwalkSDK.cwStartLivess(activity.currentLivessType);

        }

    }

    /**
     * 人脸对准框中动作指导信息
     *
     * @param code 指导代码
     */
    private void showReadyInfo(final int code) {
        if (code == 0 && mLastPrepareInfoTime == 0) return;
        if (currentStep >= 0) {
            TextView infoView = findViewById(R.id.myinfo_view);
            if (infoView != null) {
                // 0 clears the text, and codes 2 to 8 and 10 each show one tip. Any other code
                // leaves the current text unchanged.
                switch (code) {

                    case 0:
                        infoView.setText("");
                        break;
                    case 2:
                        infoView.setText(R.string.cloudwalk_tip_too_far);
                        break;
                    case 3:
                        infoView.setText(R.string.cloudwalk_tip_too_close);
                        break;
                    case 4:
                        infoView.setText(R.string.cloudwalk_tip_not_frontal);
                        break;
                    case 5:
                        infoView.setText(R.string.cloudwalk_tip_not_stable);
                        break;
                    case 6:
                        infoView.setText(R.string.cloudwalk_tip_too_dark);
                        break;
                    case 7:
                        infoView.setText(R.string.cloudwalk_tip_too_bright);
                        break;
                    case 8:
                        infoView.setText(R.string.cloudwalk_tip_not_center);
                        break;
                    case 10:
                        infoView.setText(R.string.cloudwalk_tip_face_shield);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Per-action countdown. Each run posts the current value, decrements it, and reposts after one
     * second while the value is at least 0. Starting at 10, it posts 10 down to 0; the run that
     * posts 0 then drops to -1 and reports code 703 through SET_RESULT, about ten seconds after
     * the start.
     */
    static class TimerRunnable implements Runnable {


        boolean flag = true;
        private final int oriCount;
        private final WeakReference<AliveBaseActivity> mActivity;

        public TimerRunnable(final int djsCount, final AliveBaseActivity activity) {

            oriCount = djsCount;
            mDjs = djsCount;
            mActivity = new WeakReference<AliveBaseActivity>(activity);

        }

        int mDjs;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(final boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            AliveBaseActivity activity = mActivity.get();
            // A cleared flag or a collected activity ends the chain silently.
            if (!flag || activity == null) {
                return;
            }

            activity.mMainHandler.obtainMessage(UPDATE_STEP_PROCRESS, mDjs).sendToTarget();
            mDjs--;
            if (mDjs >= 0) {
                activity.mMainHandler.postDelayed(activity.mFaceTimerRunnable, 1000);
            } else {

                if (activity.cloudwalkSDK != null) {
                    activity.cloudwalkSDK.cwStopLivess();
                }

                // 动作检测超时
                activity.onMotionCountDownEnd();
                activity.mMainHandler.obtainMessage(SET_RESULT, 703).sendToTarget();

            }
        }


    }

    public void onClickTitle(View view) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        // A null process list counts as not in the foreground. Otherwise this process must appear
        // with foreground importance.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;

    }


    /**
     * Routes clicks from the shared listener by view id. Both the action-bar title and the left
     * button use it.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            int id = view.getId();
            if (id == R.id.actionbar_left_btn) {
                onLeftClick(view);
            } else if (id == R.id.actionbar_title) {
                onClickTitle(view);
            }


        }

    };


    /**
     * 屏幕方向
     */
    protected int mOrientation;

    @Override
    public void setTitle(CharSequence title) {

        // Writes into the custom action bar's title and clears its background. mTitle exists only
        // after onCreate has inflated the bar.
        mTitle.setText(title);
        mTitle.setBackgroundDrawable(null);

    }

    @Override
    public void setContentView(final int layoutId) {
        // The given layout is placed below the action bar inside mContainer, and the container
        // becomes the content view. Each call appends another child.
        final View contentView = getLayoutInflater().inflate(layoutId, null);
        mContainer.addView(contentView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(mContainer);
    }

    public static final String getVersion() {
        return AliveBaseActivity.VERSION;
    }

    /**
     * 判断错误码是否为攻击类错误
     *
     * @param code 错误码
     */
    public boolean isDetectAttack(int code) {
        return code == 700 ||
                code == 701 ||
                code == 702 ||
                code == 703 ||
                code == 704 ||
                code == 75003901;
    }


    private void updateStepLayout(int index) {
        LogUtils.LOGI(TAG, "currentStep = " + currentStep);
        // Passes the step number together with the SDK action code of that step.
        onMotionUpdate(currentStep, index);
    }

    private void updateCount(int count) {
        // Negative values are dropped. TimerRunnable posts before it decrements, so it never sends
        // one.
        if (count >= 0)
            onMotionCountDownTick(count);
    }

    protected void setWindowBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A value of 1 means full brightness; a negative value returns control to the system
        // setting.
        lp.screenBrightness = brightness;
        window.setAttributes(lp);
    }

    private static class MainHandler extends Handler {
        private final WeakReference<AliveBaseActivity> mActivity;

        public MainHandler(AliveBaseActivity activity) {
            mActivity = new WeakReference<AliveBaseActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            AliveBaseActivity parent = mActivity.get();

            if (parent == null) {
                return;
            }

            switch (msg.what) {
                case DETECT_READY:
                    // Removes any duplicate poll so that only one pending DETECT_READY waits at a
                    // time.
                    removeMessages(DETECT_READY);
                    if (parent.isStartDetectFace && parent.mMotionCount > 0) {
                        parent.doNextStep();
                    } else {
                        sendEmptyMessageDelayed(DETECT_READY, 400);
                    }
                    break;
                case PLAY_GOOD:
                    // After an action step with sound on, the praise prompt plays and the next
                    // step waits one second. Right after alignment (step 1), it continues at once.
                    if (parent.mIsSoundEnable && parent.currentStep != 1) {
                        MediaController.getInstance().playGood(parent, parent.mLiveLanguage, true);
                        sendEmptyMessageDelayed(NEXT_STEP, 1000);
                    } else {
                        sendEmptyMessage(NEXT_STEP);
                    }
                    break;
                case READYINFO: {
                    parent.showReadyInfo((Integer) msg.obj);

                    break;
                }
                case NEXT_STEP: {
                    // On the final step, frame pushing stops and the best faces are collected.
                    // Verification runs only when antiHackMethod is 1. Otherwise the action for
                    // this step starts, found at currentStep - 1.
                    if (parent.totalStep == parent.currentStep) {
                        parent.cloudwalkSDK.setPushFrame(false);
                        parent.getBestFace();

                        if (Builder.antiHackMethod == 1) {
                            parent.doFrontFaceLivess();
                        }
                    } else {
                        parent.startLivessDetect(parent.execLiveList.get(parent.currentStep - 1));
                    }
                    break;
                }
                case UPDATESTEPLAYOUT: {
                    // The index is read when the message is handled, 250 ms or 1500 ms after
                    // doNextStep posted it.
                    if (parent.execLiveList != null && parent.execLiveList.size() > 0)
                        parent.updateStepLayout(parent.execLiveList.get(parent.currentStep - 1));
                    break;
                }
                case SOUND_AGAIN: {

                    break;
                }
                case READY_TEXT: {
                    TextView infoView = parent.findViewById(R.id.myinfo_view);
                    if (infoView != null)
                        infoView
                                .setText("");
                    break;
                }
                case UPDATE_STEP_PROCRESS: {
                    parent.updateCount((Integer) msg.obj);
                    break;
                }
                case SET_RESULT: {

                    // Raw engine or timer codes are mapped by transferErrorCode before being
                    // reported.
                    Integer errorCode = (Integer) msg.obj;
                    LogUtils.LOGI(TAG, "errorCode = " + errorCode);
                    parent.onMotionError(TransferUtils.transferErrorCode(errorCode));
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Align-phase countdown, with the same timing as TimerRunnable. Starting at 10, it ticks 10
     * down to 0, one second apart. The run that shows 0 drops to -1 and reports the align timeout
     * through onMotionError.
     */
    static class AlignCountRunnable implements Runnable {

        boolean flag = true;
        private final int oriCount;
        private final WeakReference<AliveBaseActivity> mActivity;

        public AlignCountRunnable(final int djsCount, final AliveBaseActivity activity) {
            oriCount = djsCount;
            this.djsCount = djsCount;
            mActivity = new WeakReference<AliveBaseActivity>(activity);
        }

        int djsCount;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(final boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {

            AliveBaseActivity parent = mActivity.get();

            if (!flag || parent == null) {
                return;
            }

            if (djsCount >= 0) {
                parent.onAlignCountDownTick(djsCount);
            }

            djsCount--;

            // The activity's align duration keeps the configured value, so a countdown restarted
            // by resetLive starts in full.
            LogUtils.LOGI(TAG, " djsCount = " + djsCount);
            if (djsCount >= 0) {
                // Reposts the activity's current align runnable, so a countdown replaced by
                // startDetectThread carries on under the new instance.
                parent.mMainHandler.postDelayed(parent.mAlignCountRunnable, 1000);
            } else {
                // 对准超时
                parent.onMotionError(LiveCheckError.BAS_ERROR_ALIGN_TIMEOUT);

            }
        }
    }

}
