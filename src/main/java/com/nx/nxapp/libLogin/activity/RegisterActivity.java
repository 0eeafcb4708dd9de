/*
 * Runs the phone-number registration screen. The phone field, the SMS code field and the agreement
 * checkbox together decide whether the submit button is enabled, and each valid 11-digit number
 * triggers a check for an existing user. Submitting first fetches a salt and uuid, then register()
 * encodes the form with them and passes it to the presenter. The presenter reports back through
 * the LoginContract.RegisterView callbacks. On success the token is cached and a dialog leads
 * either to ID verification or back to login. The fields agreementChecked, userExists, salt and
 * uuId are shared by these steps and change as callbacks arrive.
 */
package com.nx.nxapp.libLogin.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.AppRegisterBean;
import com.nx.nxapp.libLogin.bean.LoginStatusBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.net.UrlHelper;
import com.nx.nxapp.libLogin.presenter.RegisterPresenter;
import com.nx.nxapp.libLogin.util.ActivityManager;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.dialog.LoginTwoBtnDialog;
import com.nx.nxapp.libLogin.view.CustomCountDownTimer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered with ARouter under this path so other modules can open the screen by path string
 * instead of by class reference.
 */
@Route(path = "/login/RegisterActivity")
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements LoginContract.RegisterView {
    /**
     * Spacer at the top of the layout; initView sizes it to screen width by status-bar height and
     * paints it white.
     */
    private View topView;
    private RelativeLayout topBack;
    private EditText phoneEdt;
    private EditText verifyCodeEdt;
    private Button getCodeBtn;
    private TextView tvRegisterAgreement;
    private TextView tvLoginRegisterTitle;
    private ImageView registerCheckbox;
    private TextView submitBtn;
    /**
     * Filled together with uuId by getSalt just before register() runs; both are also passed to
     * LoginUtils.getUserInfo after a successful registration.
     */
    private String salt;
    private String uuId;
    /**
     * These three values are read only by the WeChat branch of register(), as faceImg, thirdId and
     * custName.
     */
    private String iconBase64;
    private String uid;
    private String name;
    /**
     * Created lazily on the first successful code request and then reused for later requests.
     */
    private CustomCountDownTimer countDownTimer;
    private final String TAG = RegisterActivity.class.getSimpleName();
    private boolean agreementChecked = false;
    /**
     * Set only by checkUserExistSucceed; while true it blocks the submit and get-code buttons
     * unless isWxLogin is set.
     */
    private boolean userExists = false;//true表示已存在已注册的用户
    private String phoneNum;
    /**
     * Comes from the launching intent; "person" selects the personal status in
     * checkUserExistSucceed, and "legal_person" changes what the success dialog stores or clears.
     */
    private String registerType;
    private boolean isWxLogin = false;//是否是微信登录注册
    /**
     * Both hold the last status returned by checkUserExistSucceed; personIdenStatus later decides
     * whether WeChat success shows the verification dialog.
     */
    String legalIdenStatus;
    String personIdenStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up its views by id in this layout, so the layout must be set before
        // invoke().
        setContentView(R.layout.activity_register);
        invoke();
    }

    @Override
    protected void initView() {
        topView = this.findViewById(R.id.register_top_view);
        topBack = findViewById(R.id.register_top_back);
        phoneEdt = findViewById(R.id.register_phone_edt);
        verifyCodeEdt = findViewById(R.id.register_verification_code_edt);
        getCodeBtn = findViewById(R.id.register_get_verification_code);
        tvRegisterAgreement = findViewById(R.id.tv_register_agreement);
        tvLoginRegisterTitle = findViewById(R.id.tv_login_register_title);
        registerCheckbox = findViewById(R.id.register_checkbox);
        submitBtn = findViewById(R.id.register_submit);
        // The height comes from the status bar, so the spacer pushes the content below it.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(ContextCompat.getColor(this, R.color.White));
        //协议
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(getString(R.string.register_agreement));
        // Without LinkMovementMethod the TextView does not dispatch taps to the ClickableSpans
        // below.
        tvRegisterAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        // This span covers characters 6 to 13 of the agreement string (end 14 is exclusive). The
        // offsets are fixed, so editing the string resource means updating them.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The fast-click guard drops repeated taps so only one web page is opened.
                if(ClickUtil.isFastClick()){
                    return;
                }
                Intent intent = new Intent(RegisterActivity.this, LoginWebViewActivity.class);
                intent.putExtra("url", UrlHelper.BASE_URL_APP + "/last/#/RigisterAgreement");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Overriding without calling super skips the default link styling, so the link
                // shows only this color and no underline.
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.count_color));
            }
        }, 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span runs from index 15 to the end of the string, which leaves the character at
        // index 14 unlinked between the two links.
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                Intent intent = new Intent(RegisterActivity.this, LoginWebViewActivity.class);
                intent.putExtra("url", UrlHelper.BASE_URL_APP + "/last/#/Agreement");
                intent.putExtra("title", "用户协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(RegisterActivity.this, R.color.count_color));
            }
        }, 15, getString(R.string.register_agreement).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvRegisterAgreement.setText(stringBuilder);
        //checkbox点击区域扩大范围
        expandViewTouchDelegate(registerCheckbox, 10, 10, 15, 5);
        // Sets the initial state, which is disabled because both fields are empty and the checkbox
        // is unchecked.
        setSubmitBtn();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        registerType = intent.getStringExtra("registerType"); //注册类型
        phoneNum = intent.getStringExtra("phone");
        // A missing "phone" extra gives null, which is replaced by an empty field.
        phoneEdt.setText(TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        // A prefilled number is set before the watcher below is attached, so it enables the code
        // button but does not trigger checkUserExist.
        if (!TextUtils.isEmpty(phoneNum) && isMobileNum(phoneNum)) {
            getCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.count_color));
            getCodeBtn.setClickable(true);
        }
        //phone编辑监听
        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置最大长度
                Editable editable = phoneEdt.getText();
                // Caps the input at 11 characters. The selection end is read before setText,
                // because setText moves the cursor.
                int length = editable.length();
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                if (length > 11) {
                    String newStr = str.substring(0, 11);
                    // setText runs the watcher callbacks again, but the second pass sees exactly
                    // 11 characters and stops. For example, pasting 13 digits with the cursor at
                    // 13 keeps the first 11 and clamps the cursor to 11.
                    phoneEdt.setText(newStr);
                    editable = phoneEdt.getText();
                    int newlength = editable.length();
                    if (selEndIndex > newlength) {
                        selEndIndex = editable.length();
                    }
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fewer than 11 characters greys out and disables the code button. An 11-character
                // string that fails isMobileNum leaves the button as it was.
                if (s.length() < 11) {
                    getCodeBtn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.city_select_sub_describe));
                    getCodeBtn.setClickable(false);
                } else {
                    //如果手机号输入正确 检测用户是否已存在
                    if (isMobileNum(s.toString())) {
                        // Runs each time afterTextChanged sees a valid 11-digit number, so
                        // retyping the same number queries the server again.
                        checkUserExist();
                        getCodeBtn.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.count_color));
                        getCodeBtn.setClickable(true);
                    }
                }
                // Called on every edit, because a phone change can flip both the number check and
                // userExists.
                setSubmitBtn();
            }
        });
        verifyCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setSubmitBtn();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                // An existing user can still submit only in the WeChat flow. The existing-user
                // toast here repeats the check, because setSubmitBtn may not have run since
                // userExists changed.
                if(userExists) {
                    if(!isWxLogin){
                        ToastUtil.myShow("用户已存在，请前往登录");
                        return;
                    }
                }
                //获取盐值
                getSalt();
            }
        });
        // setting the listener made the button clickable again
        setSubmitBtn();
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                // Applies the same existing-user gate as submit, so no SMS is requested for a
                // registered number outside the WeChat flow.
                if(userExists) {
                    //如果是微信登录过来不做判断
                    if(!isWxLogin) {
                        ToastUtil.myShow("用户已存在，请前往登录");
                        return;
                    }
                }
                //验证码
                requestVerifyCode();
            }
        });
        //checkbox
        registerCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                // The image resource is the only visible state, so it is swapped together with the
                // flag.
                if (agreementChecked) {
                    agreementChecked = false;
                    registerCheckbox.setImageResource(R.mipmap.checkbox_blank);
                } else {
                    agreementChecked = true;
                    registerCheckbox.setImageResource(R.mipmap.checkbox_selected);
                }
                setSubmitBtn();
            }
        });
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ClickUtil.isFastClick()){
                    return;
                }
                RegisterActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Shows a loading dialog, builds the request from the trimmed field values and hands it to the
     * presenter. Only the mobile number is URL-encoded before SaltUtils.desEncode processes the
     * whole map with salt and uuId.
     */
    private void register() {
        String phoneNum = phoneEdt.getText().toString().trim();
        String verifyCode = verifyCodeEdt.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        DialogUtils.showLoading(this, "");
        if(isWxLogin){
            try {
                // UTF-8 is always supported on the platform, so the catch does not fire in
                // practice. If it did, the params put before the failure would still be sent.
                params.put("mobileNo", URLEncoder.encode(phoneNum, "UTF-8"));
                params.put("verifyCode", verifyCode);
                params.put("custName", name);
                params.put("faceImg", iconBase64);
                // Marks the third-party account type as "0" and pairs it with uid as thirdId.
                params.put("thirdType", "0");
                params.put("thirdId", uid);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Depends on salt and uuId from getSalt; register() is only called from that callback.
            Map<String, String> sendMap = SaltUtils.desEncode(params, salt, uuId);
            getPresenter().registerWithWechat(sendMap);
        }else{
            try {
                params.put("mobileNo",URLEncoder.encode(phoneNum,"UTF-8"));
                params.put("verifyCode",verifyCode);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Map<String, String> sendMap = SaltUtils.desEncode(params, salt, uuId);
            getPresenter().registerWithPhoneNum(sendMap);
        }
    }

    /**
     * 手机号注册成功
     */
    @Override
    public void registerWithPhoneNumSucceed(List<AppRegisterBean> list, AppRegisterBean appRegisterBean) {
        //设置token
        String token = appRegisterBean.authorization;
        // Cached under the "token" key; the legal_person cancel path in showWarningDialog removes
        // it again.
        ContextUtils.mCache.put("token", token);
        showWarningDialog("注册成功！请前往实名认证。");
    }

    /**
     * 手机号注册失败
     */
    @Override
    public void registerWithPhoneNumFailed(String errorCode, String msg) {
        ToastUtil.myShow(msg);
    }

    /**
     * 微信注册成功
     */
    @Override
    public void registerWithWechatSucceed(List<AppRegisterBean> list, AppRegisterBean appRegisterBean) {
        //设置token
        String token = appRegisterBean.authorization;
        ContextUtils.mCache.put("token", token);
        try {
            // Caches the whole response as encrypted JSON under "h5Back". If encoding throws, the
            // error is printed and the flow continues without that entry.
            ContextUtils.mCache.put("h5Back", AndroidDes3Util.encode(new Gson().toJson(appRegisterBean)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // personIdenStatus comes from the last successful user check, and null also takes the
        // dialog branch. Only "1" skips the dialog, loads user info and closes LoginActivity.
        if (!"1".equals(personIdenStatus)) {
            showWarningDialog("注册成功！请前往实名认证。");
        } else {
            LoginUtils.getUserInfo(this, salt, uuId, "");
            //关闭登录页面
            ActivityManager.getActivityManager().finishActivityClass(LoginActivity.class);
        }
    }

    /**
     * 微信注册失败
     */
    @Override
    public void registerWithWechatFailed(String errorCode, String msg) {
        ToastUtil.myShow(msg);
    }

    /**
     * 需要显示提示dialog
     * content 内容
     */
    private void showWarningDialog(String content) {
        // The dismiss listener reports which button closed the dialog; "right" continues to ID
        // verification and any other value abandons it.
        LoginTwoBtnDialog ensureDialog = new LoginTwoBtnDialog(this, "", "");
        ensureDialog.setMessage(content);
        ensureDialog.setDissListener(new LoginTwoBtnDialog.CommonTwoListener() {
            @Override
            public void onDismiss(String data) {
                if("right".equals(data)) {
                    // fromType records which verification path starts, legal person or individual,
                    // before VerificationIDActivity opens.
                    if ("legal_person".equals(registerType)) {
                        ContextUtils.mCache.put("fromType", "login_person_auth");
                    } else {
                        ContextUtils.mCache.put("fromType", "login_people_auth");
                    }
                    //获取用户信息
                    LoginUtils.getUserInfo(RegisterActivity.this, salt, uuId, "register_success_person");
                    Intent intent = new Intent(RegisterActivity.this, VerificationIDActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    if ("legal_person".equals(registerType)) {
                        // A legal-person registration that skips verification drops the cached
                        // session entries. An individual instead notifies the login page through
                        // EventBus.
                        ContextUtils.mCache.remove("h5Back");
                        ContextUtils.mCache.remove("token");
                        ContextUtils.mCache.remove("userInfo");
                    } else {
                        sendEventBusToLogin("register_success_person");
                    }
                    finish();
                }
            }
        });
    }

    /**
     * 获取盐值
     */
    private void getSalt() {
        // Asynchronous call. A null bean or an error only shows a toast, so register() runs only
        // with a non-null bean.
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                if (saltBean == null) {
                    LogUtil.e("RegisterActivitysalt获取为空");
                    ToastUtil.myShow("注册出现问题");
                } else {
                    //注册
                    salt = saltBean.salt;
                    uuId = saltBean.uuid;
                    register();
                }
            }

            @Override
            public void error(String error) {
                //打印错误日志
                LogUtil.e("RegisterActivity" + error);
                ToastUtil.myShow("注册出现问题");
            }
        });
    }

    /**
     * 请求验证码
     */
    private void requestVerifyCode() {
        Map<String, String> params = new HashMap<>();
        // The number is sent unencoded here, unlike in register(), together with the app client
        // id.
        params.put("mobileNo", phoneEdt.getText().toString().trim());
        params.put("clientId", ContextUtils.mClientId);
        getPresenter().requestVerifyCode(params);
        //按钮变为灰色
        getCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.city_select_sub_describe));
        // Greyed out as soon as the request is sent to stop repeat taps. requestVerifyCodeFailed
        // turns it back on, and a success hands control to the countdown.
        getCodeBtn.setClickable(false);
    }

    @Override
    public void requestVerifyCodeSucceed() {
        if (countDownTimer == null)
            countDownTimer = new CustomCountDownTimer(this, 60 * 1000L, 1000L, getCodeBtn);
        countDownTimer.onStart();
        // Invoked directly with the full 60-second remainder right after onStart.
        countDownTimer.onTick(60 * 1000L);
        getCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.city_select_sub_describe));
        getCodeBtn.setClickable(false);
        ToastUtil.myShow("验证码已发送");
    }

    @Override
    public void requestVerifyCodeFailed(String errorCode, String msg) {
        getCodeBtn.setTextColor(ContextCompat.getColor(this, R.color.count_color));
        getCodeBtn.setClickable(true);
        ToastUtil.myShow("验证码获取失败");
        //打印错误日志
        LogUtil.e("RegisterActivity" + errorCode + ":" + msg);
    }

    /**
     * 检验用户是否已存在
     */
    private void checkUserExist() {
        String phoneNumStr = phoneEdt.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", phoneNumStr);
        params.put("clientId", ContextUtils.mClientId);
        getPresenter().checkUserExist(params);
    }

    @Override
    public void checkUserExistSucceed(List<LoginStatusBean> loginStatusList, LoginStatusBean bean) {
        // A null result returns early, so userExists and the submit button stay as they were.
        if (bean == null) {
            LogUtil.e("RegisterActivity: 用户查询返回值为空");
            return;
        } else {
            LogUtil.e("bean==" + bean.toString());
            // "person" reads the personal status. Every other registerType, including null, reads
            // the legal-person status.
            if("person".equals(registerType)){
                personIdenStatus = bean.getPersonIdenStatus();
                // "-1" or the WeChat flow counts as a new user; any other value, including null,
                // marks the user as existing. For example, type "person" with status "0" sets
                // userExists, shows a toast and disables submit.
                if ("-1".equals(personIdenStatus) || isWxLogin) {
                    userExists = false;
                } else {
                    userExists = true;
                    ToastUtil.myShow("该用户已存在,请前往登录。");
                }
            }else{
                legalIdenStatus = bean.getLegalIdenStatus();
                if ("-1".equals(legalIdenStatus) || isWxLogin) {
                    userExists = false;
                } else {
                    userExists = true;
                    ToastUtil.myShow("该用户已存在,请前往登录。");
                }
            }
        }
        setSubmitBtn();
    }

    @Override
    public void checkUserExistFailed(String errorCode, String msg) {
        // A failed check only logs, so the last userExists value stays in force.
        LogUtil.e("RegisterActivity" + errorCode + ":" + msg);
    }

    /**
     * 检查提交按钮是否可点击
     */
    private boolean checkSubmitBtnClickable() {
        //验证码长度
        String verifyCode = verifyCodeEdt.getText().toString().trim();
        String phoneNumStr = phoneEdt.getText().toString().trim();
        // All four conditions must hold. For example, checkbox on, no existing user, code "123456"
        // and phone "13800000000" give true; a 5-digit code gives false.
        return agreementChecked && !userExists && verifyCode.length() == 6 && isMobileNum(phoneNumStr);
    }

    /**
     * 判断手机号码是否合理
     *
     */
    public static boolean isMobileNum(String phoneNums) {
        // The length is checked before the regex, which requires a leading 1 followed by ten ASCII
        // digits. "13800000000" passes, while "23800000000" and "1380000000a" fail. A null
        // argument would throw, so initData checks isEmpty before calling it.
        if (phoneNums.length() != 11) {
            return false;
        } else {
            Pattern p = Pattern.compile("^[1]\\d{10}$");
            Matcher m = p.matcher(phoneNums);
            return m.matches();
        }
    }

    private void setSubmitBtn() {
        if (checkSubmitBtnClickable()) {
            // The background is switched together with clickability, so how the button looks
            // always matches whether it works.
            submitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_select));
            submitBtn.setClickable(true);
        } else {
            submitBtn.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_un_select));
            submitBtn.setClickable(false);
        }
    }

    /**
     * 发送eventbus事件给登录页面
     *
     * @param type
     */
    private void sendEventBusToLogin(String type) {
        // Posts the plain string as the event, so subscribers must accept a String and compare its
        // value.
        EventBus.getDefault().post(type);
    }

    /**
     * @param view   需要扩大触摸区域的view
     * @param top    向上延伸的像素值
     * @param bottom 向下延伸的像素值
     * @param left   向左延伸的像素值
     * @param right  向右延伸的像素值
     */
    public static void expandViewTouchDelegate(final View view, final int top,
                                               final int bottom, final int left, final int right) {

        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // The work is posted to the parent so it runs after layout, when getHitRect
                // returns real bounds in the parent's coordinates.
                Rect bounds = new Rect();
                // Enables the view, since a TouchDelegate only forwards touches that the delegate
                // view can handle.
                view.setEnabled(true);
                view.getHitRect(bounds);

                // Example: a hit rect of (100,200,140,240) with top 10, bottom 10, left 15 and
                // right 5 becomes (85,190,145,250).
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                // A parent holds only one TouchDelegate, so using this helper on a second child of
                // the same parent replaces the first expansion.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);

                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
