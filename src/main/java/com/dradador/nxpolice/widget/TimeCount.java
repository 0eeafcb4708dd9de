package com.dradador.nxpolice.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a TextView, disabling it and showing whole seconds left, then re-enables it with
 * its fixed label when done.
 */
public class TimeCount extends CountDownTimer {
	private TextView textView;
	private onFinishListener listener;

	public static final int ONEMINUTE = 60000;

	public static final int TWOMINUTE = 120000;

	public TimeCount(long millisInFuture, long countDownInterval,
			TextView textView, onFinishListener listener) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		// Disabled at construction, before start() is called.
		this.textView.setEnabled(false);
		this.listener = listener;

	}

	@Override
	public void onFinish() {
		textView.setText("获取验证码");
		textView.setEnabled(true);
		// A null listener is allowed and just skips the callback.
		if (listener != null) {
			listener.doOnFinish();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		textView.setEnabled(false);
		// Integer division truncates, so 59500 ms shows 59.
		textView.setText(millisUntilFinished / 1000 + "秒");
	}

	public interface onFinishListener {

		void doOnFinish();
	}
}
