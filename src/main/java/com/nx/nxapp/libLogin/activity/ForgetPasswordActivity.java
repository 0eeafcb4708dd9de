/*
 * Lets a user set a new password and then optionally logs them in with it. A submit click
 * validates the two fields, then getSalt fetches a salt and uuid before setNewPaw sends the
 * SHA-256 hash, encoded with them, to the presenter. The presenter reports back through the
 * LoginContract callbacks. When the activity was opened with from "forgot_pwd", a successful reset
 * starts a password login that reuses the same salt and uuid. The login result then leads to a
 * verification dialog, a legal-person chooser, or a user-info fetch whose decoded result is cached
 * encrypted. A success event is posted and the screen closes.
 */
package com.nx.nxapp.libLogin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.nx.nxapp.libLogin.bean.LegalPersonBean;
import com.nx.nxapp.libLogin.bean.LoginResultBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.presenter.ForgetPasswordPresenter;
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
import com.nx.nxapp.libLogin.util.dialog.LoginTwoBtnDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The presenter calls back the ConfirmSuccess/Fail, LoginSuccess/Fail and getUserInfoSuccess/Fail
 * methods. Each call moves the flow one step further.
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements LoginContract.ForgetPasswordView {
    private View topView;

    private RelativeLayout topBack;

    private TextView mainTitle;

    private EditText newPawEdt, confirmPawEdt;
    private TextView submitTv;

    /**
     * The first five values come from intent extras. toIntent is set in LoginSuccess and read when
     * the dialog closes. newPaw is kept after submit so the login can reuse it.
     */
    private String from, phone, userCodeType, legalIdenStatus, personIdenStatus, toIntent, newPaw, confirmPaw;
    /**
     * Matched against requestCode in onActivityResult when AuthenticationActivity returns.
     */
    private int REQUEST_CODE_Authentication = 103;
    /**
     * Filled by getSalt and reused by setNewPaw, loginByPaw, getUserInfo and the decoding in
     * getUserInfoSuccess.
     */
    private String salt, uuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        invoke();

    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.top_view);
        topBack = findViewById(R.id.top_back);
        mainTitle = findViewById(R.id.main_title);
        newPawEdt = findViewById(R.id.forget_paw_new_edt);
        confirmPawEdt = findViewById(R.id.forget_paw_confirm_edt);
        submitTv = findViewById(R.id.forget_paw_submit_tv);
        // Sizes the top spacer to the full screen width and the status bar height.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));
        mainTitle.setText("忘记密码");
        // The button starts disabled until one of the text watchers sees input.
        submitTv.setEnabled(false);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Without an intent these fields stay null. A null from then makes a successful reset just
        // finish instead of logging in.
        if (intent != null) {
            from = intent.getStringExtra("from");
            phone = intent.getStringExtra("phone");
            userCodeType = intent.getStringExtra("userCodeType");
            legalIdenStatus = intent.getStringExtra("legalIdenStatus");
            personIdenStatus = intent.getStringExtra("personIdenStatus");
        }
        newPawEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is disabled only while both fields are empty, so typing in either one
                // enables it. The format is checked on click, not here.
                if (TextUtils.isEmpty(newPawEdt.getText()) && TextUtils.isEmpty(confirmPawEdt.getText())) {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setEnabled(false);
                } else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPawEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same check as the first watcher, because either field can change. Each watcher
                // looks at both fields.
                if (TextUtils.isEmpty(newPawEdt.getText()) && TextUtils.isEmpty(confirmPawEdt.getText())) {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_un_select));
                    submitTv.setEnabled(false);
                } else {
                    submitTv.setBackground(getResources().getDrawable(R.drawable.bg_btn_select));
                    submitTv.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that ClickUtil treats as too fast, so a double tap cannot trigger
                // the action twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                onBackPressed();
            }
        });
        submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Hides the soft keyboard before any toast or request.
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // Both values are trimmed, so spaces at the ends never count toward the length or
                // the comparison.
                newPaw = newPawEdt.getText().toString().trim();
                confirmPaw = confirmPawEdt.getText().toString().trim();
                // Needs at least 8 characters and at least one letter and one digit, in either
                // order. For example "abcd1234" passes, "abcdefgh" fails for lack of a digit, and
                // "ab12" fails on length.
                if (newPaw.length() < 8 || !newPaw.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*")) {
                    LoginUtils.showToast(ForgetPasswordActivity.this, "新密码格式输入有误", R.mipmap.toast_warn);
                }
                // This branch only runs when the format is valid, so a click shows at most one of
                // the two warnings.
                if (newPaw.length() >= 8 && newPaw.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*") && !newPaw.equals(confirmPaw)) {
                    LoginUtils.showToast(ForgetPasswordActivity.this, "两次输入密码不一致", R.mipmap.toast_warn);
                }
                // Only a valid, matching password goes on to fetch a salt.
                if (newPaw.length() >= 8 && newPaw.matches(".*[a-zA-Z].*[0-9].*|.*[0-9].*[a-zA-Z].*") && newPaw.equals(confirmPaw)) {
                    getSalt();
                }
            }
        });
    }

    /**
     * A fresh salt and uuid are fetched before each submit. On error the message is shown and the
     * button stays usable.
     */
    private void getSalt() {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                // Both fields are stored before setNewPaw, because it and the later login read
                // them.
                salt = saltBean.salt;
                uuId = saltBean.uuid;
                setNewPaw();
            }

            @Override
            public void error(String errorMsg) {
                ToastUtil.myShow(errorMsg);
            }
        });
    }

    /**
     * 设置新密码
     */
    private void setNewPaw() {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", phone);
        // Only the SHA-256 hash of the password goes into the map, and SaltUtils then encodes the
        // whole map with salt and uuid. If the encoding returns null, no request is sent.
        params.put("userCode", Sha256Util.getSHA256(newPaw));
        Map<String, String> encryParams = SaltUtils.desEncode(params, salt, uuId);
        if (encryParams != null) {
            getPresenter().setNewPaw(encryParams);
        }
    }

    @Override
    public void ForgetPasswordConfirmSuccess(List list, Object data) {
        ToastUtil.myShow("新密码设置成功");
        // Only an activity opened with from "forgot_pwd" logs in automatically. Any other origin
        // just closes after the success toast.
        if ("forgot_pwd".equals(from)) {
            loginByPaw();
        } else {
            finish();
        }
    }

    @Override
    public void ForgetPasswordConfirmFail(String retcode, String retmessage) {
        // The return code is only logged, and the user sees the server message.
        LogUtil.e("retCode==" + retcode);
        ToastUtil.myShow(retmessage);
    }

    /**
     * 密码登录
     */
    private void loginByPaw() {
        Map<String, String> params = new HashMap<>();
        params.put("mobileNo", phone);
        params.put("userCode", Sha256Util.getSHA256(newPaw));
        // Uses login type "0" and the same password hash as the reset. It is encoded with the salt
        // and uuid already fetched, without a new getSalt call.
        params.put("loginType", "0");
        params.put("userCodeType", userCodeType);

        Map<String, String> encryParams = SaltUtils.desEncode(params, salt, uuId);
        DialogUtils.showLoading(this, "");
        getPresenter().login(encryParams);
    }

    @Override
    public void LoginSuccess(List list, Object data) {
        if (data != null) {
            Gson gson = new Gson();
            // The data object is serialized to JSON and parsed again, so it maps onto
            // LoginResultBean whatever its runtime type is.
            LoginResultBean resultBean = new Gson().fromJson(gson.toJson(data), LoginResultBean.class);
            LogUtil.e("resultBean==" + resultBean.toString());
            String authorization = resultBean.getAuthorization();
            /*存储用户信息*/
            ContextUtils.mCache.put("token", authorization);
            // For type "2" the personal status is checked before the legal one. For example,
            // personIdenStatus "1" with legalIdenStatus "0" leads to the legal-auth dialog. A
            // legal status other than "0" or "1" leads to no further step.
            if ("2".equals(userCodeType)) {
                if ("0".equals(personIdenStatus)) { // 个人是否认证
                    // The user-info fetch starts while the dialog is shown, and toIntent records
                    // which screen the dialog's right button opens.
                    LoginUtils.getUserInfo(this, salt, uuId, "person_auth");
                    toIntent = "person_auth";
                    showWarningDialog("该用户未实名认证,请前往实名认证");
                } else {
                    if ("0".equals(legalIdenStatus)) { //说明是法人，且未实名认证
                        LoginUtils.getUserInfo(this, salt, uuId, "legal_auth");
                        toIntent = "legal_auth";
                        showWarningDialog("该用户未法人认证,请前往法人认证");
                    } else if ("1".equals(legalIdenStatus)) { //法人审核状态 0 未认证, 1 已认证
                        // The list is printed before cacheLegalInfo checks it for null.
                        List<LegalPersonBean> legals = resultBean.legalPersonInfoList;
                        LogUtil.e("legals==" + String.valueOf(legals));
                        cacheLegalInfo(legals);
                    }
                }
            } else {
                // Every other type is set to "1", so getUserInfoSuccess later stores loginType
                // "1".
                userCodeType = "1";
                getUserInfo(uuId);
            }
        }
    }

    @Override
    public void LoginFail(String retcode, String retmessage) {
        ToastUtil.myShow(retmessage);
    }

    /**
     * 提示界面
     */
    private void showWarningDialog(String s) {
        LoginTwoBtnDialog dialog = new LoginTwoBtnDialog(this, "", "");
        dialog.setMessage(s);
        dialog.setDissListener(new LoginTwoBtnDialog.CommonTwoListener() {
            @Override
            public void onDismiss(String result) {
                // On "right" the activity opens the screen chosen by toIntent, then finishes in
                // every case, even when toIntent is empty.
                if ("right".equals(result)) {
                    if (!TextUtils.isEmpty(toIntent)) {
                        if ("register".equals(toIntent)) { // 是否注册
                            Intent intent = new Intent(ForgetPasswordActivity.this, RegisterActivity.class);
                            if ("2".equals(userCodeType)) {
                                intent.putExtra("registerType", "legal_person");
                            } else {
                                intent.putExtra("registerType", "person");
                            }
                            intent.putExtra("phone", phone);
                            startActivity(intent);
                        } else if ("person_auth".equals(toIntent)) {
                            Intent intent = new Intent(ForgetPasswordActivity.this, VerificationIDActivity.class);
                            startActivity(intent);
                            if ("2".equals(userCodeType)) { // 企业
                                // The fromType marker is cached only for type "2" users on the
                                // personal-verification path.
                                ContextUtils.mCache.put("fromType", "login_person_auth");
                            }
                        } else if ("legal_auth".equals(toIntent)) {
                            Intent intent = new Intent(ForgetPasswordActivity.this, AuthenticationActivity.class);
                            intent.putExtra("from", "Login");
                            startActivityForResult(intent, REQUEST_CODE_Authentication);
                            // The legal-auth path always caches the marker, after starting
                            // AuthenticationActivity for a result.
                            ContextUtils.mCache.put("fromType", "login_person_auth");
                        }
                    }
                    finish();
                } else {
                    // On the other button, a type "2" user loses the cached h5Back, token and
                    // userInfo, and the screen closes. For other types the dialog just closes and
                    // the screen stays.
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

    private void cacheLegalInfo(List<LegalPersonBean> legals) {
        // Exactly one legal person is cached as encrypted JSON and the flow goes on to user info
        // as type "2". A null, empty or multi-entry list opens ChoseLegalActivity, and this screen
        // stays open.
        if (legals != null && legals.size() > 0) {
            if (legals.size() == 1) {
                LegalPersonBean legalPersonBean = legals.get(0);
                try {
                    String s = new Gson().toJson(legalPersonBean);
                    String encode = AndroidDes3Util.encode(s);
                    ContextUtils.mCache.put("legal_person_msg", encode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                userCodeType = "2";
                getUserInfo(uuId);
            } else {
                startActivity(new Intent(this, ChoseLegalActivity.class));
            }
        } else {
            startActivity(new Intent(this, ChoseLegalActivity.class));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String uuId) {
        getPresenter().getUserInfo(uuId);
    }

    @Override
    public void getUserInfoSuccess(List list, String result) {
        // An empty result leaves the screen open and caches nothing.
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new Gson();
            try {
                // The response is decoded with the salt from getSalt, re-serialized, and stored
                // DES3-encoded under "userInfo".
                String json = SaltUtils.decodeString(result, salt);
                UserInfoBean userInfoBean = gson.fromJson(json, UserInfoBean.class);
                LogUtil.e("getUserInfo userInfoBean==" + userInfoBean.toString());

                String userInfoJson = new Gson().toJson(userInfoBean);

                String encode = AndroidDes3Util.encode(userInfoJson);

                ContextUtils.mCache.put("userInfo", encode);
                // loginType follows userCodeType. Type "1" stores "1", and any other value stores
                // "2".
                if ("1".equals(userCodeType)) {
                    ContextUtils.mCache.put("loginType", "1");
                } else {
                    ContextUtils.mCache.put("loginType", "2");
                }
                // The event is posted before the screen closes. An exception earlier in the try
                // block skips both steps.
                sendEvent();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getUserInfoFail(String retcode, String retmessage) {
        ToastUtil.myShow(retmessage);
    }

    private void sendEvent() {
        // Posts a plain String event on the default EventBus. Subscribers that take a String
        // receive "loginSuccessInForgetPassWord".
        EventBus.getDefault().post("loginSuccessInForgetPassWord");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RESULT_OK closes the screen. Any other result clears the cached h5Back, token and
        // userInfo, the same keys the dialog's cancel path removes.
        if (requestCode == REQUEST_CODE_Authentication) { // 审核状态
            if (resultCode == RESULT_OK) {
                finish();
            } else {
                ContextUtils.mCache.remove("h5Back");
                ContextUtils.mCache.remove("token");
                ContextUtils.mCache.remove("userInfo");
            }
        }
    }
}
