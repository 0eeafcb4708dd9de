/*
 * Shows the result of a verification started in VerificationIDActivity. It reads the "flag" extra:
 * "success" shows the success image and one return button, and any other value, including a
 * missing one, shows the fail image with retry and skip buttons. The back text, the skip button
 * and the back key post an EventBus message chosen from the cached "fromType" value, and
 * sendEventBusToLogin then clears that value. After a success, the return button either calls
 * LoginUtils.getSalt for third-party launches or posts "register_authen_success_person".
 */
package com.nx.nxapp.libLogin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;

import org.greenrobot.eventbus.EventBus;

public class VerificationIDMiddlePageActivity extends BaseActivity {
    /**
     * 实名认证成功或失败的一个返回界面
     */
    private String from;
    private String flag;
    private View topView;
    private TextView backTv, middlePageResultMsg, middlePageResultLeftTv, middlePageResultRightTv;
    private ImageView middlePageResultImg;
    private String idNum, name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_idmiddle_page);
        invoke();
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.middle_page_top_view);
        backTv = findViewById(R.id.middle_page_back_tv);
        middlePageResultImg = findViewById(R.id.middle_page_result_img);
        middlePageResultMsg = findViewById(R.id.middle_page_result_msg);
        middlePageResultLeftTv = findViewById(R.id.middle_page_result_left_tv);
        middlePageResultRightTv = findViewById(R.id.middle_page_result_right_tv);

        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            name = intent.getStringExtra("name");
            idNum = intent.getStringExtra("idNum");
            flag = intent.getStringExtra("flag");
        }
        // Only the exact string "success" selects the success layout; a null flag from a missing
        // extra falls to the fail layout.
        if ("success".equals(flag)) {
            middlePageResultImg.setImageResource(R.mipmap.success);
            middlePageResultMsg.setText("您已完成L3实名认证");
            middlePageResultLeftTv.setText("返回");
            middlePageResultRightTv.setVisibility(View.GONE);
            // Casting the layout params requires the button's parent to be a LinearLayout. A 15dp
            // right margin is added once the right-hand button is hidden.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) middlePageResultLeftTv.getLayoutParams();
            params.rightMargin = DisplayUtil.dip2px(this, 15.0F);
            middlePageResultLeftTv.setLayoutParams(params);
        } else {
            middlePageResultRightTv.setVisibility(View.VISIBLE);
            middlePageResultImg.setImageResource(R.mipmap.fail);
            middlePageResultMsg.setText("实名认证失败");
            middlePageResultLeftTv.setText("重新认证");
            middlePageResultRightTv.setText("跳过认证");
        }

        //监听
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromType = ContextUtils.mCache.getAsString("fromType");
                if ("login_person_auth".equals(fromType)) {
                    sendEventBusToLogin("person_authen_fail");
                }
                if ("login_people_auth".equals(fromType)) {
                    sendEventBusToLogin("register_authen_success_person");
                }
                onBackPressed();
            }
        });
        // On success, a third-party launch calls LoginUtils.getSalt with the third-party flag;
        // otherwise it posts "register_authen_success_person", which also clears "fromType". On
        // failure it opens a new VerificationIDActivity with no extras, so the inputs start empty
        // and "from" is null. Every branch then finishes this page.
        middlePageResultLeftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("success".equals(flag)) {
                    if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(from)) {
                        LoginUtils.getSalt(VerificationIDMiddlePageActivity.this, AppConstants.AUTHENTICATION_FLAG_THIRD);
                    } else {
                        sendEventBusToLogin("register_authen_success_person");
                    }
                } else {
                    Intent intent = new Intent(VerificationIDMiddlePageActivity.this, VerificationIDActivity.class);
                    startActivity(intent);
                }
                finish();

            }
        });
        middlePageResultRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromType = ContextUtils.mCache.getAsString("fromType");
                if ("login_person_auth".equals(fromType)) {
                    sendEventBusToLogin("person_authen_fail");
                }
                if ("login_people_auth".equals(fromType)) {
                    sendEventBusToLogin("register_authen_success_person");
                }
                finish();
            }
        });
    }

    /**
     * Clears "fromType" before posting, so a later exit from this page posts nothing more.
     */
    private void sendEventBusToLogin(String type) {
        ContextUtils.mCache.remove("fromType");
        EventBus.getDefault().post(type);
    }

    /**
     * Consumes the back key by returning true after posting the same messages as the back text;
     * every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //监听判断back按键
            String fromType = ContextUtils.mCache.getAsString("fromType");
            if ("login_person_auth".equals(fromType)) {
                sendEventBusToLogin("person_authen_fail");
            }
            if ("login_people_auth".equals(fromType)) {
                sendEventBusToLogin("register_authen_success_person");
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
