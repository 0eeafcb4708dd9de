/*
 * Runs the verification-code screen, which sends a code to a phone number and then checks the code
 * the user types. The "from" extra picks between a set-new-phone flow and a forgot-password flow.
 * The send button and the confirm button both fetch a salt and uuId first; the shared type field,
 * set just before that fetch, decides in its callback whether sendVerifyCode or checkVerifyCode
 * runs. Each of those encodes a request, picks a remote endpoint by from, and hands the Flowable
 * to the presenter, which answers through the four LoginContract view callbacks. A successful
 * check opens the next password screen and closes this one.
 */
package com.nx.nxapp.libLogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.presenter.GetVerificationCodePresenter;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;
import com.nx.nxapp.libLogin.view.CustomCountDownTimer;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class GetVerificationCodeActivity extends BaseActivity<GetVerificationCodePresenter> implements LoginContract.GetVerificationCodeView {

    private Button mButton;//点击获取验证码按钮
    private ImageView mImageView;//关闭该页面按钮
    private TextView mTextView;//确认按钮
    private TextView mPhoneNo;//手机号码
    private EditText mEditText;//验证码
    private String from;//传过来的注册或把密码界面
    /**
     * Created on the first tap of the send button and reused for every later tap.
     */
    private CustomCountDownTimer countDownTimer;
    private String type;//getCode：获取验证码 checkCode :检验验证码是否正确

    private TextView titleOneTv,titleTwoTv;
    private LinearLayout phoneLayout;

    private EditText phoneEdt;
    private View topView;

    private String userCodeType,personIdenStatus,legalIdenStatus;

    /**
     * Overwritten on each successful getSalt callback, then read by sendVerifyCode or
     * checkVerifyCode to encode the request.
     */
    private String salt,uuId;

    /**
     * phoneNo comes from the intent, from the stored user in the set_new flow, or from edits to
     * phoneEdt. verificationCode changes only when the code field reaches 6 characters, so it
     * keeps the last 6-character value after the user deletes text.
     */
    private String phoneNo,verificationCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verification_code);
        // Clearing the fullscreen flag keeps the status bar visible, and topView is then sized to
        // sit in that strip.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        invoke();
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.get_verification_top_view);
        mImageView = findViewById(R.id.get_verification_close);
        mEditText = findViewById(R.id.get_verification_code_edt);
        mButton = findViewById(R.id.get_verification_get_code_btn);
        mTextView = findViewById(R.id.get_verification_confirm_tv);
        mPhoneNo = findViewById(R.id.get_verification_phone_tv);
        titleOneTv = findViewById(R.id.get_verification_title_one_tv);
        titleTwoTv = findViewById(R.id.get_verification_title_two_tv);
        phoneLayout = findViewById(R.id.get_verification_phone_layout);
        phoneEdt = findViewById(R.id.get_verification_phone_edt);
        // Gives topView the full screen width and exactly the status bar height.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this),DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        // The unselected style here and setClickable(false) below keep confirm disabled until a
        // text watcher enables it.
        mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
        Intent intent = getIntent();
        if(intent != null){
            from = intent.getStringExtra("from");
            phoneNo = intent.getStringExtra("phoneNo");
            userCodeType = intent.getStringExtra("userCodeType");
            legalIdenStatus = intent.getStringExtra("legalIdenStatus");
            personIdenStatus = intent.getStringExtra("personIdenStatus");
        }
        if("set_new".equals(from)){//设置新手机
            phoneLayout.setVisibility(View.GONE);
            mPhoneNo.setVisibility(View.VISIBLE);
            titleOneTv.setVisibility(View.VISIBLE);
            // In this flow the number passed in the intent is replaced by the logged-in user's
            // stored number.
            phoneNo = UserInfoUtils.getUserInfo().getPhoneNo();
            if(!TextUtils.isEmpty(phoneNo)){//当前手机号不为空
                // Keeps the first 3 and last 4 characters, so "13812345678" shows as "138****5678"
                // after the label.
                mPhoneNo.setText("绑定手机号"+phoneNo.substring(0,3)+"****"+phoneNo.substring(phoneNo.length()-4,phoneNo.length()));
            }
        }else{//忘记密码
            mPhoneNo.setVisibility(View.INVISIBLE);
            titleOneTv.setVisibility(View.INVISIBLE);

            titleTwoTv.setText("忘记登录密码");
            titleTwoTv.setTextSize(24);
            phoneLayout.setVisibility(View.VISIBLE);


            // The phoneEdt watcher is attached later in this method, so this prefill does not fire
            // it; phoneNo keeps the intent value.
            if(!TextUtils.isEmpty(phoneNo)){
                phoneEdt.setText(phoneNo);
            }

        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops repeated taps that ClickUtil treats as too fast, so close, send and
                // confirm are not triggered twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The timer runs 60000 ms in 1000 ms steps on mButton. onTick(60000) is called at
                // once so the button shows the full count without waiting for the first tick. The
                // countdown starts before the request is made, whatever the result.
                if (countDownTimer == null) {
                    countDownTimer = new CustomCountDownTimer(GetVerificationCodeActivity.this, 60000, 1000, mButton);
                }
                countDownTimer.onStart();
                countDownTimer.onTick(60000);
                // type must be set before getSalt, because the asynchronous callback reads it to
                // choose between sending and checking.
                type = "getCode";
                getSalt();
            }
        });
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                type = "checkCode";
                getSalt();
            }
        });
        mTextView.setClickable(false);

        //判断输入框变化
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // The phone number is fixed in this flow, so a 6-character code alone enables
                // confirm.
                if("set_new".equals(from)){//设置新手机
                    if (length == 6) {
                        verificationCode = s.toString().trim();
                        mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                        mTextView.setClickable(true);
                    } else {
                        mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                        mTextView.setClickable(false);
                    }

                }else{
                    if (length == 6) {
                        verificationCode = s.toString().trim();
                        // The forgot-password flow also needs an 11-character number starting with
                        // "1". For example "13812345678" passes, while "2381234567" fails on both
                        // length and first character.
                        if(!TextUtils.isEmpty(phoneNo) && phoneNo.length() == 11 && phoneNo.startsWith("1")){
                            mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                            mTextView.setClickable(true);
                        }else{
                            mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                            mTextView.setClickable(false);
                        }
                    } else {
                        mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                        mTextView.setClickable(false);
                    }
                }

            }
        });

        // Mirrors the code watcher, so editing either field re-evaluates confirm against both
        // values.
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                phoneNo = s.toString().trim();
                    if (length == 11) {
                        if(phoneNo.startsWith("1")){
                            // Relies on verificationCode from the code watcher, which is set only
                            // once the code field has held 6 characters.
                            if(!TextUtils.isEmpty(verificationCode) && verificationCode.length() == 6){
                                mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                                mTextView.setClickable(true);
                            }else{
                                mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                                mTextView.setClickable(false);
                            }
                        }else{
                            mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                            mTextView.setClickable(false);
                        }
                    } else {
                        mTextView.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                        mTextView.setClickable(false);
                    }
            }
        });
    }

    //获取Salt和UUID
    private void getSalt() {
        // On failure only the message is shown and no request is made; type keeps its value until
        // the next tap.
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                salt = saltBean.salt;
                uuId = saltBean.uuid;
                if("getCode".equals(type)){
                    sendVerifyCode();
                }else{
                    checkVerifyCode();
                }

            }

            @Override
            public void error(String message) {
                ToastUtil.myShow(message);
            }
        });
    }

    /**
     * Encodes the number with the current salt and uuId. set_new uses sendVerifyCode; forgot_pwd
     * and forgot_pwd_modify use sendVCForCode. For any other from value, flowable is still null
     * when passed to the presenter.
     */
    private void sendVerifyCode(){
        Map<String,Object> maps = new HashMap<>();
        maps.put("","");
        maps.put("mobileNo",phoneNo);
        RequestBody requestBody = RequestBodyUtil.creat(SaltUtils.desEncode(maps,salt,uuId));
        Flowable flowable = null;
        if("set_new".equals(from)){//设置新手机
            flowable = BaseModel.get().getRemote().sendVerifyCode(requestBody);
        }else if("forgot_pwd".equals(from) || "forgot_pwd_modify".equals(from)){//忘记密码
            flowable = BaseModel.get().getRemote().sendVCForCode(requestBody);
        }
        getPresenter().sendVerifyCode(flowable);
    }

    //发送验证码请求成功
    @Override
    public void GetVerificationCodeSendSuccess(List data, Object obj) {
        ToastUtil.myShow("验证码发送成功");
    }
    //发送验证码请求失败
    @Override
    public void GetVerificationCodeSendFail(String retCode, String retMsg) {
        // Logs the server code, but shows the user a fixed message rather than retMsg.
        LogUtil.e("失败"+retCode);
        ToastUtil.myShow("验证码发送失败");
    }



    private void checkVerifyCode(){
        Map<String,Object> maps = new HashMap<>();
        maps.put("mobileNo",phoneNo);
        // Reads the code straight from the field rather than the cached verificationCode, so
        // trailing edits are included.
        maps.put("verifyCode",mEditText.getText().toString().trim());

        RequestBody requestBody = RequestBodyUtil.creat(SaltUtils.desEncode(maps,salt,uuId));
        Flowable flowable = null;
        if("set_new".equals(from)){//设置新手机
            flowable = BaseModel.get().getRemote().checkVerifyCode(requestBody);
        }else if("forgot_pwd".equals(from) || "forgot_pwd_modify".equals(from)){//忘记密码
            flowable = BaseModel.get().getRemote().forgetPawCheckVerifyCode(requestBody);
        }
        getPresenter().checkVerifyCode(flowable);
    }
    //检验验证码是否正确成功
    @Override
    public void GetVerificationCodeCheckSuccess(List data, Object obj) {
        // set_new opens PasswordActivity with no extras. The other flows pass the identity extras
        // to ForgetPasswordActivity, where the number travels under the key "phone" rather than
        // "phoneNo".
        Intent intent = null;
        if("set_new".equals(from)){//设置新手机
            intent = new Intent(GetVerificationCodeActivity.this, PasswordActivity.class);
        }else{
            intent = new Intent(GetVerificationCodeActivity.this, ForgetPasswordActivity.class);
            intent.putExtra("from",from);
            intent.putExtra("userCodeType",userCodeType);
            intent.putExtra("phone",phoneNo);
            intent.putExtra("personIdenStatus",personIdenStatus);
            intent.putExtra("legalIdenStatus",legalIdenStatus);
        }
        startActivity(intent);
        // Finishing removes this screen, so back from the next screen does not return here.
        finish();
    }
    //检验验证码是否正确失败
    @Override
    public void GetVerificationCodeCheckFail(String retCode, String retMsg) {
        LogUtil.e("retCode=="+retCode);
        // Unlike a send failure, a check failure shows the server's own retMsg.
        ToastUtil.myShow(retMsg);
    }
}
