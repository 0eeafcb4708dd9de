/*
 * Plays the liveness-check voice prompts through one shared MediaPlayer, picking a raw clip by
 * prompt type and language (0, 1 or 2; any other value plays nothing). play replaces whatever is
 * sounding. When a clip finishes, it is queued to replay after three seconds as long as it is
 * still the current player, so a prompt repeats until another play or release swaps or clears
 * mMediaPlayer. playGood sounds a short confirmation on a separate player once the current prompt
 * has stopped. play, playGood and release share this object's lock.
 */
package com.icbc.bas.face.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.icbc.bas.face.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
public final class MediaController {

	private static class InstanceHolder {
		private static final MediaController INSTANCE = new MediaController();
	}

	public static MediaController getInstance() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * The current prompt player; the replay task compares the finished player against it to decide
	 * whether to restart.
	 */
	private MediaPlayer mMediaPlayer = null;

	// 播放准备
	public static final int VOICE_PREPARE = 0x1001;

	/**
	 * 单线程池，排队执行播放完成后的重新播放
	 */
	private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();

	/**
	 * 私有化构造，防止外部实例化
	 */
	private MediaController() {
	}

	/**
	 * 释放资源
	 */
	public synchronized void release() {
		if (mMediaPlayer == null) {
			return;
		}
		// Clearing mMediaPlayer afterwards makes the pending replay check fail, which ends the
		// repeat loop.
		mMediaPlayer.setOnPreparedListener(null);
		mMediaPlayer.stop();
		mMediaPlayer.reset();
		mMediaPlayer.release();
		mMediaPlayer = null;
	}

	/**
	 * 主动停止当前播放
	 */
	public void stop() {
		// Stops and resets but keeps the player object; only release or a new play clears the
		// field.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.reset();
		}
	}

	/**
	 * 播放动作语音
	 * 
	 * @param type
	 *            type
	 */
	public void playNotice(Context context, int type, int language) {
		// Types are action codes (1 mouth, 1000 left, 1001 right, 1003 nod, 1004 blink, 6 shake,
		// plus VOICE_PREPARE); an unknown type or language plays nothing and leaves the current
		// prompt running.
		switch (type) {
		case 1:// 张嘴
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_mouth);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_mouth_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_mouth_eng);
			}
			break;
		case 1000:// 左转
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_left);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_left_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_left_eng);
			}
			break;
		case 1001:// 右转
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_right);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_right_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_right_eng);
			}
			break;
		case 1004:// 眨眼
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_eye);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_eye_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_eye_eng);
			}
			break;
		case 1003:// 点头
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_nod);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_nod_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_nod_eng);
			}
			break;
		case 6:// 摇头
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_shake);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_shake_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_shake_eng);
			}
			break;
		// VOICE_PREPARE is 0x1001, i.e. 4097, so it does not collide with the decimal 1001
		// right-turn case.
		case VOICE_PREPARE:
			if (language == 0) {
				play(context, R.raw.cloudwalk_main);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_main_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_main_eng);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 播放不规范提示语音
	 * 
	 * @param type
	 */
	public void playTips(Context context, int type, int language) {
		switch (type) {
		// Tip type 5 reuses the shake-head clip that playNotice plays for action 6.
		case 5:
			if (language == 0) {
				play(context, R.raw.cloudwalk_live_shake);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_live_shake_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_live_shake_eng);
			}
			break;
		case 2:// 离摄像头太远
			if (language == 0) {
				play(context, R.raw.cloudwalk_closer);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_closer_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_closer_eng);
			}
			break;
		case 3:// 离摄像头太近
			if (language == 0) {
				play(context, R.raw.cloudwalk_further);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_further_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_further_eng);
			}
			break;
		case VOICE_PREPARE:
			if (language == 0) {
				play(context, R.raw.cloudwalk_main);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_main_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_main_eng);
			}
			break;
		case 10:// 面部被遮挡
			if (language == 0) {
				play(context, R.raw.cloudwalk_not_cover_face);
			} else if (language == 1) {
				play(context, R.raw.cloudwalk_not_cover_face_canton);
			} else if (language == 2) {
				play(context, R.raw.cloudwalk_not_cover_face_eng);
			}
			break;
		default:
			break;
		}
	}

	public synchronized void playGood(Context context, int language, boolean isGood) {
		if(!isGood) return;
		int resId = 0;
		if (language == 0) {
			resId = R.raw.cloudwalk_good;
		} else if (language == 1) {
			resId = R.raw.cloudwalk_good_canton;
		} else if (language == 2) {
			resId = R.raw.cloudwalk_good_eng;
		}
		final MediaPlayer player = MediaPlayer.create(context, resId);
		player.setLooping(false);
		// 等待当前语音播放结束
		while (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			try {
				// Polls every 500 ms while holding this object's lock, so a concurrent play call
				// or a queued replay waits until this method returns.
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		player.start();
		// The confirmation player is separate from mMediaPlayer; this thread stops and releases it
		// one second after start, cutting off anything longer.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				player.stop();
				player.release();
			}
		}).start();
	}

	/**
	 * 播放，如果语音正在播放，则先停止，再播放 注意播放加了并发控制
	 * 
	 * @param resId
	 */
	private synchronized void play(Context context, int resId) {
		// Stopping and releasing the old player first means only one prompt sounds; the old
		// player's pending replay then fails its equality check.
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}

		AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
		// Requests focus for the music stream with a listener that ignores focus changes.
		audioManager.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public void onAudioFocusChange(int focusChange) {
			}
		}, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

		mMediaPlayer = MediaPlayer.create(context, resId);
		// 设置监听
		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(final MediaPlayer mp) {
				// 播放完成后自动重启
				// 在单线程池中排队执行
				singleThreadPool.execute(new Runnable() {

					@Override
					public void run() {
						try {
							// Waits three seconds without the lock, then restarts only while
							// holding it, so release or play cannot swap the player mid-check; the
							// single-thread pool runs queued replays one at a time in order.
							Thread.sleep(3 * 1000);
							// mp和mMediaPlayer对象是否相等，如果是，说明没有被stop过
							// 否则说明调用stop了，被退出了
							synchronized (MediaController.this) {
								if (mp != null && mp.equals(mMediaPlayer)) {
									mp.start();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		});
		// 不循环播放
		mMediaPlayer.setLooping(false);
		mMediaPlayer.start();
	}
}
