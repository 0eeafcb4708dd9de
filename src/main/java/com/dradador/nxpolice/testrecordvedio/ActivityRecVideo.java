/*
 * Runs one timed lip-number video capture: it shows a camera preview, fetches a set of numbers and
 * a token from a server when the button is pressed, counts down, records a short MPEG-4 clip while
 * the numbers are on screen, then uploads the clip and opens ActivityResult. All timing goes
 * through one main-thread Handler whose message codes form a chain: 3 counts down, 4 starts
 * recording, 5 ticks, 6 stops, and 10 triggers the upload; 7 toggles the progress dialog and 8
 * shows an error and finishes. The handler, the HTTP callbacks and the lifecycle methods share the
 * numbers, token, file path and status flags held in fields. A broadcast receiver tears the
 * capture down when the home key is pressed or the screen turns off.
 */
package com.dradador.nxpolice.testrecordvedio;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.testrecordvedio.data.Common;
import com.dradador.nxpolice.testrecordvedio.data.TinyData;
import com.dradador.nxpolice.testrecordvedio.http.HttpManager;
import com.dradador.nxpolice.testrecordvedio.http.Protocol;
import com.dradador.nxpolice.testrecordvedio.tool.NetWorkUtil;
import com.dradador.nxpolice.testrecordvedio.tool.Utils;
import com.dradador.nxpolice.testrecordvedio.view.DialogError;
import com.dradador.nxpolice.testrecordvedio.view.DialogProgress;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Suppresses lint's API-level warnings for the whole class; the code checks Build.VERSION itself
 * in onPause, onStop and doRecStart.
 */
@SuppressLint("NewApi")
public class ActivityRecVideo extends BaseActivity {
    /**
     * Starting value of m_nTimer; message 5 also compares against it to detect its first tick.
     */
    static final int MAX_RECORD_TIME_SEC = 6;                // 最大录制时间
    /**
     * Seconds shown by the pre-record countdown; message 3 reloads it whenever m_nDjStartTime is
     * 0.
     */
    static final int Delay_Time_SEC = (3);

    /**
     * Used both as the key of the loaded sound in mMapSoundIdName and as the handler code that
     * shows the numbers or handles a failed fetch.
     */
    static final int Sound_2st = 2;

    /**
     * Static, so it is shared by every instance; it only goes into the names of the video and face
     * image files.
     */
    static int mCounter;

    /**
     * UI
     */
    View viewFrame = null;
    View viewTitle = null;
    View viewShow = null;
    View viewLeft = null;
    View viewRight = null;
    SurfaceView surfaceView = null;
    TextView txtShowing = null;
    TextView txtDjTime = null;
    Button btnRec = null;
    ImageView imgHead = null;
    ImageView timeProgress = null;
    FrameLayout backBtnContainer;
    /**
     * 相机
     */
    CameraManager mCamMgr = null;
    MediaRecorder mMediaRecorder = null;

    /**
     * Once true, doInterrupted does nothing and doHttpRecog does not open the result screen a
     * second time.
     */
    boolean mIsFinishNormal = false;
    /**
     * When true, doRecStop releases the recorder without scheduling the upload.
     */
    boolean mIsDesotryed = false;

    /**
     * Set by doRecStart after MediaRecorder.start succeeds; doRecStop reads it before clearing it,
     * so an upload is only scheduled for a clip that actually started.
     */
    boolean mIsRecStarted = false;
    /**
     * Empty until doGetLipNums gets a valid reply; message 4 treats empty as "numbers not ready"
     * and fails the attempt.
     */
    String mLastNumbers = "";
    String mHttpToken = "";                    // 口令
    /**
     * Written by getTempFilePath when recording starts; the submit check and the upload both read
     * it.
     */
    String mLastFilePathName = "";        // 最后的口型文件

    /**
     * Remaining countdown seconds; 0 means the next message 3 restarts from Delay_Time_SEC.
     */
    int m_nDjStartTime = 0;
    /**
     * Remaining recording seconds, counted down by message 5.
     */
    int m_nTimer = 0;
    /**
     * True only when doRecStop was called for a finished recording (message 6), which is one of
     * the conditions for posting message 10.
     */
    boolean mIsRecoged = false;

    DialogProgress mDialogProgress = null;

    /**
     * Size returned by startPreview; it sets both the recorder's video size and the aspect ratio
     * of the preview layout.
     */
    CameraManager.Size mVideoSize = null;

    /**
     * Set by the screen-off receiver; while true, a failed number fetch shows no error and
     * doHttpRecog returns at once.
     */
    boolean isLockScreen = false;//是否锁屏
    /**
     * 主线程
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // handleMessage returns false, so the Handler's own handleMessage also runs after this
            // callback.
            switch (msg.what) {
                case ActivityRecVideo.Sound_2st: {        // 显示口令
                    // The payload is null when a fetch failed or message 4 found no numbers; that
                    // case resets the button and reports an error.
                    String numbers = msg == null ? null : (String) msg.obj;
                    if (Utils.isEmpty(numbers)) {
                        if (!isLockScreen) {//不是锁屏
                            btnRec.setText("开始录制视频");
                            btnRec.setTextColor(Color.WHITE);
                            btnRec.setEnabled(true);
                            // Message 8 shows this text in an error dialog and finishes the
                            // activity 3 seconds later, so the reset button is usable only until
                            // then.
                            mHandler.obtainMessage(8, " 网络连接失败，\n 请稍后重试！" + 2).sendToTarget();
                        }
                    } else {
                        // Shows the fetched numbers in red, reformatted by Common.dealShowNumbers.
                        txtShowing.setTextColor(0xFFD82929);
                        txtShowing.setText(Common.dealShowNumbers(numbers));
                    }
                }
                break;
                case 8: {        // 显示错误并退出
                    // Clears the countdown text, then finishes after 3 seconds unless the activity
                    // is already finishing; mIsFinishNormal is set so doInterrupted will not also
                    // open the result screen.
                    new DialogError(g_activity, "" + msg.obj).show();

                    txtDjTime.setText("");
                    (new Handler()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }

                            mIsFinishNormal = true;
                            finish();
                        }
                    }, 1000 * 3);
                }
                break;
                case 3: {        // 开始前倒计时
                    // Trace with Delay_Time_SEC = 3: shows "3" and stores 2, then "2" and stores
                    // 1, then "1" and stores 0, so message 4 follows about 2 seconds after the
                    // first tick.
                    if (m_nDjStartTime == 0)
                        m_nDjStartTime = Delay_Time_SEC;

                    txtDjTime.setText("" + m_nDjStartTime);

                    m_nDjStartTime -= 1;
                    if (m_nDjStartTime > 0) {
                        mHandler.sendEmptyMessageDelayed(3, 1000);
                    } else {
                        // Drops any duplicate countdown message still queued before handing over
                        // to message 4.
                        mHandler.removeMessages(3);
                        // showLipNum
                        mHandler.sendEmptyMessageDelayed(4, 0);
                    }
                }
                break;
                case 4:        // Rec
                {
                    txtDjTime.setText("");
                    // The number request runs in parallel with the countdown; if no valid reply
                    // has arrived within the roughly 2 seconds of countdown, this attempt fails
                    // through the Sound_2st null path.
                    if (Utils.isEmpty(mLastNumbers)) {
                        mHandler.obtainMessage(ActivityRecVideo.Sound_2st, null).sendToTarget();
                    } else {
                        mHandler.obtainMessage(ActivityRecVideo.Sound_2st, mLastNumbers).sendToTarget();

                        // The progress GIF and tick timer start only if the recorder really
                        // started; on failure doRecStart has already released the recorder.
                        if (doRecStart()) {
                            timeProgress.setVisibility(View.VISIBLE);
                            Glide.with(ActivityRecVideo.this).asGif().skipMemoryCache(true).fitCenter().load(R.drawable.time).into(timeProgress);
                            mHandler.sendEmptyMessageDelayed(5, 0);
                        }
                    }
                }
                break;
                case 5:        // 录制计时
                {
                    // On the first tick (m_nTimer still equals MAX_RECORD_TIME_SEC), the button
                    // becomes an enabled "提交", so the user can stop early.
                    if (ActivityRecVideo.MAX_RECORD_TIME_SEC - m_nTimer == 0) {
                        btnRec.setText("提交");
                        btnRec.setTextColor(Color.WHITE);
                        btnRec.setEnabled(true);
                    }
                    // Trace from 6: the first tick runs immediately and leaves 5, then one tick
                    // per second leaves 4, 3, 2, 1, 0, so message 6 arrives about 5 seconds after
                    // recording starts.
                    m_nTimer -= 1;

                    if (m_nTimer > 0) {
                        mHandler.sendEmptyMessageDelayed(5, 1000);
                    } else {
                        mHandler.sendEmptyMessageDelayed(6, 0);
                    }
                }
                break;
                case 6:        // Rec
                {
                    // Passing true marks a finished recording, so doRecStop may post message 10 to
                    // upload the clip.
                    doRecStop(true);
                    timeProgress.setVisibility(View.INVISIBLE);
                    mHandler.removeMessages(5);
                }
                break;
                case 7: {        // 进度框
                    // Unboxes msg.obj as a Boolean; doHttpRecog sends only true or false here.
                    boolean bShow = (boolean) msg.obj;
                    if (mDialogProgress != null) {
                        if (bShow)
                            mDialogProgress.show();
                        else
                            mDialogProgress.hide();
                    }
                }
                break;
                case 10: {
                    // No break, so this case falls through to default, which only breaks.
                    doAfterStop();
                }
                default:
                    break;
            }

            return false;
        }
    });

    // --------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps the window out of screenshots and non-secure displays while the camera
        // and numbers are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.view_recvideo);
    }

    @Override
    protected void onResume() {
        super.onResume();


        // All setup runs only on the first resume, when mCamMgr is still null; later resumes keep
        // the existing camera manager, receiver and views.
        if (mCamMgr == null) {
            mCamMgr = new CameraManager(this, null);
            mDialogProgress = new DialogProgress(this, mHandler);
            mKeyReceiver = new KeyReceiver();
            mKeyReceiver.register(this);

            if (!initView()) {
                ShowMsg("Init UI error : " + toString());

                // A layout missing any required view ends the whole process instead of running
                // with null views.
                System.exit(0);
                return;
            }

            initData();
            surfaceView.getHolder().addCallback(mCamMgr);
            // Starting the preview here gives mVideoSize the value onWindowFocusChanged needs for
            // its layout.
            mVideoSize = mCamMgr.startPreview();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped here only on API 23 and lower; newer versions keep it running
        // while paused.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            mCamMgr.stopPreview();
        }
    }

    @Override
    protected void onStop() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            if (null != mCamMgr) {
                mCamMgr.stopPreview();
            }
        }
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // doRelease runs before the receiver is unregistered, so a late broadcast cannot arrive
        // after the recorder is released.
        doRelease();
        mKeyReceiver.unRegister(this);
        isLockScreen = false;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Tears everything down and finishes directly, without calling the default back handling.
        doRealStop();
        finish();
    }

    /**
     * Stops and releases the recorder, sound pool, progress dialog and preview, without scheduling
     * an upload, and sets the flags that block later uploads and result screens.
     */
    private void doRealStop() {

        mIsRecoged = false;

        this.cancelCurSound();
        try {
            if (mMediaRecorder != null) {
                // MediaRecorder.stop throws if no valid data has been recorded yet; the exception
                // is only printed, and finally still releases the recorder.
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        if (mDialogProgress != null) {
            mDialogProgress.dismiss();
            mDialogProgress = null;
        }

        mIsDesotryed = true;
        mIsFinishNormal = true;
        mIsRecStarted = false;
        mCamMgr.stopPreview();
    }

    /**
     * Called when the screen turns off: removes every queued countdown, tick, stop, progress and
     * start message so nothing restarts, hides and grays the preview, then shows a dialog that
     * cannot be cancelled.
     */
    public void manualDoRecStop() {
        mHandler.removeMessages(3);
        mHandler.removeMessages(Sound_2st);
        mHandler.removeMessages(5);
        mHandler.removeMessages(3);
        mHandler.removeMessages(6);
        mHandler.removeMessages(7);
        mHandler.removeMessages(4);
        timeProgress.setVisibility(View.INVISIBLE);
        if (null != mCamMgr) {
            mCamMgr.stopPreview();
        }
        surfaceView.setVisibility(View.INVISIBLE);
        surfaceView.setBackgroundResource(R.color.gray);
        mHandler.removeCallbacks(null);
        timeProgress.setVisibility(View.INVISIBLE);

        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(ActivityRecVideo.this);
        builder.setTitle(getString(R.string.hint_string))
                .setMessage(getString(R.string.hint_string_not_lock_screen))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the confirm button does the full teardown and finishes.
                        doRealStop();
                        finish();
                    }
                }).setCancelable(false);
        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 释放所有资源
     */
    protected void doRelease() {
        // Clearing the tick and countdown messages first stops them from re-posting after the
        // recorder is gone.
        mHandler.removeMessages(5);
        mHandler.removeMessages(3);
        this.cancelCurSound();
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }

        if (mDialogProgress != null) {
            mDialogProgress.dismiss();
            mDialogProgress = null;
        }

        // Setting this before doRecStop(false) makes sure no upload message 10 is posted while
        // releasing.
        mIsDesotryed = true;
        this.doRecStop(false);

        mCamMgr.stopPreview();
    }

    /**
     * 中断采集数据
     */
    protected void doInterrupted() {
        // A finish already handled elsewhere (error, result, back) is not reported as an
        // interruption.
        if (mIsFinishNormal)
            return;

        Intent intent = new Intent(this, ActivityResult.class);
        // Opens the result screen as a failure before finishing and releasing.
        intent.putExtra("is-result", false);
        startActivity(intent);

        finish();
        doRelease();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            int cx = viewFrame.getWidth();
            int cy = viewFrame.getHeight();

            // Retries the preview if onResume did not yield a size; without a size the layout is
            // left unchanged.
            if (mVideoSize == null)
                mVideoSize = mCamMgr.startPreview();
            if (mVideoSize == null)
                return;

            // Trace with a 590x1000 frame and a 640x480 preview: fPercent is 1.333, the title gets
            // 590*200/590 = 200, and cy becomes 800.
            float fPercent = 1.0f * mVideoSize.getWidth() / mVideoSize.getHeight();

            ViewGroup.LayoutParams params = viewTitle.getLayoutParams();
            params.width = cx;
            params.height = cx * 200 / 590;

            viewTitle.setLayoutParams(params);

            cy -= params.height;

            params = imgHead.getLayoutParams();
            // The smaller of the remaining width and height sets the head image height (590 in the
            // trace), and its width uses a 590:550 ratio (590*590/550 = 632).
            params.height = cx > cy ? cy : cx;
            params.width = cx > cy ? cy * 590 / 550 : cx * 590 / 550;
            imgHead.setLayoutParams(params);

            params = surfaceView.getLayoutParams();
            params.height = cx > cy ? cy : cx;
            // The preview is as tall as the head image and its width is that height divided by the
            // width/height ratio: 590/1.333 = 442 in the trace.
            params.width = (int) (cx > cy ? cy / fPercent : cx / fPercent);
            surfaceView.setLayoutParams(params);
            params = viewLeft.getLayoutParams();
            params.height = cx > cy ? cy : cx;
            // Left and right fillers split the gap between the head image and the preview: (632 -
            // 442) / 2 = 95 each in the trace.
            params.width = cx > cy ? (cy * 590 / 550 - surfaceView.getLayoutParams().width) / 2 : (cx * 590 / 550 - surfaceView
                    .getLayoutParams().width) / 2;
            viewLeft.setLayoutParams(params);
            params = viewRight.getLayoutParams();
            params.height = cx > cy ? cy : cx;
            params.width = cx > cy ? (cy * 590 / 550 - surfaceView.getLayoutParams().width) / 2 : (cx * 590 / 550 - surfaceView
                    .getLayoutParams().width) / 2;

            viewRight.setLayoutParams(params);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected boolean initView() {
        // Each required view is looked up and checked; a false result makes onResume exit the
        // process.
        backBtnContainer = findViewById(R.id.back_btn_container);
        viewFrame = findViewById(R.id.viewFrame);
        if (viewFrame == null)
            return false;
        viewShow = findViewById(R.id.viewShow);
        if (viewShow == null)
            return false;

        viewTitle = findViewById(R.id.viewTitle);
        if (viewTitle == null)
            return false;

        viewLeft = findViewById(R.id.viewLeft);
        if (viewLeft == null)
            return false;

        viewRight = findViewById(R.id.viewRight);
        if (viewRight == null)
            return false;

        surfaceView = findViewById(R.id.surfaceView);
        if (surfaceView == null)
            return false;

        btnRec = findViewById(R.id.btnRec);
        if (btnRec == null)
            return false;

        imgHead = findViewById(R.id.imgHead);
        if (imgHead == null)
            return false;

        timeProgress = findViewById(R.id.timeProgress);
        Glide.with(this).asGif().fitCenter().load(R.drawable.time).into(timeProgress);
        if (timeProgress == null)
            return false;

        txtShowing = findViewById(R.id.txtShowing);
        if (txtShowing == null)
            return false;
        txtDjTime = findViewById(R.id.txtDjTime);
        if (txtDjTime == null)
            return false;

        return true;
    }

    @Override
    protected boolean initData() {
        final long start = System.currentTimeMillis();

        // Each data setup starts unlocked, so errors and uploads are allowed again.
        isLockScreen = false;
        surfaceView.getHolder().addCallback(mCamMgr);

        txtDjTime.setText("");
        timeProgress.setVisibility(View.INVISIBLE);

        // Up to 3 simultaneous streams on the music stream; the sound is loaded on a background
        // thread so setup does not wait for it.
        mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                        // Counts completed loads, whatever their status.
                        mIsSoundLoaded++;

                    }
                });

                int id = mSoundPool.load(g_activity, R.raw.second, 1);
                // SoundPool.load returns 0 when loading fails; otherwise the sample id is stored
                // under Sound_2st for later playback.
                if (id == 0)
                    ShowMsg("加载语音失败！");
                else
                    mMapSoundIdName.put(ActivityRecVideo.Sound_2st, id);

            }
        }).start();

        btnRec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                OnClickRec();
            }
        });
        backBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking a normal finish and dropping every queued message and callback keeps a
                // pending countdown, tick or delayed finish from running after this finish.
                mIsFinishNormal = true;
                mHandler.removeCallbacksAndMessages(null);
                ActivityRecVideo.this.finish();
            }
        });

        Log.e(getClass().getSimpleName(), "初始化耗时: " + (System.currentTimeMillis() - start));
        return true;
    }

    public void doGetLipNums() {
        // Cleared before the request so message 4 cannot use numbers from an earlier attempt.
        mLastNumbers = "";
        HttpManager manager = new HttpManager();
        manager.setCallBack(new HttpManager.CallBack() {

            @Override
            public void onResult(boolean result, String data) {
                Log.d("doGetLipNums", data);
                if (result) {
                    // parseNums yields null, a String on error, or a Pair of numbers and token;
                    // anything that is neither null nor a String is taken as the Pair.
                    Object validData = Protocol.parseNums(data);
                    if (validData != null && !(validData instanceof String)) {
                        Pair<String, String> numsAndToken = (Pair<String, String>) validData;
                        mLastNumbers = numsAndToken.first;
                        mHttpToken = numsAndToken.second;
                        Log.e("--doGetLipNums", String.format("nums=%s", mLastNumbers));
                    } else {
                        Log.e("--doGetLipNums", "error");
                        // A bad reply goes through the Sound_2st null path, which resets the
                        // button and shows the network error.
                        mHandler.obtainMessage(ActivityRecVideo.Sound_2st, null).sendToTarget();
                    }
                } else {
                    Log.e("--doGetLipNums", "fialed");
                    mHandler.obtainMessage(ActivityRecVideo.Sound_2st, null).sendToTarget();
                    // On a failed request the pending countdown message is also dropped, so
                    // message 4 does not run for this attempt.
                    mHandler.removeMessages(3);
                }
            }

            @Override
            public void onPrepear() {

            }
        });
        // Sends the request to the address from TinyData; the countdown starts without waiting for
        // the reply.
        manager.GetNums(TinyData.getAddr());

    }

    public void OnClickRec() {

        // The button text acts as the state: any text other than "提交" starts a new attempt, and
        // "提交" means stop the current one.
        if (!"提交".equals(btnRec.getText().toString())) {

            if ((NetWorkUtil.IsNetWorkEnable(getApplicationContext()))) {

                playSound(ActivityRecVideo.Sound_2st);
                doGetLipNums();

                // Countdown, number fetch and start sound begin together; m_nTimer and
                // m_nDjStartTime are reset so the chain starts from its full values.
                mHandler.sendEmptyMessage(3);

                m_nTimer = ActivityRecVideo.MAX_RECORD_TIME_SEC;

                timeProgress.setVisibility(View.INVISIBLE);

                m_nDjStartTime = 0;
                mIsRecoged = false;
                btnRec.setText("提交");
                btnRec.setTextColor(0x447591cd);
                // The button stays disabled and faded until message 5's first tick enables it as
                // "提交".
                btnRec.setEnabled(false);

            } else {

                // Set before the error so that the delayed finish is treated as a handled exit.
                mIsFinishNormal = true;

                new DialogError(g_activity, " 网络连接失败，\n 请稍后重试！ " + 1).show();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }

                        finish();
                    }
                }, 1000 * 3);
            }
        } else {
            // Submitting needs both fetched numbers and a recording path; otherwise only a message
            // is shown.
            if (Utils.isEmpty(mLastNumbers) || Utils.isEmpty(mLastFilePathName)) {
                ShowMsg("还没有录制");
            } else {
                // Early submit goes through message 6, the same path as the timer running out.
                mHandler.sendEmptyMessageDelayed(6, 0);
            }

        }
    }

    // --------------------------------------------------------------------------------

    /**
     * 启动数据采集
     */

    public boolean doRecStart() {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
                // Locking and then unlocking the camera hands it over so that
                // MediaRecorder.setCamera can use it.
                mCamMgr.getCamera().lock();
                mCamMgr.getCamera().unlock();
            }

            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.reset();
            mMediaRecorder.setCamera(mCamMgr.getCamera());
            // Camera id 1 gets a 270-degree orientation hint and every other id gets 90.
            if (mCamMgr.getCameraId() == 1) {
                mMediaRecorder.setOrientationHint(270);
            } else {
                mMediaRecorder.setOrientationHint(90);
            }

            // The low-quality profile only supplies the audio settings below.
            CamcorderProfile profile = CamcorderProfile.get(mCamMgr.getCameraId(), CamcorderProfile.QUALITY_LOW);
            // MediaRecorder requires sources before the output format, and the format before
            // encoders, sizes and bitrates; reordering these calls makes it throw.
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);

            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            mMediaRecorder.setVideoSize(mVideoSize.getWidth(), mVideoSize.getHeight());
            Log.e("录制尺寸", mVideoSize.getWidth() + " x " + mVideoSize.getHeight());

            //降低码率可降低体积
            mMediaRecorder.setVideoEncodingBitRate(mVideoSize.getWidth() * 2 * mVideoSize.getHeight());
            mMediaRecorder.setAudioChannels(1);
            // Sample rate and audio bitrate are both the profile's values divided by 8.
            mMediaRecorder.setAudioSamplingRate(profile.audioSampleRate / 8);

            mMediaRecorder.setAudioEncodingBitRate(profile.audioBitRate / 8);
            mMediaRecorder.setAudioEncoder(profile.audioCodec);

            mMediaRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // getTempFilePath also stores the path in mLastFilePathName for the submit check and
            // the upload.
            mMediaRecorder.setOutputFile(getTempFilePath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mIsRecStarted = true;
        } catch (Exception e) {
            // Any setup failure releases the recorder through doRecStop(false), so the method
            // returns false and no upload is scheduled.
            e.printStackTrace();
            Log.e("异常", String.valueOf(e.getMessage()));
            doRecStop(false);
        }

        return mIsRecStarted;
    }

    /**
     * 结束数据采集
     */
    public void doRecStop(boolean bIsFinished) {
        // Records whether this stop ends a finished capture; only true can lead to an upload.
        this.mIsRecoged = bIsFinished;

        this.cancelCurSound();

        try {
            if (mMediaRecorder != null) {
                mMediaRecorder.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
        }

        // The 500 ms delay lets the released file settle before message 10 uploads it; the check
        // must come before mIsRecStarted is cleared below.
        if (!mIsDesotryed && mIsRecoged && mIsRecStarted) {
            mHandler.sendEmptyMessageDelayed(10, 500);
        }

        mIsRecStarted = false;
    }

    protected void doAfterStop() {
        // Upload happens only when TinyData's auto-upload setting is on; otherwise the clip stays
        // on disk.
        if (TinyData.getAutoUpload()) {
            doHttpRecog();
        }
    }

    public String getTempFilePath() {
        // The name is a 14-digit timestamp, mCounter and the current numbers joined by
        // underscores, with an .mp4 extension, inside the disk cache dir.
        mLastFilePathName = Utils.getDiskCacheDir(this) + "/"
                + String.format("%s_%d_%s.mp4", Utils.FormatTime(System.currentTimeMillis() / 1000, "yyyyMMddHHmmss"),
                mCounter, mLastNumbers);

        return mLastFilePathName;
    }

    /**
     * base64字符串转化成图片.
     *
     * @param base64Code base64字符串
     * @param savePath   保存路径
     */
    public static void decoderBase64File(String base64Code, String savePath) throws Exception {
        // Decodes with Base64.DEFAULT and writes the raw bytes, whatever they contain; the
        // try-with-resources closes the stream, and decode or write errors go to the caller.
        byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
        try (FileOutputStream out = new FileOutputStream(savePath)) {
            out.write(buffer);
        }
    }

    public void doHttpRecog() {
        // A locked screen has already started the teardown dialog, so no upload starts.
        if (isLockScreen)
            return;

        mHandler.obtainMessage(7, true).sendToTarget();

        // Prepared once and reused for every failure branch of the reply.
        final String sTips = String.format(" 网络连接失败，\n 请稍后重试！" + 3);
        Common._printCurTime("开始时间");
        HttpManager manager = new HttpManager();
        manager.setCallBack(new HttpManager.CallBack() {

            @Override
            public void onResult(boolean result, String data) {
                Log.d("doHttpRecog", data);
                mHandler.obtainMessage(7, false).sendToTarget();

                if (result) {
                    // parseLip yields null, a String on error, or a Map of result fields; null and
                    // String are both treated as failures.
                    Object lipResult = Protocol.parseLip(data);

                    if (lipResult == null) {
                        mHandler.obtainMessage(8, sTips).sendToTarget();
                    } else if (lipResult instanceof String) {
                        mHandler.obtainMessage(8, sTips).sendToTarget();
                    } else {
                        Map<String, String> infoMap = (Map<String, String>) lipResult;
                        String code = infoMap.get("code");
                        String info = infoMap.get("info");
                        String faceImage = infoMap.get("faceImage");
                        // With no face image, the result screen opens as a failure and no image is
                        // cached or saved.
                        if (TextUtils.isEmpty(faceImage)) {
                            Intent intent = new Intent(g_activity, ActivityResult.class);
                            intent.putExtra("is-result", false);
                            intent.putExtra("faceImage", faceImage);
                            startActivity(intent);
                            mIsFinishNormal = true;
                            finish();
                            return;
                        }
                        byte[] imageBytes = Base64.decode(faceImage, Base64.DEFAULT);
                        // The cache copy is kept at or under 20 KB where it can be: JPEG quality
                        // drops by 5 from 100 until the size fits or the quality reaches 0. The raw
                        // faceImage is still sent to the result screen and written to disk.
                        if (imageBytes.length > 1024 * 20) {//图片大于20k才需要压缩
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length); //构建出bitmap
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int quality = 100;
                            bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);//存放压缩后图片到baos
                            // Quality steps 95, 90, ... 0, so at most 20 re-encodes follow the
                            // first one at 100.
                            while (baos.size() > 1024 * 20 && quality > 0){
                                int oldSize=baos.size();
                                baos.reset();//清除
                                quality-=5;
                                //--更新压缩质量
                                bitmap.compress(Bitmap.CompressFormat.JPEG,quality,baos);
                                Log.e("xsm","原始大小:"+oldSize+"  压缩后大小:"+baos.size());
                            }
                            String baosCompressToBase64=Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                            try {
                                baos.flush();
                                baos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Only the cache gets the compressed copy; the code is stored next to
                            // it.
                            BaseApplication.getInstance().getCache().put("code",code);
                            BaseApplication.getInstance().getCache().put("faceImage",TextUtils.isEmpty(baosCompressToBase64)?"":baosCompressToBase64);
                        }else{//图片小于等于20k的就不需要压缩了 直接传递
                            BaseApplication.getInstance().getCache().put("code",code);
                            BaseApplication.getInstance().getCache().put("faceImage",TextUtils.isEmpty(faceImage)?"":faceImage);
                        }
                        try {
                            // Saves the uncompressed image beside the clip under the same
                            // timestamp, counter and numbers naming; a failed save is only
                            // printed.
                            decoderBase64File(faceImage,
                                    Utils.getDiskCacheDir(getApplicationContext()) + "/" + String.format("%s_%d_%s.jpg",
                                            Utils.FormatTime(System.currentTimeMillis() / 1000, "yyyyMMddHHmmss"),
                                            mCounter, mLastNumbers));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Skipped when a finish was already handled, e.g. by back or an error, so
                        // the result screen opens at most once.
                        if (!mIsFinishNormal) {

                            // Concatenating with "" turns a missing code into "null", so only a
                            // code of exactly "0" counts as a pass.
                            boolean isPass = "0".equals("" + code);
                            Intent intent = new Intent(g_activity, ActivityResult.class);
                            intent.putExtra("is-result", isPass);
                            intent.putExtra("faceImage", faceImage);
                            startActivity(intent);

                            mIsFinishNormal = true;
                            finish();
                        }

                        Log.e("--info", new Gson().toJson(infoMap));
                    }
                } else {
                    mHandler.obtainMessage(8, sTips).sendToTarget();
                }
                Common._printCurTime("结束时间");
            }

            @Override
            public void onPrepear() {
                Common._printCurTime("onPrepear时间");

            }
        });
        // Sends the clip path with the numbers and token from the same fetch; the reply is handled
        // by the callback above.
        manager.RecogLip(TinyData.getAddr(), TinyData.getAppId(), TinyData.getAppSecret(), mLastNumbers,
                mLastFilePathName, mHttpToken);
    }

    // --------------------------------------------------------------------------------
    class KeyReceiver extends BroadcastReceiver {

        /**
         * Listens for system-dialog closing (used to detect the home key) and for the screen
         * turning off.
         */
        void register(Context contex) {
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            iFilter.addAction(Intent.ACTION_SCREEN_OFF);
            contex.registerReceiver(this, iFilter);
        }

        void unRegister(Context contex) {
            contex.unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" reason tears down and finishes; other reasons are ignored.
                if ("homekey".equals(reason)) {
                    doRealStop();
                    finish();
                }
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                // The lock flag is set after the teardown dialog is shown, and it blocks later
                // error messages and uploads.
                manualDoRecStop();
                isLockScreen = true;
            }
        }
    }

    /**
     * Created and registered in onResume and unregistered in onDestroy.
     */
    KeyReceiver mKeyReceiver;
}
