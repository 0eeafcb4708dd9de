/*
 * Ties a CountDownTimer to a button and its activity; each tick and the finish leave the button
 * alone once the activity is finishing.
 */
package com.nx.nxapp.libLogin.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数
 */
public class CustomCountDownTimer extends CountDownTimer {

    private final Activity activity;
    private final Button button;

    public CustomCountDownTimer(Activity activity, long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.button = button;
    }

    /**
     * 开始(或重新开始)倒计时
     */
    public void onStart() {
        // cancel comes first so that a repeated call restarts from the full time.
        cancel();
        button.setEnabled(false);
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (!activity.isFinishing()) {
            // (ms + 999) / 1000 rounds up: 59001 ms shows 60 and 59000 ms shows 59.
            button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onFinish() {
        if (!activity.isFinishing()) {
            button.setEnabled(true);
            button.setText("获取验证码");
        }
    }
}
