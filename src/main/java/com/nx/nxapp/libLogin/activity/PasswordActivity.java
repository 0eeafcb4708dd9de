/*
 * Lets a user either reset a forgotten password or set a login password, depending on the "from"
 * intent extra ("forgot_pwd" or "set_new"). Every server call first fetches a fresh salt and uuid
 * through getSalt, which routes by a type string to sending a verification code, setting the
 * password or resetting it. Results arrive through the SetLoginPwdView callbacks implemented here.
 * After a successful reset it logs in with the new password, caches the token and the encrypted
 * login result in ContextUtils.mCache, and then either sends the user to an authentication screen
 * or fetches, caches and announces the user info before finishing. Fields such as phone, newPwd,
 * confirmPwd, salt and uuId are shared mutable state: the text watchers and click handlers refresh
 * them, and the request builders read them later.
 */
package com.nx.nxapp.libLogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.LoginContract;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.ChoseLegalActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.base.BaseModel;
import com.nx.nxapp.libLogin.bean.LegalPersonBean;
import com.nx.nxapp.libLogin.bean.LoginResultBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.helper.Login;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.presenter.SetLoginPwdPresenter;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.Sha256Util;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;
import com.nx.nxapp.libLogin.util.dialog.LoginTwoBtnDialog;
import com.nx.nxapp.libLogin.view.CustomCountDownTimer;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BaseActivity<SetLoginPwdPresenter> implements LoginContract.SetLoginPwdView{

    private ForgetPawCallback forgetPawCallback;
    /**
     * Created lazily on the first valid code request and then reused, so later taps restart the
     * same timer instance.
     */
    private CustomCountDownTimer countDownTimer;
    /**
     * Request code for the legal-person authentication screen, matched in onActivityResult.
     */
    private int REQUEST_CODE_Authentication = 113;
    private View topView;
    private TextView mMainTilte,mMainRightTv;
    private RelativeLayout mTopBack;

    private EditText mEtNewPwd,mEtConfirmPwd,phoneEdt,codeEdt;
    private TextView submitTv;
    private Button getCodeBtn;

    /**
     * from picks the title, the code endpoint and the submit request. salt and uuId hold the
     * latest getSalt result and are reused by login and user-info decoding. toIntent records where
     * the warning dialog's right button leads.
     */
    private String userCodeType,newPwd,salt,uuId,verificationCode,legalIdenStatus,personIdenStatus, confirmPwd,phone,toIntent,from;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paw);
        invoke();
    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.top_view);
        mTopBack = findViewById(R.id.top_back);
        mMainTilte = findViewById(R.id.main_title);

        mEtNewPwd = findViewById(R.id.lib_login_paw_et_new_pwd);
        mEtConfirmPwd = findViewById(R.id.lib_login_paw_et_confirm_pwd);
        phoneEdt = findViewById(R.id.lib_login_paw_phone_edt);
        codeEdt = findViewById(R.id.lib_login_paw_code_edt);
        getCodeBtn = findViewById(R.id.lib_login_paw_code_btn);
        submitTv = findViewById(R.id.lib_login_paw_submit_tv);

        // Gives the top spacer view the full screen width and the status-bar height, with a white
        // background.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // When there is no intent, from stays null and neither branch below runs, so the intent
        // reads inside the forgot_pwd branch only happen with a non-null intent.
        if(intent !=null){
            from = intent.getStringExtra("from");
            phone = intent.getStringExtra("phone");

        }
        // Only the reset flow reads userCodeType and the two identity-status extras; LoginSuccess
        // uses them to decide whether to route to authentication.
        if("forgot_pwd".equals(from)){
            mMainTilte.setText("忘记密码");
            userCodeType = intent.getStringExtra("userCodeType");
            legalIdenStatus = intent.getStringExtra("legalIdenStatus");
             personIdenStatus = intent.getStringExtra("personIdenStatus");
        }else if("set_new".equals(from)){
            mMainTilte.setText("设置登录密码");
            // For set_new, the phone number comes from the cached user info and replaces any
            // "phone" extra, but only when that info exists.
            UserInfoBean userInfoBean = UserInfoUtils.getUserInfo();
            if(userInfoBean!=null){
                phone = userInfoBean.getPhoneNo();
            }
        }
        phoneEdt.setText(phone);
        mTopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeated taps so one press cannot trigger two navigations or two
                // requests.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });

        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                phone = phoneEdt.getText().toString().trim();
                // A valid number is 11 characters long and starts with "1". For example,
                // "13800000000" passes, while the 10-character "1380000000" and "23800000000"
                // fail. Digits are not checked otherwise.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11 && phone.startsWith("1")) {
                    // The countdown starts before the salt is fetched, so the button is locked for
                    // 60000 ms ticking every 1000 ms whatever the outcome of the request.
                    if(countDownTimer == null){
                        countDownTimer = new CustomCountDownTimer(PasswordActivity.this, 60000, 1000, getCodeBtn );
                    }
                        countDownTimer.onStart();
                        countDownTimer.onTick(60000);
                    // The "getCode" type makes getSalt call sendVerifyCode once the salt and uuid
                    // arrive.
                    getSalt("getCode");
                } else {
                    LoginUtils.showToast(PasswordActivity.this, "请输入正确的手机号", R.mipmap.toast_warn);
                }
            }
        });

        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Hides the soft keyboard before any toast or loading dialog appears.
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                newPwd = mEtNewPwd.getText().toString().trim();
                confirmPwd = mEtConfirmPwd.getText().toString().trim();
                phone = phoneEdt.getText().toString().trim();
                verificationCode = codeEdt.getText().toString().trim();
                //判断第一次输入的密码是否至少8位，字母+数字
                if (newPwd.length() < 8 || !newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")) {
                    LoginUtils.showToast(PasswordActivity.this,"新密码格式输入有误", R.mipmap.toast_warn);
                }
                //判断第一次输入和第二次输入密码一致性
                else if (newPwd.length() >= 8 && newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")
                        && !newPwd.equals(confirmPwd)) {
                    LoginUtils.showToast(PasswordActivity.this,"两次输入密码不一致", R.mipmap.toast_warn);
                } else if (newPwd.length() >= 8 && newPwd.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")
                        && newPwd.equals(confirmPwd)) {
                    // The phone and code are checked only after both passwords are valid and
                    // equal. The code must be exactly 6 characters.
                    if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
                        LoginUtils.showToast(PasswordActivity.this, "请输入正确的手机号", R.mipmap.toast_warn);
                    }else if(TextUtils.isEmpty(verificationCode)|| verificationCode.length() != 6){
                        LoginUtils.showToast(PasswordActivity.this, "请输入正确的验证码", R.mipmap.toast_warn);
                    } else {
                        // Passes the flow name as the getSalt type, so "forgot_pwd" leads to
                        // forgetPaw and "set_new" to setLoginPaw. Any other value sends nothing.
                        getSalt(from);
                    }


                }
            }
        });

        phoneEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // All four watchers run the same check on every edit. judgeSubmit also refreshes
                // the shared input fields, and the submit view is only clickable while the check
                // passes.
                if(judgeSubmit()){
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setClickable(true);
                }else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setClickable(false);
                }
            }
        });

        codeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(judgeSubmit()){
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setClickable(true);
                }else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setClickable(false);
                }
            }
        });

        mEtNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(judgeSubmit()){
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setClickable(true);
                }else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setClickable(false);
                }
            }
        });
        mEtConfirmPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(judgeSubmit()){
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setClickable(true);
                }else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setClickable(false);
                }
            }
        });
    }

    /**
     * Every request path goes through here, so each send, set or reset uses a salt and uuid
     * fetched just before it. An unrecognised type stores the values but sends nothing.
     */
    private void getSalt(final String type) {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                // Kept in fields because loginByPaw and getUserInfoSuccess reuse this same pair
                // after the reset succeeds.
                salt = saltBean.salt;
                uuId = saltBean.uuid;
                if("forgot_pwd".equals(type)){
                    forgetPaw(salt, uuId);
                }else if("set_new".equals(type)){
                    setLoginPaw(salt, uuId);
                }else if("getCode".equals(type)){
                    sendVerifyCode();
                }
            }

            // On failure the message is shown and the loading dialog is not opened; a started
            // countdown keeps running with no code sent.
            @Override
            public void error(String msg) {
                ToastUtil.myShow(msg);
            }
        });
    }

    private void sendVerifyCode(){
        Map<String, String> sendMap = new HashMap<>();
        sendMap.put("","");
        sendMap.put("mobileNo", phone);
        // The mobile number is encrypted with the current salt and uuid through
        // SaltUtils.desEncode before being wrapped as the request body.
        RequestBody requestBody = RequestBodyUtil.creat(SaltUtils.desEncode(sendMap, salt, uuId));

        Flowable sendFlow = null;
        // The set-password flow and the reset flow use different send endpoints.
        if("set_new".equals(from)){
            sendFlow=   BaseModel.get().getRemote().sendVerifyCode(requestBody);
        }else if("forgot_pwd".equals(from)){
            sendFlow=   BaseModel.get().getRemote().sendVCForCode(requestBody);
        }

        // The loading dialog opened here is closed by whichever of the two send callbacks runs.
        DialogUtils.showLoading(PasswordActivity.this,"");
        getPresenter().sendVerifyCode(sendFlow);

    }

    /**
     * GetVerificationCodeSendSuccess
     */
    @Override
    public void GetVerificationCodeSendSuccess(List list, Object result) {
        // Success only confirms the send with a toast; the countdown keeps running.
        DialogUtils.closeLoadingDialog();
        ToastUtil.myShow("验证码发送成功");
    }

    @Override
    public void GetVerificationCodeSendFail(String code, String msg) {
        // Logs only the code and shows a fixed failure message; the server's msg is not shown.
        DialogUtils.closeLoadingDialog();
        LogUtil.e("失败" + code);
        ToastUtil.myShow("验证码发送失败");
    }

    /**
     * 重置密码
     * @param salt
     * @param uuid
     */
    private void setLoginPaw(String salt, String uuid) {

        // The new password is sent as its SHA-256 hash under "userCode", alongside the typed code
        // and the shared client id.
        Map<String, String> map = new HashMap<>();
        map.put("userCode", Sha256Util.getSHA256(newPwd));
        map.put("verifyCode",codeEdt.getText().toString().trim());
        map.put("clientId", ContextUtils.mClientId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(map);
        String desEncodeStr;
        Map<String, String> params = null;
        try {
            // Two-layer encoding: the JSON is 3DES-encoded, the salt is appended to that text, and
            // the combined string is encoded again. The uuid travels in clear next to it, and
            // "isEncode" marks the body as encrypted.
            desEncodeStr = AndroidDes3Util.encode(jsonStr) + salt;
            params = new HashMap<>();
            params.put("uuid", uuid);
            params.put("encStr", AndroidDes3Util.encode(desEncodeStr));
            params.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Closed in SetLoginPwdPwdSuccess or SetLoginPwdFail.
        DialogUtils.showLoading(PasswordActivity.this,"");
        getPresenter().setLoginPwd(params);
    }

    /**
     * SetLoginPwd
     */
    @Override
    public void SetLoginPwdPwdSuccess(List list, Object result) {
        DialogUtils.closeLoadingDialog();
        // The plaintext new password is handed to the callback obtained from Login, and then the
        // screen closes.
        Login.getSetNewPawCallback().setNewPawSuccess(newPwd);
        LoginUtils.showToast(PasswordActivity.this, "密码设置成功", R.mipmap.toast_finish);
        finish();
    }

    @Override
    public void SetLoginPwdFail(String code, String msg) {
        DialogUtils.closeLoadingDialog();
        LogUtil.e("retMessage==" + msg);
        // Reports the server code and message to the Login callback but keeps the screen open so
        // the user can retry.
        Login.getSetNewPawCallback().setNewPawFaild(code, msg);
        LoginUtils.showToast(PasswordActivity.this, "密码设置失败", R.mipmap.toast_warn);
    }

    /**
     * 更改密码
     */
    private void forgetPaw(String salt, String uuid) {
        // Uses confirmPwd, which the submit check guarantees equals newPwd. Unlike setLoginPaw,
        // encryption here is delegated wholly to SaltUtils.desEncode.
        Map<String, String> map = new HashMap<>();
        map.put("mobileNo", phone);
        map.put("userCode", Sha256Util.getSHA256(confirmPwd));
        map.put("verifyCode",codeEdt.getText().toString().trim());
        Map<String, String> params = SaltUtils.desEncode(map, salt, uuid);


        DialogUtils.showLoading(PasswordActivity.this,"");
        if (params != null) {
            getPresenter().forgetPaw(params);
        }


    }

    /**
     * ForgetPasswordConfirm
     * @param list
     * @param result
     */
    @Override
    public void ForgetPasswordConfirmSuccess(List list, Object result) {
        // A successful reset chains straight into a password login that reuses the same salt and
        // uuid, without fetching new ones.
        DialogUtils.closeLoadingDialog();
        loginByPaw();
    }

    @Override
    public void ForgetPasswordConfirmFail(String code, String msg) {
        DialogUtils.closeLoadingDialog();
        // Shows the server message as is and leaves the inputs for another attempt.
        ToastUtil.myShow(msg);
    }

    /**
     * 密码登录
     */
    private void loginByPaw() {
        Map<String, String> map = new HashMap<>();
        // Login sends the same hashed password as the reset, with loginType "0" and the
        // userCodeType taken from the intent extra.
        map.put("mobileNo", phone);
        map.put("userCode", Sha256Util.getSHA256(confirmPwd));
        map.put("loginType", "0");
        map.put("userCodeType", userCodeType);
        Map<String, String> params = SaltUtils.desEncode(map, salt, uuId);

        DialogUtils.showLoading(PasswordActivity.this, "");
        getPresenter().login(params);
    }

    /**
     * 登录成功
     * @param list
     * @param result
     */
    @Override
    public void LoginSuccess(List list, Object result) {

        // The raw result is turned into a LoginResultBean by serialising it to JSON and parsing
        // that back. The full result is also 3DES-encoded and cached as "h5Back", and the token is
        // cached in clear.
        if (result != null) {

            Gson gson = new Gson();
            LoginResultBean loginResultBean = new Gson().fromJson(gson.toJson(result), LoginResultBean.class);
            String encryptObj;
            try {
                encryptObj = AndroidDes3Util.encode(gson.toJson(result));
                ContextUtils.mCache.put("h5Back", encryptObj);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String token = loginResultBean.getAuthorization();
            ContextUtils.mCache.put("token", token);
            // Legal-person logins ("2") check personal verification first and legal verification
            // second. For example, personIdenStatus "0" routes to personal authentication even
            // when legalIdenStatus is also "0". A legalIdenStatus other than "0" or "1" ends the
            // flow here.
            if ("2".equals(userCodeType)) {
                //法人登录
                if ("0".equals(personIdenStatus)) {
                    // Starts fetching user info with a route tag and shows the warning dialog.
                    // toIntent set here decides what the dialog's right button opens.
                    LoginUtils.getUserInfo(PasswordActivity.this, salt, uuId, "person_auth");
                    toIntent = "person_auth";
                    showWarningDialog("该用户未实名认证,请前往实名认证");

                } else if ("0".equals(legalIdenStatus)) {
                    LoginUtils.getUserInfo(PasswordActivity.this, salt, uuId, "legal_auth");
                    toIntent = "legal_auth";
                    showWarningDialog("该用户未法人认证,请前往法人认证");

                } else if ("1".equals(legalIdenStatus)) {
                    //已认证
                    List<LegalPersonBean> legalPersonInfoList = loginResultBean.legalPersonInfoList;

                    LogUtil.e("legals==" + legalPersonInfoList);
                    cacheLegalInfo(legalPersonInfoList);

                }
            } else {
                //个人登录
                userCodeType = "1";
                getUserInfo(uuId);
            }
        }
    }

    @Override
    public void LoginFail(String code, String msg) {
       // Only shows the message; the reset has already succeeded at this point.
       ToastUtil.myShow(msg);
    }




@Override
protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
    // A RESULT_OK from authentication closes this screen. Any other result clears the cached login
    // result, token and user info written during login.
    if (requestCode == REQUEST_CODE_Authentication){
        if (resultCode == Activity.RESULT_OK) {
            finish();
        }else {
            ContextUtils.mCache.remove("h5Back");
            ContextUtils.mCache.remove("token");
            ContextUtils.mCache.remove("userInfo");
        }
    }
}

    /**
     * 弹框（success: 去认证 或 去注册)
     *
     * @param msg
     */
    private void showWarningDialog(String msg) {
        // Pressing "right" opens the screen named by toIntent and always finishes. Any other
        // result finishes and clears the cached login data only for legal-person logins; personal
        // logins stay on this screen.
        LoginTwoBtnDialog twoBtnDialog = new LoginTwoBtnDialog(PasswordActivity.this, "", "");
        twoBtnDialog.setMessage(msg);
        twoBtnDialog.setDissListener(new LoginTwoBtnDialog.CommonTwoListener() {
            @Override
            public void onDismiss(String result) {
                if ("right".equals(result)) {
                    if (!TextUtils.isEmpty(toIntent)) {
                        if ("register".equals(toIntent)) {
                            Intent intent = new Intent(PasswordActivity.this, RegisterActivity.class);
                            // The register screen is told whether to register a legal person or a
                            // person, based on userCodeType.
                            if ("2".equals(userCodeType)) {
                                intent.putExtra("registerType", "legal_person");
                            } else {
                                intent.putExtra("registerType", "person");
                            }
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else if ("person_auth".equals(toIntent)) {
                            startActivity(new Intent(PasswordActivity.this, VerificationIDActivity.class));
                            if ("2".equals(userCodeType)) {
                                // Marks the cache so the personal verification screen can tell it
                                // was reached from a legal-person login.
                                ContextUtils.mCache.put("fromType", "login_person_auth");
                            }
                        } else if ("legal_auth".equals(toIntent)) {
                            // Opened for a result so onActivityResult can react to the outcome
                            // with REQUEST_CODE_Authentication.
                            startActivityForResult(new Intent(PasswordActivity.this, AuthenticationActivity.class)
                                    .putExtra("from", "Login"), REQUEST_CODE_Authentication);
                            ContextUtils.mCache.put("fromType", "login_person_auth");
                        }
                    }
                    finish();
                } else {
                    if ("2".equals(userCodeType)) {
                        ContextUtils.mCache.remove("h5Back");
                        ContextUtils.mCache.remove("token");
                        ContextUtils.mCache.remove("userInfo");
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 法人信息处理
     *
     * @param legalList
     */
    private void cacheLegalInfo(List<LegalPersonBean> legalList) {

        // Exactly one legal person is cached as encrypted JSON and logged in directly. A null or
        // empty list, or a list with more than one entry, sends the user to ChoseLegalActivity
        // instead.
        if (legalList != null && legalList.size() > 0) {
            if (legalList.size() == 1) {
                LegalPersonBean legalPersonBean = legalList.get(0);
                String s;
                try {
                    s = AndroidDes3Util.encode(new Gson().toJson(legalPersonBean));
                    ContextUtils.mCache.put("legal_person_msg", s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set so getUserInfoSuccess records loginType "2" for this login.
                userCodeType = "2";
                //法人登录
                getUserInfo(uuId);
            } else {
                //通过选择法人列表返回
                startActivity(new Intent(this, ChoseLegalActivity.class));

            }
        } else {
            //通过选择法人列表返回
            startActivity(new Intent(this, ChoseLegalActivity.class));

        }
    }

    private void getUserInfo(String uuid) {
        // The response arrives in getUserInfoSuccess, which decodes it with the salt from the same
        // getSalt call as this uuid.
        getPresenter().getUserInfo(uuid);

    }

    /**
     *  getUserInfo
     * @param list
     * @param result
     */
    @Override
    public void getUserInfoSuccess(List list, String result) {
        // An empty result is ignored, and any decode, parse or encode exception is swallowed.
        // Either way the activity stays open with no event sent.
        if (!TextUtils.isEmpty(result)) {
            try {
                Gson gson = new Gson();
                // Decoded with the stored salt, parsed into a UserInfoBean, serialised again, and
                // cached 3DES-encoded under "userInfo".
                String decodeStr = SaltUtils.decodeString(result, salt);
                UserInfoBean userInfoBean = gson.fromJson(decodeStr, UserInfoBean.class);
                String userInfoJson = new Gson().toJson(userInfoBean);
                String encode = AndroidDes3Util.encode(userInfoJson);
                ContextUtils.mCache.put("userInfo", encode);
                // loginType is "1" only for personal logins; every other userCodeType is recorded
                // as "2".
                if ("1".equals(userCodeType)) {
                    ContextUtils.mCache.put("loginType", "1");
                } else {
                    ContextUtils.mCache.put("loginType", "2");
                }
                sendEvent();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getUserInfoFail(String code, String msg) {
        // Only shows the message. The token and login result cached in LoginSuccess stay in place.
        ToastUtil.myShow(msg);
    }

    private void sendEvent() {

        // Posted as a plain String on the default bus, so subscribers must accept a String
        // parameter to receive it.
        EventBus.getDefault().post("loginSuccessInForgetPassWord");

    }

    private boolean judgeSubmit(){
        // Refreshes the shared fields from the inputs, so later requests use whatever the watchers
        // last read.
        newPwd = mEtNewPwd.getText().toString().trim();
        confirmPwd = mEtConfirmPwd.getText().toString().trim();
        phone = phoneEdt.getText().toString().trim();
        verificationCode = codeEdt.getText().toString().trim();

        // Checks only presence and lengths: an 11-character phone starting with "1", a 6-character
        // code, and both passwords at least 8 characters. Letter/digit mix and equality are left
        // to the submit handler. For example, "aaaaaaaa" in both password fields enables the
        // button but is rejected on submit.
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")||TextUtils.isEmpty(verificationCode)||verificationCode.length() != 6
                ||TextUtils.isEmpty(newPwd)||newPwd.length() < 8 ||TextUtils.isEmpty(confirmPwd)||confirmPwd.length() < 8){
            return false;
        }else {
            return true;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Runs again when returning to this screen, so the button state matches any text kept in
        // the inputs.
        if(judgeSubmit()){
            submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
            submitTv.setClickable(true);
        }else {
            submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
            submitTv.setClickable(false);
        }
    }

    public ForgetPawCallback getForgetPawCallback() {
        return forgetPawCallback;
    }

    /**
     * Callback shape for a reset outcome: success carries a message, and failure carries a code
     * and a message.
     */
    public interface ForgetPawCallback {
        void forgetPawSuccess(String msg);

        void forgetPawFailed(String code, String msg);
    }

}
