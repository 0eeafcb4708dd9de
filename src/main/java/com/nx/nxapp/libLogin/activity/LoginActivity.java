/*
 * Runs a phone-number login screen for personal and legal-person accounts, with password, SMS-code
 * and face modes. Typing a valid phone number calls checkStatus through the presenter; the status
 * reply stores the account's authentication statuses and swaps the tabs for a header view where
 * the user picks a mode. Every signed request first runs getSalt, whose success sends the flow,
 * according to the current flags, to code sending, login, face login or a user-info fetch. After
 * login the token is cached, and legal-person accounts may detour through authentication dialogs,
 * a legal-person chooser and EventBus string events. The flow ends in getUserInfoSuccess, which
 * decodes the profile with the same salt and reports it through Login.getCallback().
 */
package com.nx.nxapp.libLogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.ChoseLegalActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.AppRegisterBean;
import com.nx.nxapp.libLogin.bean.LegalPersonAuthBean;
import com.nx.nxapp.libLogin.bean.LegalPersonBean;
import com.nx.nxapp.libLogin.bean.LoginResultBean;
import com.nx.nxapp.libLogin.bean.LoginStatusBean;
import com.nx.nxapp.libLogin.bean.LoginSuccessBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.helper.Login;
import com.nx.nxapp.libLogin.loginInterface.LoginInterFace;
import com.nx.nxapp.libLogin.presenter.LoginPresenter;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.PictureUtil;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.Sha256Util;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;
import com.nx.nxapp.libLogin.util.dialog.LoginTwoBtnDialog;
import com.nx.nxapp.libLogin.view.CustomCountDownTimer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Presenter replies arrive on the LoginContract.LoginView methods below (the Success and Fail
 * pairs), and all of them read and change the same mode fields and flags, so the order of requests
 * decides which branch a reply takes.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.LoginView {

    private TabLayout tabLayout;
    private RelativeLayout backLayout;
    private Button getCodeBtn;
    private TextView loginTv, toRegisterTv, changeLoginTypeTv;
    private EditText phoneEdt, pawEdt, verificationCodeEdt;
    private LinearLayout pawVerificationLayout, verificationLayout, personLayout, inputPhoneLayout, forgetPawLayout,
            pawLayout, fourBtnLayout;
    private LinearLayout headLayout, headBackLayout;
    private RelativeLayout pawFourBtnLayout, phoneLayout;
    private TextView forgetPawTv, verificationCodeLoginTv, pawLoginTv, faceTv;
    private View lineOne, lineTwo, topView;
    private ImageView loginHeadImg;
    private TextView loginPhoneTv;

    /**
     * phone mirrors the trimmed phone input; salt and uuId hold the pair from the latest getSalt
     * and are used both to encode requests and to decode the user-info reply; toIntent names where
     * the warning dialog's right button leads ("register", "person_auth" or "legal_auth").
     */
    private String phone, salt, verificationCode, paw, uuId, from, thirdLoginName, thirdLoginIconurl,
            thirdLoginUid, toIntent, faceBase64, token;

    /**
     * Set only by cacheLegalInfo when exactly one legal person is returned, and read in
     * getUserInfoSuccess while isOnlyLegal is true.
     */
    private LegalPersonBean legalBean;

    private int tabPosition = 0;
    /**
     * Array index matches the tab position: 0 is the personal-user tab (userCodeType "1",
     * loginType "person") and 1 is the legal-person tab (userCodeType "2", loginType
     * "legal_person").
     */
    private String[] tabTxt = {"个人用户", "法人用户"};
    /**
     * isWxLogin, isRegisterSuccess and isLegalAuthentication make a successful getSalt skip login
     * and fetch user info directly; isVerificationCcode makes it send an SMS code instead.
     * isRegisterSuccess is only ever set to true here, so it stays set for the rest of the
     * activity's life.
     */
    private boolean isVerificationShow = false, isWxLogin = false, loginSuccess = false,
            isVerificationCcode = false, isHeadClick = false,
            isRegisterSuccess = false, isLegalAuthentication = false, isOnlyLegal = false;

    /**
     * 1 验证码登录
     * 0 账号密码登录
     * 2 人脸登录
     */
    private String pawOrVerification = "0", loginType = "person",
            userCodeType = "1"//userCodeType 1 个人  2 法人
            , personIdenStatus //个人实名状态
            , personIdenLevel //个人实名认证级别
            , legalIdenStatus;//法人认证状态

    //验证码倒计时
    private CustomCountDownTimer countDownTimer;
    /**
     * Request codes keep the returns apart in onActivityResult; personal and legal registration
     * use separate codes because a personal registration result continues straight to user info,
     * while a legal one only refills the phone field.
     */
    private int FACE_LOGIN_REQUEST_CODE = 101;//人脸登录
    private int REQUEST_CODE_IDCardCamera = 102;
    private int REQUEST_CODE_Authentication = 103;//法人认证
    private int REQUEST_CODE_LOGIN_PERSON = 104;//注册 - 个人
    private int REQUEST_CODE_LOGIN_LEGAL = 105;//注册 - 法人


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with the unregister in onDestroy; the
        // authentication and registration screens report back through the string events handled by
        // eventBus().
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //注册EventBus
        EventBus.getDefault().register(this);
        invoke();
        PictureUtil.mkdirRootDirectory(PictureUtil.getRootDirectory());
    }


    @Override
    protected void initView() {
        topView = findViewById(R.id.login_top_view);
        backLayout = findViewById(R.id.login_cancel);
        tabLayout = findViewById(R.id.login_tabLayout);
        phoneEdt = findViewById(R.id.login_phone_edt);
        pawVerificationLayout = findViewById(R.id.login_paw_verification_layout);
        verificationLayout = findViewById(R.id.login_verification_layout);
        pawLayout = findViewById(R.id.login_paw_layout);
        pawEdt = findViewById(R.id.login_paw_edt);
        verificationCodeEdt = findViewById(R.id.login_verification_code_edt);
        getCodeBtn = findViewById(R.id.login_get_verification_code);
        loginTv = findViewById(R.id.login_tv);
        toRegisterTv = findViewById(R.id.login_to_register);
        changeLoginTypeTv = findViewById(R.id.login_person_change_tv);
        personLayout = findViewById(R.id.login_person_layout);
        forgetPawTv = findViewById(R.id.login_forget_paw_tv);
        inputPhoneLayout = findViewById(R.id.login_phone_edt_layout);
        forgetPawLayout = findViewById(R.id.login_forget_paw_layout);
        verificationCodeLoginTv = findViewById(R.id.login_verification_tv);
        pawLoginTv = findViewById(R.id.login_by_paw_tv);
        faceTv = findViewById(R.id.login_face_tv);
        lineOne = findViewById(R.id.login_type_line_one);
        lineTwo = findViewById(R.id.login_type_line_two);
        headLayout = findViewById(R.id.login_head_layout);
        headBackLayout = findViewById(R.id.login_head_back_layout);
        loginHeadImg = findViewById(R.id.login_head_img);
        loginPhoneTv = findViewById(R.id.login_phone_tv);
        fourBtnLayout = findViewById(R.id.login_head_four_btn_layout);
        pawFourBtnLayout = findViewById(R.id.login_type_paw_layout);
        phoneLayout = findViewById(R.id.login_type_phone_layout);

        //全屏适配
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        // This local loginType is the cached user-code type ("1" or "2"), not the field loginType,
        // which holds "person" or "legal_person". It must be set before initTabLayout, which picks
        // the starting tab from userCodeType.
        String loginType = ContextUtils.mCache.getAsString("loginType");
        // A missing cache entry falls back to the personal type; a cached value other than "1" or
        // "2" is copied as is, and initTabLayout then selects no tab.
        if (TextUtils.isEmpty(loginType)) {
            userCodeType = "1";
        } else {
            userCodeType = loginType;
        }
        //初始化tabLayout
        initTabLayout();
    }

    @Override
    protected void initData() {

        // from is read only in FaceLoginSuccess, where the value "goLoginVC" sets
        // AppConstants.GO_Login_VC.
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
        phone = phoneEdt.getText().toString().trim();
        //当前用户已登录
        UserInfoBean userInfo = UserInfoUtils.getUserInfo();
        // A stored user's phone number replaces whatever is in the field, so a returning user sees
        // their number prefilled.
        if (userInfo != null) {
            phone = userInfo.getPhoneNo();
        }
        // The text is set before any watcher is attached, so the prefill does not trigger
        // checkStatus here; onStart runs afterwards and does that check.
        phoneEdt.setText(TextUtils.isEmpty(phone) ? "" : phone);

        // Each edit re-validates the number: a valid 11-digit number queries the server for the
        // account status, and anything else hides the password and code areas and the mode
        // switches.
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString().trim();
                if (checkPhone()) {
                    checkStatus();
                } else {
                    pawVerificationLayout.setVisibility(View.GONE);
                    verificationLayout.setVisibility(View.GONE);
                    pawLoginTv.setVisibility(View.GONE);
                    changeLoginTypeTv.setVisibility(View.GONE);
                    isVerificationShow = false;
                }
            }
        });
        verificationCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verificationCode = s.toString().trim();
                // The login button is enabled only for a trimmed code of exactly six characters;
                // "12345" or "1234567" keeps it disabled.
                if (TextUtils.isEmpty(verificationCode) || verificationCode.length() != 6) {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    loginTv.setClickable(false);
                } else {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    loginTv.setClickable(true);
                }
            }
        });

        pawEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                paw = s.toString().trim();
                // The password watcher requires at least eight trimmed characters; "abc1234" (7)
                // disables the button and "abc12345" (8) enables it. Both watchers drive the same
                // button, so whichever field changed last decides its state.
                if (TextUtils.isEmpty(paw) || paw.length() < 8) {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    loginTv.setClickable(false);
                } else {
                    loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    loginTv.setClickable(true);
                }
            }
        });

        //返回
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped; otherwise the host is told the user left (code
                // "1000") before the screen closes.
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    Login.getCallback().loginFaild("1000", "用户离开登录页面");
                    LoginActivity.this.finish();
                }
            }
        });

        //获取验证码
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // No code is requested for an invalid number. The countdown is created once, bound
                // to the button, and reused on later taps.
                if (checkPhone()) {
                    if (countDownTimer == null) {
                        countDownTimer =
                                new CustomCountDownTimer(LoginActivity.this, 60 * 1000, 1000, getCodeBtn);
                    }
                    // The countdown starts before the salt request, so the button counts down even
                    // when the request later fails.
                    countDownTimer.onStart();
                    countDownTimer.onTick(60 * 1000);
                    // This flag makes the salt success call getVerificationCode instead of login;
                    // getVerificationCode and its two callbacks clear it again, so the next
                    // getSalt goes back to logging in.
                    isVerificationCcode = true;
                    getSalt();
                }
            }
        });


        //切换为密码登录
        pawLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                hideKeyBord(pawLoginTv);
                showPawView();
            }
        });

        //注册
        toRegisterTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Registration is started without a request code here, so its outcome comes back
                // only through the "register_success_person" or "register_authen_success_person"
                // events.
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("registerType", loginType);
                startActivity(intent);
            }
        });

        //切换登录方式
        changeLoginTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                hideKeyBord(changeLoginTypeTv);
                // The popup offers the two modes other than the current one: mode "0" offers code
                // and face, "1" offers password and face, "2" offers code and password.
                String oneTxt = "", twoTxt = "";
                if ("0".equals(pawOrVerification)) {
                    oneTxt = "验证码登录";
                    twoTxt = "刷脸登录";
                } else if ("1".equals(pawOrVerification)) {
                    oneTxt = "账号密码登录";
                    twoTxt = "刷脸登录";
                } else if ("2".equals(pawOrVerification)) {
                    oneTxt = "验证码登录";
                    twoTxt = "账号密码登录";
                }
                LoginUtils.showLoginBottomPopWindow(LoginActivity.this,
                        "换个方式登录",
                        oneTxt,
                        twoTxt,
                        "",
                        new LoginInterFace() {
                            @Override
                            public void changeLoginType(String loginType) {
                                if (!TextUtils.isEmpty(loginType)) {
                                    // The chosen option comes back as its label text, so these
                                    // strings must match the labels passed to the popup exactly.
                                    if ("验证码登录".equals(loginType)) {
                                        //切换为验证码登录
                                        isVerificationShow = true;
                                        showVerificationView();
                                    } else if ("账号密码登录".equals(loginType)) {
                                        isVerificationShow = false;
                                        showPawView();
                                    } else if ("刷脸登录".equals(loginType)) {
                                        isVerificationShow = false;
                                        showFaceLoginView();
                                    }
                                }
                            }
                        });
            }
        });

        //登录
        loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                hideKeyBord(loginTv);
                // Clearing isWxLogin makes sure a salt success from this tap goes to login() and
                // not straight to user info.
                isWxLogin = false;
                // The password is read again from the field rather than trusted from the watcher,
                // so a value set by showPawView or the watcher is refreshed before hashing.
                paw = pawEdt.getText().toString().trim();
                ContextUtils.firstSaltTime = 0;
                //点击登录 刷脸登录不调
                if (!"2".equals(pawOrVerification)) {
                    getSalt();
                }
            }
        });

        //忘记密码
        forgetPawLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The phone number and both identity statuses from the last checkStatus reply are
                // handed over so the password screen can continue with the same account.
                Intent intent = new Intent(LoginActivity.this, PasswordActivity.class);
                intent.putExtra("from", "forgot_pwd");
                intent.putExtra("phone", phone);
                intent.putExtra("userCodeType", userCodeType);
                intent.putExtra("personIdenStatus", personIdenStatus);
                intent.putExtra("legalIdenStatus", legalIdenStatus);
                startActivity(intent);
            }
        });
        //切换成验证码登录
        verificationCodeLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showVerificationView();
            }
        });

        //刷脸
        faceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showFaceLoginView();
            }
        });

        //返回
        headBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Returns from the account header to tab and phone entry; clearing the phone field
                // runs its watcher, and since an empty number fails checkPhone the password and
                // code areas are hidden.
                headLayout.setVisibility(View.GONE);
                tabLayout.setVisibility(View.VISIBLE);
                personLayout.setVisibility(View.VISIBLE);
                inputPhoneLayout.setVisibility(View.VISIBLE);
                phoneEdt.setText("");
                pawEdt.setText("");
                verificationCodeEdt.setText("");
                // Setting isHeadClick keeps initTabLayout from adding a second pair of tabs when
                // it runs again.
                isHeadClick = true;
                initTabLayout();
            }
        });

        /**
         * 账号密码登录
         */
        pawFourBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Chooses password mode from the header: the phone input stays hidden because the
                // number is already known and shown in the header.
                pawOrVerification = "0";
                headLayout.setVisibility(View.VISIBLE);
                headBackLayout.setVisibility(View.VISIBLE);
                fourBtnLayout.setVisibility(View.GONE);
                inputPhoneLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.VISIBLE);

                pawVerificationLayout.setVisibility(View.VISIBLE);
                verificationLayout.setVisibility(View.GONE);
                pawLayout.setVisibility(View.VISIBLE);
                forgetPawLayout.setVisibility(View.VISIBLE);
                verificationCodeLoginTv.setVisibility(View.VISIBLE);
                pawLoginTv.setVisibility(View.GONE);
                isShowThirdLayout();
            }
        });

        /**
         * 验证码登录
         */
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Chooses SMS-code mode from the header, showing the code row and the switch back
                // to password login.
                pawOrVerification = "1";
                headLayout.setVisibility(View.VISIBLE);
                headBackLayout.setVisibility(View.VISIBLE);
                fourBtnLayout.setVisibility(View.GONE);
                inputPhoneLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.VISIBLE);

                pawVerificationLayout.setVisibility(View.VISIBLE);
                verificationLayout.setVisibility(View.VISIBLE);
                pawLayout.setVisibility(View.GONE);
                forgetPawLayout.setVisibility(View.GONE);
                verificationCodeLoginTv.setVisibility(View.GONE);
                pawLoginTv.setVisibility(View.VISIBLE);
                isShowThirdLayout();
            }
        });
    }

    /**
     * 初始化tabLayout
     */
    private void initTabLayout() {

        // Tabs are added only on first init. The head-back button sets isHeadClick so that
        // re-running init just reselects the tab. The selection listener is replaced, so one tab
        // change fires checkStatus once.
        if (!isHeadClick) {
            for (int i = 0; i < tabTxt.length; i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabTxt[i]));
            }
        }

        // Selecting a tab here happens before the listener is registered below, so the initial
        // selection does not trigger checkStatus; the legal tab sets its loginType itself.
        if ("1".equals(userCodeType)) {
            tabPosition = 0;
            tabLayout.getTabAt(tabPosition).select();
        } else if ("2".equals(userCodeType)) {
            tabPosition = 1;
            loginType = "legal_person";
            tabLayout.getTabAt(tabPosition).select();
        }

        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A user-driven tab change keeps loginType and userCodeType in step and re-checks
                // the account status for the current phone under the new user type.
                tabPosition = tab.getPosition();
                switch (tabPosition) {
                    case 0:
                        //个人
                        tabPosition = 0;
                        loginType = "person";
                        userCodeType = "1";
                        checkStatus();
                        break;
                    case 1:
                        //法人
                        tabPosition = 1;
                        loginType = "legal_person";
                        userCodeType = "2";
                        checkStatus();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view on unselect leaves the tab drawn from its plain text.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * 显示密码登录视图
     */
    private void showPawView() {
        // Clearing the code field runs the code watcher, which disables the button; the password
        // check at the end must come after it so the button reflects the password already typed.
        pawOrVerification = "0";
        verificationLayout.setVisibility(View.GONE);
        pawLayout.setVisibility(View.VISIBLE);
        loginTv.setText("登录");
        verificationCodeEdt.setText("");
        forgetPawLayout.setVisibility(View.VISIBLE);
        verificationCodeLoginTv.setVisibility(View.VISIBLE);
        pawLoginTv.setVisibility(View.GONE);
        lineOne.setVisibility(View.GONE);

        // Watchers fire only on changes, so the button state is recomputed here from the existing
        // password; with "abc12345" already entered, the button becomes clickable at once.
        paw = pawEdt.getText().toString().trim();
        if (TextUtils.isEmpty(paw) || paw.length() < 8) {
            loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
            loginTv.setClickable(false);
        } else {
            loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
            loginTv.setClickable(true);
        }
    }

    /**
     * 显示短信验证视图
     */
    private void showVerificationView() {
        // Mode "1" is what login() checks to send the raw code as userCode and what getSalt checks
        // to pick login().
        pawOrVerification = "1";
        changeLoginTypeTv.setVisibility(View.GONE);
        verificationLayout.setVisibility(View.VISIBLE);
        pawLayout.setVisibility(View.GONE);
        // Clearing the password runs the password watcher and disables the button; the code check
        // below then sets the final state from any six-character code already typed.
        pawEdt.setText("");
        loginTv.setText("登录");
        pawLoginTv.setVisibility(View.VISIBLE);
        verificationCodeLoginTv.setVisibility(View.GONE);
        lineOne.setVisibility(View.GONE);
        forgetPawLayout.setVisibility(View.GONE);

        verificationCode = verificationCodeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode) || verificationCode.length() != 6) {
            loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
            loginTv.setClickable(false);
        } else {
            loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
            loginTv.setClickable(true);
        }
    }


    /**
     * 显示刷脸视图
     */
    private void showFaceLoginView() {
        // Both fields are cleared first, and their watchers disable the button, so the
        // unconditional enable below must come after them.
        pawOrVerification = "2";
        pawEdt.setText("");
        verificationCodeEdt.setText("");
        loginTv.setText("刷脸登录");
        loginTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
        loginTv.setClickable(true);
        pawLoginTv.setVisibility(View.VISIBLE);
        verificationCodeLoginTv.setVisibility(View.VISIBLE);
        lineOne.setVisibility(View.VISIBLE);
        faceTv.setVisibility(View.GONE);
        lineTwo.setVisibility(View.GONE);
        forgetPawLayout.setVisibility(View.GONE);
        changeLoginTypeTv.setVisibility(View.GONE);
        verificationLayout.setVisibility(View.GONE);
        pawLayout.setVisibility(View.GONE);
    }


    /**
     * A number is accepted only when it is non-empty, exactly 11 characters and starts with "1":
     * "13800000000" passes, while "0138000000" (10 characters) and "23800000000" fail. The check
     * reads the phone field, so callers update phone first.
     */
    private boolean checkPhone() {
        return !TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1");
    }

    /**
     * 显示警告对话框
     */
    private void showWarningDialog(String message) {

        // Button labels are set only for the register prompt; the authentication prompts pass
        // empty labels.
        String left = "", right = "";
        if ("register".equals(toIntent)) {
            left = "取消";
            right = "去注册";
        }
        final LoginTwoBtnDialog dialog = new LoginTwoBtnDialog(this, left, right);
        dialog.setMessage(message);
        dialog.setDissListener(new LoginTwoBtnDialog.CommonTwoListener() {
            @Override
            public void onDismiss(String type) {
                // Only the right button leads anywhere, and its target depends on toIntent as set
                // just before the dialog was built.
                if ("right".equals(type)) {
                    if (!TextUtils.isEmpty(toIntent)) {
                        if ("register".equals(toIntent)) {
                            //注册
                            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                            intent.putExtra("registerType", loginType);
                            intent.putExtra("phone", phone);
                            // The request code follows loginType, so onActivityResult can tell a
                            // personal from a legal registration.
                            if ("person".equals(loginType)) {
                                startActivityForResult(intent, REQUEST_CODE_LOGIN_PERSON);
                            } else {
                                startActivityForResult(intent, REQUEST_CODE_LOGIN_LEGAL);
                            }
                        } else if ("person_auth".equals(toIntent)) {
                            //个人实名认证
                            if ("legal_person".equals(loginType)) {
                                // The "fromType" marker is written only for legal-person logins
                                // going to personal verification, while the legal-authentication
                                // branch always writes it.
                                ContextUtils.mCache.put("fromType", "login_person_auth");
                            }
                            Intent intent = new Intent(LoginActivity.this, VerificationIDActivity.class);
                            startActivity(intent);
                        } else if ("legal_auth".equals(toIntent)) {
                            //法人认证
                            ContextUtils.mCache.put("fromType", "login_person_auth");
                            Intent intent = new Intent(LoginActivity.this, AuthenticationActivity.class);
                            intent.putExtra("from", "Login");
                            startActivityForResult(intent, REQUEST_CODE_Authentication);
                        }
                    }
                } else {
                    //取消
                    if ("2".equals(userCodeType)) {
                        // Any other dismissal of a legal-person prompt clears the cached user
                        // data, dropping the token stored after login.
                        UserInfoUtils.clearCache();
                    }
                }
            }
        });
    }

    /**
     * 认证、注册页面返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A failed or cancelled legal authentication removes the same three cache entries as the
        // "legal_authen_fail" event. An authentication that went on to the choice of a legal person
        // gives no result; once that choice is made ("legal_authen_success") the login goes on.
        if (requestCode == REQUEST_CODE_Authentication) {
            if (resultCode == Activity.RESULT_OK) {
                //法人认证成功
                this.finish();
            } else if (!isLegalAuthentication) {
                ContextUtils.mCache.remove("h5Back");
                ContextUtils.mCache.remove("token");
                ContextUtils.mCache.remove("userInfo");
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_PERSON) {
            // A finished personal registration hands back a token and continues straight to the
            // user-info fetch through getSalt, without a separate login.
            if (data != null && resultCode == Activity.RESULT_OK) {
                token = data.getStringExtra("token");
                isRegisterSuccess = true;
                getSalt();
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_LEGAL) {
            // A finished legal registration only refills the phone; setting the text runs the
            // phone watcher, which re-checks the account status so the user can log in.
            if (data != null && resultCode == Activity.RESULT_OK) {
                token = data.getStringExtra("token");
                phone = data.getStringExtra("phone");
                phoneEdt.setText(phone);
            }
        }
    }


    /**
     * 获取盐值
     */
    private void getSalt() {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                // salt and uuId are overwritten on every success, so later encode and decode calls
                // always use the latest pair.
                salt = saltBean.salt;
                uuId = saltBean.uuid;

                // The flags are checked in a fixed order: any of the three skip-login flags wins
                // over a pending code request, and a code request wins over the login mode.
                if (isWxLogin || isRegisterSuccess || isLegalAuthentication) {
                    //第三方登录、注册成功或法人认证成功后，跳过登录直接获取用户信息
                    getUserInfo(uuId);
                } else {
                    //判断是验证码登录还是密码登录
                    if (isVerificationCcode) {
                        getVerificationCode();
                    } else {
                        if ("2".equals(pawOrVerification)) {
                            faceLogin(salt, uuId);
                        } else if (!"3".equals(pawOrVerification)) {
                            login();
                        }
                    }
                }
            }

            // A salt error is shown and ends a code request; the code button's countdown keeps
            // running.
            @Override
            public void error(String message) {
                isVerificationCcode = false;
                ToastUtil.myShow(message);
            }
        });
    }


    /**
     * 验证手机号是否存在
     */
    private void checkStatus() {
        // The reply arrives on LoginPhoneStatusSuccess or LoginPhoneStatusFail; the statuses it
        // stores are what LoginSuccess and FaceLoginSuccess later branch on.
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("clientId", ContextUtils.mClientId);
        getPresenter().checkStatus(map);
    }

    @Override
    public void LoginPhoneStatusSuccess(List result, LoginStatusBean loginStatusBean) {
        hideKeyBord(phoneEdt);

        // A null bean leaves the view unchanged apart from the hidden keyboard.
        if (loginStatusBean != null) {
            LogUtil.e("bean==" + loginStatusBean.toString());
            personIdenStatus = loginStatusBean.getPersonIdenStatus();
            legalIdenStatus = loginStatusBean.getLegalIdenStatus();
            personIdenLevel = loginStatusBean.personIdenLevel;
            // A personal status of "-1" means the number is not registered here: the register
            // prompt is shown and the password and code area stays hidden.
            if ("-1".equals(personIdenStatus)) {
                toIntent = "register";
                showWarningDialog("该用户不存在,是否前往注册");
                personLayout.setVisibility(View.VISIBLE);
                pawVerificationLayout.setVisibility(View.GONE);
            } else {
                // For a known account the tabs and phone entry give way to the header with the
                // number, an avatar for the user type, and the mode buttons.
                headLayout.setVisibility(View.VISIBLE);
                fourBtnLayout.setVisibility(View.VISIBLE);
                tabLayout.setVisibility(View.GONE);
                personLayout.setVisibility(View.GONE);

                loginPhoneTv.setText(phone);
                if ("1".equals(userCodeType)) {
                    loginHeadImg.setImageResource(R.mipmap.login_head_geren);
                } else {
                    loginHeadImg.setImageResource(R.mipmap.login_head_faren);
                }

            }

        }
    }

    /**
     * A failed status check changes no view and shows no message.
     */
    @Override
    public void LoginPhoneStatusFail(String retCode, String retMessage) {

    }


    /**
     * 获取短信验证码接口
     */
    private void getVerificationCode() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        // The phone number is encoded with the salt and uuid, so this must run only after a
        // getSalt success has filled them.
        map = SaltUtils.desEncode(map, salt, uuId);
        getPresenter().getVerificationCode(map);
        // The flag is cleared as soon as the request is sent, so a getSalt started before the
        // reply arrives logs in rather than asking for another code.
        isVerificationCcode = false;
    }

    @Override
    public void LoginGetVerificationCodeSuccess(List result, Object object) {
        ToastUtil.myShow("验证码已发送");
        isVerificationCcode = false;
    }

    @Override
    public void LoginGetVerificationCodeFail(String retCode, String retMessage) {
        ToastUtil.myShow(retMessage);
        isVerificationCcode = false;
    }


    /**
     * 登录
     */
    private void login() {
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        // The password is sent as its SHA-256 hash in mode "0", and the code is sent as typed in
        // mode "1"; loginType carries the mode so the server knows which one userCode holds.
        if ("0".equals(pawOrVerification)) {
            //字符串转SHA256
            map.put("userCode", Sha256Util.getSHA256(paw));
        } else if ("1".equals(pawOrVerification)) {
            map.put("userCode", verificationCode);
        }
        map.put("loginType", pawOrVerification);
        map.put("userCodeType", userCodeType);
        // Encoding uses the salt and uuid from the getSalt success that called this method.
        map = SaltUtils.desEncode(map, salt, uuId);
        DialogUtils.showLoading(this, "");
        getPresenter().login(map);
    }


    @Override
    public void LoginSuccess(List result, Object object) {
        if (object != null) {
            Gson gson = new Gson();
            // The reply object is serialised to JSON and parsed back so it can be read as a
            // LoginResultBean, whatever type the presenter passes.
            LoginResultBean resultBean = gson.fromJson(gson.toJson(object), LoginResultBean.class);
            LogUtil.e("resultBean==" + resultBean.toString());
            token = resultBean.getAuthorization();
            ContextUtils.mCache.put("token", token);
            // For legal persons the earlier checkStatus results decide the next step: an
            // unverified person ("0") is sent to personal verification first, then an
            // unauthenticated legal person ("0") to legal authentication, and status "1" continues
            // with the legal-person list. Other status values stop here with the token cached.
            if ("2".equals(userCodeType)) {
                //法人
                if ("0".equals(personIdenStatus)) {
                    //提示个人实名认证
                    LoginUtils.getUserInfo(this, salt, uuId, "person_auth");
                    toIntent = "person_auth";
                    showWarningDialog("该用户未实名认证,请前往实名认证");
                } else if ("0".equals(legalIdenStatus)) {
                    //提示法人认证
                    LoginUtils.getUserInfo(this, salt, uuId, "legal_auth");
                    toIntent = "legal_auth";
                    showWarningDialog("该用户未法人认证,请前往法人认证");
                } else if ("1".equals(legalIdenStatus)) {
                    //已认证成功
                    //缓存法人信息
                    LogUtil.e("legals==" + String.valueOf(resultBean.legalPersonInfoList));
                    cacheLegalInfo(resultBean);
                }
            } else {
                // Personal logins go straight to user info with the uuid from the salt used for
                // this login.
                userCodeType = "1";
                getUserInfo(uuId);
            }
        }
    }

    @Override
    public void LoginFail(String retCode, String retMessage) {
        ToastUtil.myShow(retMessage);
    }


    /**
     * 刷脸登录接口
     *
     * @param salt
     * @param uuid
     */
    private void faceLogin(String salt, String uuid) {
        // faceBase64 is sent as it stands, together with the phone and user type, encoded with the
        // salt pair passed in.
        Map<String, String> map = new HashMap<>();
        map.put("faceImg", faceBase64);
        map.put("phone", phone);
        map.put("userCodeType", userCodeType);
        map = SaltUtils.desEncode(map, salt, uuid);

        DialogUtils.showLoading(this, "");
        getPresenter().faceLogin(map);
    }


    @Override
    public void FaceLoginSuccess(List result, LoginResultBean object) {
        LogUtil.e("faceLogin object==" + String.valueOf(object));
        if (object != null) {
            // The host flag is raised only when the screen was opened with from set to
            // "goLoginVC".
            if (!TextUtils.isEmpty(from) && "goLoginVC".equals(from)) {
                AppConstants.GO_Login_VC = true;
            }
            // The captured face image is dropped once the login succeeds.
            faceBase64 = null;
            Gson gson = new Gson();
            LoginResultBean resultBean = gson.fromJson(gson.toJson(object), LoginResultBean.class);
            token = resultBean.getAuthorization();
            ContextUtils.mCache.put("token", token);
            // This branch keys on loginType rather than userCodeType, but otherwise follows the
            // same steps as LoginSuccess.
            if ("legal_person".equals(loginType)) {
                if ("0".equals(personIdenStatus)) {
                    //提示个人实名认证
                    LoginUtils.getUserInfo(this, salt, uuId, "person_auth");
                    toIntent = "person_auth";
                    showWarningDialog("该用户未实名认证,请前往实名认证");
                } else if ("0".equals(legalIdenStatus)) {
                    //提示法人认证
                    LoginUtils.getUserInfo(this, salt, uuId, "legal_auth");
                    toIntent = "legal_auth";
                    showWarningDialog("该用户未法人认证,请前往法人认证");
                } else if ("1".equals(legalIdenStatus)) {
                    //已认证成功
                    //缓存法人信息
                    LogUtil.e("legals==" + String.valueOf(resultBean.legalPersonInfoList));
                    cacheLegalInfo(resultBean);
                }
            } else {
                userCodeType = "1";
                getUserInfo(uuId);
            }
        }
    }


    @Override
    public void FaceLoginFail(String retCode, String retMessage) {
        ToastUtil.myShow(retMessage);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(String event) {
        // Mode "3" stops the coming salt success from logging in again, and isLegalAuthentication
        // makes it fetch user info and attach the cached legal-person data.
        if ("legal_authen_success".equals(event)) {
            //法人认证成功
            pawOrVerification = "3";
            ContextUtils.mCache.put("loginType", "2");

            isLegalAuthentication = true;
            getSalt();
        } else if ("legal_authen_fail".equals(event)) {
            //法人认证失败
            legalIdenStatus = "1";
            isLegalAuthentication = false;
            ContextUtils.mCache.remove("h5Back");
            ContextUtils.mCache.remove("token");
            ContextUtils.mCache.remove("userInfo");
            Login.getCallback().loginFaild("9997", "登陆失败");

        } else if (event.equals("person_authen_success")) {
            //个人实名认证成功
            pawOrVerification = "3";
            // Personal verification success records the legal user type and closes the screen
            // without reporting success to the host.
            ContextUtils.mCache.put("loginType", "2");
            finish();
        } else if (event.equals("person_authen_fail")) {
            //个人实名认证失败
            ContextUtils.mCache.remove("h5Back");
            ContextUtils.mCache.remove("token");
            ContextUtils.mCache.remove("userInfo");
            Login.getCallback().loginFaild("9998", "登陆失败");
            this.finish();
        } else if ("register_success_person".equals(event)
                || "register_authen_success_person".equals(event)) {
            //注册成功:个人 获取服务端用户信息
            //注册认证成功:个人 获取服务端用户信息
            ContextUtils.mCache.put("loginType", "1");
            // A registration event makes the next salt success fetch user info without a separate
            // login, just like the registration result in onActivityResult.
            isRegisterSuccess = true;
            getSalt();
        }else if("loginSuccessInForgetPassWord".equals(event)){
            //ForgetPasswordActivity页面登录成功
            LogUtil.e("ForgetPasswordActivity页面登录成功");
            // The password screen has already logged the user in, so the stored user info is
            // serialised and passed on as the success message.
            Login.getCallback().loginSuccess(new Gson().toJson(UserInfoUtils.getUserInfo()));
            this.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including the first time after the prefill in
        // initData, so a number kept in the field is re-checked on return from other screens.
        phone = phoneEdt.getText().toString().trim();
        if (checkPhone()) {
            checkStatus();
        } else {
            pawVerificationLayout.setVisibility(View.GONE);
            verificationLayout.setVisibility(View.GONE);
            pawLoginTv.setVisibility(View.GONE);
            changeLoginTypeTv.setVisibility(View.GONE);
            isVerificationShow = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing the system back button reports the same "1000" failure as the on-screen back
        // button.
        super.onBackPressed();
        Login.getCallback().loginFaild("1000", "用户离开登录页面");
        this.finish();
    }

    private void isShowThirdLayout() {
        if ("L4".equals(personIdenLevel) && "2".equals(userCodeType)) {
        }
    }

    private void wxLogin() {
        // With isWxLogin set, the next salt success skips login and fetches user info.
        isWxLogin = true;
        ContextUtils.firstSaltTime = 0;
    }


    private void checkThirdLogin() {
        // The third-party uid is looked up with fixed thirdType "0" and loginType "1"; the reply
        // arrives on ThirdLoginSuccess or ThirdLoginFail.
        Map<String, String> map = new HashMap<>();
        map.put("thirdType", "0");
        map.put("thirdId", thirdLoginUid);
        map.put("loginType", "1");
        getPresenter().checkThirdLogin(map);
    }

    @Override
    public void ThirdLoginSuccess(List result, AppRegisterBean appRegisterBean) {
        // The returned authorisation is cached as the token, and the whole reply is stored
        // encrypted under "h5Back".
        token = appRegisterBean.authorization;
        ContextUtils.mCache.put("token", token);
        try {
            String resultStr = new Gson().toJson(appRegisterBean);
            ContextUtils.mCache.put("h5Back", AndroidDes3Util.encode(resultStr));

            //保存好token后个人登录
            userCodeType = "1";
            // The route the salt success takes depends on the flags at that moment; with isWxLogin
            // set by wxLogin it goes straight to getUserInfo. An exception from encoding skips
            // this call.
            getSalt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void ThirdLoginFail(String retCode, String retMessage) {
        LogUtil.e("ThirdLoginFail==" + retMessage);
        // Only retCode "12004" opens registration, prefilled with the third-party name, icon and
        // uid, and closes this screen; other failures are only logged.
        if ("12004".equals(retCode)) {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("name", thirdLoginName);
            intent.putExtra("iconurl", thirdLoginIconurl);
            intent.putExtra("uid", thirdLoginUid);
            intent.putExtra("registerType", loginType);
            startActivity(intent);
            this.finish();
        }
    }


    /**
     * 获取用户信息接口
     *
     * @param uuid
     */
    private void getUserInfo(String uuid) {
        // The uuid must come from the latest getSalt, because getUserInfoSuccess decodes the reply
        // with the matching salt field.
        getPresenter().getUserInfo(uuid);
    }


    @Override
    public void getUserInfoSuccess(List result, String object) {
        // An empty reply produces no callback to the host and leaves the screen open.
        if (!TextUtils.isEmpty(object)) {
            Gson gson = new Gson();
            try {
                // The payload is decoded with the salt from the most recent getSalt(). A newer
                // salt fetched before this reply arrives would break decoding, and the exception
                // below ends the login as failed.
                UserInfoBean userInfoBean = gson.fromJson(SaltUtils.decodeString(object, salt), UserInfoBean.class);
                LogUtil.e("getUserInfo userInfoBean==" + userInfoBean.toString());
                String userInfo = gson.toJson(userInfoBean);
                ContextUtils.mCache.put("userInfo", AndroidDes3Util.encode(userInfo));
                // The cached loginType records the final user type, and LoginSuccessBean.loginType
                // is read back from that cache.
                if ("1".equals(userCodeType)) {
                    ContextUtils.mCache.put("loginType", "1");
                } else {
                    pawOrVerification = "3";
                    ContextUtils.mCache.put("loginType", "2");
                }
                LoginSuccessBean loginSuccessBean = new LoginSuccessBean();
                // The token comes from the cache rather than the field; a missing one is reported
                // as an empty string.
                String token = ContextUtils.mCache.getAsString("token");
                loginSuccessBean.token = TextUtils.isEmpty(token) ? "" : token;
                loginSuccessBean.userInfoBean = userInfoBean;
                loginSuccessBean.loginType = ContextUtils.mCache.getAsString("loginType");
                // Both legal sources may apply; when both flags are set, the single-legal-person
                // values written second replace those from the authentication cache.
                if (isLegalAuthentication || isOnlyLegal) {
                    if (isLegalAuthentication) {
                        //法人认证成功后获取法人信息
                        String legalJson = ContextUtils.mCache.getAsString("legal_person_msg");
                        // This assumes "legal_person_msg" was cached earlier. If it is missing or
                        // fails to decode, the exception is caught below and the login fails.
                        legalJson = AndroidDes3Util.decode(legalJson);
                        LegalPersonAuthBean legalPersonAuthBean = new Gson().fromJson(legalJson, LegalPersonAuthBean.class);
                        loginSuccessBean.certificateSno = legalPersonAuthBean.getCertificateSno();
                        loginSuccessBean.corpName = legalPersonAuthBean.getCorpName();
                    }

                    if (isOnlyLegal) {
                        //法人用户列表中查询到已经认证成功的法人信息
                        loginSuccessBean.certificateSno = legalBean.certificateSno;
                        loginSuccessBean.corpName = legalBean.corpName;
                    }
                } else {
                    loginSuccessBean.certificateSno = "";
                    loginSuccessBean.corpName = "";
                }

                String loginSuccessMsg = new Gson().toJson(loginSuccessBean);
                // The success message is the JSON of LoginSuccessBean; personal logins carry empty
                // certificateSno and corpName.
                Login.getCallback().loginSuccess(loginSuccessMsg);
                ToastUtil.myShow("登录成功");
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                getUserInfoFail("9998", "用户信息解析失败");
            }
        }
    }

    @Override
    public void getUserInfoFail(String retCode, String retMessage) {
        LogUtil.e("getUserInfoFail retCode==" + retCode);
        // Cached user data is cleared before the host hears of the failure, and the screen stays
        // open so the user can try again.
        UserInfoUtils.clearCache();
        Login.getCallback().loginFaild(retCode, retMessage);
        ToastUtil.myShow("登录失败,请稍后重试!");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate, so events are no longer
        // delivered to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 隐藏输入法
     */
    private void hideKeyBord(final View view) {
        // Hiding uses the given view's window token; if no input manager is available, nothing
        // happens.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 缓存法人信息
     */
    private void cacheLegalInfo(LoginResultBean resultBean) {
        // The legal-person list from the login reply decides the next step: exactly one entry
        // continues the login at once, and none or several need a choice by the user.
        List<LegalPersonBean> legals = resultBean.legalPersonInfoList;
        if (legals != null && legals.size() > 0) {
            // With one entry, that legal person is kept in legalBean and the user type is set to
            // "2", so getUserInfoSuccess attaches its certificateSno and corpName.
            if (legals.size() == 1) {
                isOnlyLegal = true;
                legalBean = legals.get(0);
                //只有一个认证成功的法人
                userCodeType = "2";
                getUserInfo(uuId);
            } else {
                isOnlyLegal = false;
                //多个认证成功的法人
                Intent intent = new Intent(this, ChoseLegalActivity.class);
                startActivity(intent);
            }
        } else {
            isOnlyLegal = false;
            Intent intent = new Intent(this, ChoseLegalActivity.class);
            startActivity(intent);
        }
    }


}
