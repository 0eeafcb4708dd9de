/*
 * Shows a full-screen start page that loads one voice prompt into a SoundPool, plays it once the
 * load succeeds, and opens ActivityRecVideo from the start button after a camera check. mHandler
 * drives a timed disable and re-enable of the start button. _baseHandler turns ShowMsg calls into
 * centred toasts. mLastStreamId records the playing stream so cancelCurSound can stop it, which
 * happens in onStop and before the recording page opens. onDestroy releases the pool and drops
 * pending button messages.
 */
package com.dradador.nxpolice.ui.grzx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.testrecordvedio.ActivityRecVideo;
import com.dradador.nxpolice.testrecordvedio.CameraManager;
import com.dradador.nxpolice.testrecordvedio.data.TinyData;

import java.util.HashMap;
import java.util.Map;

public class SRRZStartActivity extends BaseActivity {
    /**
     * Key under which the loaded prompt's sample id is stored in mMapSoundIdName; playSound looks
     * the sample up by this key.
     */
    static final int Sound_1st = 1;
    /**
     * Message code that _baseHandler turns into a toast; ShowMsg sets it on every message it
     * posts.
     */
    static final int msg_id_tip = 100;
    /** 实人认证的请求码：网页的 requestIdAuth 以此码启动本页 */
    public static final int REQUESTCODE = 106;
    @BindView(R.id.btnSetting)
    Button btnSetting;
    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.imgMenu)
    ImageView imgMenu;
    @BindView(R.id.imgTest)
    ImageView imgTest;
    SoundPool mSoundPool = null;
    /**
     * Counts successful loads. The post-increment in onLoadComplete compares the old value, so the
     * first success sees 0 and plays, while a second would see 1 and not.
     */
    int mIsSoundLoaded = 0;
    /**
     * Maps the local key (Sound_1st) to the sample id returned by SoundPool.load.
     */
    Map<Integer, Integer> mMapSoundIdName = new HashMap<>();
    /**
     * Stream id from the last play call, or -1 when nothing is tracked; cancelCurSound sets it
     * back to -1 after stopping.
     */
    int mLastStreamId = -1;
    /**
     * Message 11 disables the start button and queues 12, which re-enables it, so the button stays
     * off for 6 s.
     */
    Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    btnStart.setEnabled(false);
                    // Re-enables the button after the delay. Leaving the activity before then
                    // removes the message (onDestroy).
                    mHandler.sendEmptyMessageDelayed(12, 6000);
                    return false;
                case 12:
                    btnStart.setEnabled(true);
                    return false;
                default:
                    return false;
            }
        }
    });
    /**
     * ShowMsg posts here, so the toast is shown from the message queue rather than inside the
     * caller.
     */
    protected Handler _baseHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_id_tip) {
                // obj is the (text, long-duration) pair built in ShowMsg; true selects
                // LENGTH_LONG.
                Pair<String, Boolean> info = (Pair<String, Boolean>) msg.obj;
                Toast toast = Toast.makeText(SRRZStartActivity.this, info.first, info.second ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                // The toast sits mid-screen.
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_srrz_start;
    }

    @Override
    protected void initialize() {
        // Hides the status bar before the page's data is set up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData();
    }

    /**
     * Stops the prompt when the page is no longer visible.
     */
    protected void onStop() {
        super.onStop();
        cancelCurSound();
    }

    protected void onDestroy() {
        this.mSoundPool.setOnLoadCompleteListener(null);
        this.mSoundPool.release();
        this.mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Wires the start button, creates the pool and queues the prompt load. Loading completes
     * asynchronously, so playback starts from onLoadComplete, not here. Always returns true; a
     * failed load only shows a toast.
     */
    protected boolean initData() {
        long start = System.currentTimeMillis();
        this.btnStart.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                OnClickStart();
            }
        });
        // Up to 3 simultaneous streams on the music stream, with quality 0.
        this.mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
        this.mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Only the first successful load starts playback
                if (status == 0 && mIsSoundLoaded++ == 0) {
                    // The counter is raised only while it is negative. From -1 it becomes 0 and
                    // the button is disabled for 6 s; at 0 or above nothing changes and the button
                    // stays enabled.
                    int counter = TinyData.getPlayCounter();
                    if (counter < 0) {
                        TinyData.setPlayCounter(counter + 1);
                        mHandler.obtainMessage(11).sendToTarget();
                    }
                    playSound(Sound_1st);
                }
            }
        });
        // load returns 0 on failure. In that case Sound_1st is never mapped, and playSound(Sound_1st)
        // would unbox a null.
        int soundId = this.mSoundPool.load(this, R.raw.first, 1);
        if (soundId == 0) {
            ShowMsg("加载语音失败！");
        } else {
            this.mMapSoundIdName.put(Sound_1st, soundId);
        }
        // Logs the elapsed setup time in milliseconds at error level.
        Log.e(getClass().getSimpleName(), "初始化耗时: " + (System.currentTimeMillis() - start));
        return true;
    }

    public void OnClickStart() {
        // An empty string means the check passed; a first pair value of -1 selects the message
        // about a missing front camera.
        String res = CameraManager.findAvailableCameras().first != -1 ? "" : "您的手机没有前置摄像头，请换台手机重试！";
        if (res.length() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(res);
            builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // finish followed by System.exit(0) ends the whole process, not just this
                    // page.
                    finish();
                    System.exit(0);
                }
            });
            builder.create().show();
            return;
        }
        // Stops the prompt before the recording page opens.
        cancelCurSound();
        Intent intent = new Intent(this, ActivityRecVideo.class);
        startActivity(intent);
    }

    protected void ShowMsg(String text) {
        ShowMsg(text, false);
    }

    protected void ShowMsg(String text, boolean longTime) {
        Message msg = new Message();
        msg.what = msg_id_tip;
        msg.obj = new Pair<>(text, longTime);
        this._baseHandler.sendMessage(msg);
    }

    /**
     * Plays at the current music-stream volume as a fraction. For example, 7 of max 15 gives about
     * 0.47 on both channels. mLastStreamId keeps the stream id that play returns.
     */
    public void playSound(int id) {
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Priority 1, loop 0 (play once), rate 1.0.
        this.mLastStreamId = this.mSoundPool.play(this.mMapSoundIdName.get(id), volumnCurrent / audioMaxVolumn, volumnCurrent / audioMaxVolumn, 1, 0, 1.0f);
    }

    public void stopSound(int id) {
        if (this.mSoundPool != null) {
            // SoundPool.stop expects a stream id, which callers pass.
            this.mSoundPool.stop(id);
        }
    }

    /**
     * Stops the tracked stream and resets the id to -1, so a repeat call, e.g. from onStop after
     * OnClickStart, does nothing.
     */
    public void cancelCurSound() {
        if (-1 != this.mLastStreamId) {
            stopSound(this.mLastStreamId);
            this.mLastStreamId = -1;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through the generated SRRZStartActivity_ViewBinding after the
        // base setup has run.
        ButterKnife.bind(this);
    }
}
