package com.dradador.nxpolice.testrecordvedio;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * 录制页面的基类：提示消息与提示音
 */
public abstract class BaseActivity extends Activity {
    static final int msg_id_tip = 100;

    protected Activity g_activity = null;

    SoundPool mSoundPool = null;
    int mIsSoundLoaded = 0;
    Map<Integer, Integer> mMapSoundIdName = new HashMap<>();
    int mLastStreamId = 0;

    protected Handler _baseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == msg_id_tip) {
                Pair<String, Boolean> info = (Pair<String, Boolean>) msg.obj;
                Toast toast = Toast.makeText(g_activity, info.first, info.second ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        g_activity = this;
    }

    protected abstract boolean initView();

    protected abstract boolean initData();

    protected void ShowMsg(String text) {
        ShowMsg(text, false);
    }

    protected void ShowMsg(String text, boolean longTime) {
        _baseHandler.obtainMessage(msg_id_tip, new Pair<>(text, longTime)).sendToTarget();
    }

    /**
     * 按当前媒体音量播放已加载的提示音
     */
    public void playSound(int id) {
        Integer soundId = mMapSoundIdName.get(id);
        if (mSoundPool == null || soundId == null) {
            return;
        }
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        float volume = 1.0f * am.getStreamVolume(AudioManager.STREAM_MUSIC) / am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mLastStreamId = mSoundPool.play(soundId, volume, volume, 1, 0, 1.0f);
    }

    public void cancelCurSound() {
        if (mSoundPool != null && mLastStreamId != 0) {
            mSoundPool.stop(mLastStreamId);
        }
        mLastStreamId = 0;
    }
}
