/*
 * Shows the result of legal-person authentication, read from the flag extra: only the value
 * success counts, so any other value or no extra shows the failure state. On success only the left
 * button shows and it just closes the screen. On failure the right button closes and the left one
 * reopens AuthenticationActivity, marked from VerificationResult, before closing.
 */
package com.nx.nxapp.libLogin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;

/**
 * 法人认证结果页(flag: success / fail)，与实名认证结果页同一布局
 */
public class AuthenticationResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_idmiddle_page);
        invoke();
    }

    @Override
    protected void initView() {
        View topView = findViewById(R.id.middle_page_top_view);
        // Sizes the top view to screen width by status bar height, keeping the content below the
        // status bar.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        // The constant is compared first, so a missing extra gives false instead of a
        // NullPointerException.
        final boolean success = "success".equals(getIntent().getStringExtra("flag"));
        ImageView resultImg = findViewById(R.id.middle_page_result_img);
        TextView resultMsg = findViewById(R.id.middle_page_result_msg);
        TextView leftTv = findViewById(R.id.middle_page_result_left_tv);
        TextView rightTv = findViewById(R.id.middle_page_result_right_tv);
        resultImg.setImageResource(success ? R.mipmap.success : R.mipmap.fail);
        resultMsg.setText(success ? "法人认证成功" : "法人认证失败");
        leftTv.setText(success ? "返回" : "重新认证");
        rightTv.setText("返回");
        // Hidden on success, because the left button already reads back.
        rightTv.setVisibility(success ? View.GONE : View.VISIBLE);
        View.OnClickListener back = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.middle_page_back_tv).setOnClickListener(back);
        rightTv.setOnClickListener(back);
        leftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!success) {
                    startActivity(new Intent(AuthenticationResultActivity.this, AuthenticationActivity.class)
                            .putExtra("from", "VerificationResult"));
                }
                // Runs in both cases, so this screen is gone from the back stack even when a retry
                // was started.
                finish();
            }
        });
    }
}
