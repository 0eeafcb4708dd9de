/*
 * Runs a legal-person verification screen. The user enters an entity name and credit code and
 * picks an entity type, while the person's name, ID number and certificate type come from the
 * stored user info. Submitting first fetches a salt and uuid, then encrypts the fields with them
 * and posts them to the server. The result is routed by the "from" intent extra and the cached
 * "fromType" value: to a third-party callback, a chooser screen, a result screen, or an activity
 * result. The back arrow and the hardware back key both post a login event based on "fromType"
 * before leaving.
 */
package com.nx.nxapp.libLogin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.bean.UserInfoBean;
import com.nx.nxapp.libLogin.helper.Authentication;
import com.nx.nxapp.libLogin.helper.AuthenticationPopWindowHelper;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 法人认证
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * View references bound in initView; they stay null until that runs, so initData and the
     * listeners rely on it running first.
     */
    View topView;
    RelativeLayout topBack;
    TextView mainTitle;
    EditText enterpriseName;
    EditText creditCodeEdt;
    TextView enterpriseType;
    TextView idCardTv;
    TextView cardTypeTv;
    TextView nextTv;
    TextView nameEdt;

    /**
     * entName and uniCode are refreshed by the text watchers and again on submit. entType is set
     * only by the type picker, so it stays null until the user picks an option.
     */
    private String entName, entType, uniCode;
    /**
     * Server code for the certificate type, taken from the stored user info; it stays null when no
     * user info exists and is then sent as a null parameter.
     */
    private String certTypeCode;
    /**
     * Caller tag from the intent extra "from"; it decides where a success or failure leads.
     */
    private String from;
    /**
     * Static, so the salt and uuid from the last fetch are shared by every instance of this screen
     * until the next fetch replaces them.
     */
    private static String salt;
    private static String uuId;
    private String personCode;
    private String personName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before invoke() so any later findViewById lookups resolve against this
        // screen's views.
        setContentView(R.layout.activity_lib_authenauthentication);
        invoke();
    }

    @Override
    protected void initView() {

        topView = findViewById(R.id.top_view);
        topBack = findViewById(R.id.top_back);
        mainTitle = findViewById(R.id.main_title);
        enterpriseName = findViewById(R.id.authentication_enterprise_name);
        creditCodeEdt = findViewById(R.id.authentication_credit_code);

        nextTv = findViewById(R.id.authentication_credit_submit_tv);
        nameEdt = findViewById(R.id.authentication_name_tv);
        idCardTv = findViewById(R.id.authentication_id_card_tv);
        enterpriseType = findViewById(R.id.authentication_enterprise_type);
        cardTypeTv = findViewById(R.id.authentication_card_type_tv);

        mainTitle.setText("法人认证");
        // Sizes the top spacer view to the full screen width and the status bar height, so the
        // title bar sits below the status bar.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));

    }

    @Override
    protected void initData() {

        final Intent intent = getIntent();
        if (null != intent) {
            from = intent.getStringExtra("from");
        }

        // Fills the person fields from the stored user info. The user does not type these; the
        // submit step reads them back from these views.
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfo();
        if (userInfoBean != null) {
            nameEdt.setText(userInfoBean.getCustName());
            idCardTv.setText(userInfoBean.getCertNo());
            cardTypeTv.setText(userInfoBean.certType);

            certTypeCode = userInfoBean.certTypeCode;
        }

        // Snapshots the person fields for the button-background check below; entName, uniCode and
        // entType have not been set by this point.
        personCode = idCardTv.getText().toString().trim();
        personName = nameEdt.getText().toString().trim();
        if (!TextUtils.isEmpty(entName) && !TextUtils.isEmpty(uniCode) && !TextUtils.isEmpty(entType)
                && !TextUtils.isEmpty(personName) && !TextUtils.isEmpty(personCode) && TextUtils.isEmpty(personCode)) {
            nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn));
        } else {
            nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn_dark));
        }

        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "fromType" is a cache value shared with the login flow. sendEventBusToLogin
                // removes it, so a matching event is posted only while the value is still stored.
                String type = ContextUtils.mCache.getAsString("fromType");
                if ("login_person_auth".equals(type)) {
                    sendEventBusToLogin("person_authen_fail");
                }
                if ("login_people_auth".equals(type)) {
                    sendEventBusToLogin("person_authen_success");
                }

                onBackPressed();
            }
        });

        // The picker offers three options. The first sets entType to "C01", the second to "C02"
        // and the third to "C03", and the label shows the chosen text.
        enterpriseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard so it does not cover the pop-up window.
                hideKeyBord(enterpriseType);
                LoginUtils.showPopWindow(AuthenticationActivity.this, "企业法人", "社会组织法人", "事业单位法人", new AuthenticationPopWindowHelper() {
                    @Override
                    public void topItem(String itemtext) {
                        enterpriseType.setText(itemtext);
                        entType = "C01";
                    }

                    @Override
                    public void middleItem(String middleItem) {
                        enterpriseType.setText(middleItem);
                        entType = "C02";
                    }

                    @Override
                    public void bottomItem(String bottomItem) {
                        enterpriseType.setText(bottomItem);
                        entType = "C03";
                    }
                });
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-reads every field at tap time, so the request uses what is on screen rather
                // than the last watcher value.
                entName = enterpriseName.getText().toString().trim();
                uniCode = creditCodeEdt.getText().toString().trim();
                personCode = idCardTv.getText().toString().trim();
                personName = nameEdt.getText().toString().trim();
                /*1.验证完整性*/
                if (TextUtils.isEmpty(entName) || TextUtils.isEmpty(uniCode) || TextUtils.isEmpty(entType)) {
                    ToastUtil.myShow("请填写完整法人相关信息");
                } else {
                    /*1.防止重复点击*/
                    if (ClickUtil.isFastClick()) return;

                    getSalt();
                }
            }
        });

    }

    /**
     * 获取盐值和uuid
     */
    private void getSalt() {
        // The request is only sent once a salt and uuid arrive. If fetching them fails, the error is
        // shown and the user can tap submit again.
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean bean) {
                // The salt and uuid are stored before the request is built, because
                // legalPersonAuthentication reads them from the static fields.
                salt = bean.salt;
                uuId = bean.uuid;
                legalPersonAuthentication();
            }

            @Override
            public void error(String message) {
                ToastUtil.myShow(message);
            }
        });
    }

    /**
     * 法人用户认证
     */
    private void legalPersonAuthentication() {

        /*1.请求参数*/
        Map<String, String> params = new HashMap();
        try {
            // The entity name and person name are URL-encoded before encryption; the credit code,
            // ID number and type codes are sent as entered.
            params.put("entName", URLEncoder.encode(entName));
            params.put("uniCode", uniCode);
            params.put("personName", URLEncoder.encode(nameEdt.getText().toString().trim(), "UTF-8"));
            params.put("personCertNo", idCardTv.getText().toString().trim());
            params.put("certType", certTypeCode);
            params.put("entType", entType);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The parameter map is encrypted with the salt and uuid just fetched, and the encrypted
        // map becomes the request body.
        Map<String, String> encodeDesMap = SaltUtils.desEncode(params, salt, uuId);

        /*2.请求网络 显示dialog*/
        DialogUtils.showLoading(this, "");
        RequestBody body = RequestBodyUtil.creat(encodeDesMap);
        new RxHelper()
                .load(Net.getAppUrl().legalPersonAuthenticationNew(body))
                .callBack(new RxHelper.CallBackAdapter<String>() {
                    @Override
                    public void onSuccess(List successMsgList, String result) {
                        /*3.关闭dialog*/
                        DialogUtils.closeLoadingDialog();
                        /*4.结果处理*/
                        if (AppConstants.AUTHENTICATION_LEGAL_FLAG_THIRD.equals(from)) {//第三方app接入登录
                            // The third-party caller gets a JSON object with corpName set to the
                            // entity name and certificateSno set to the credit code, and then this
                            // screen closes.
                            Map<String, String> resultMap = new HashMap<>();
                            resultMap.put("corpName", entName);
                            resultMap.put("certificateSno", uniCode);
                            String jsonMapResult = new Gson().toJson(resultMap);
                            Authentication.getLegalAuthenticationCallback().LegalAuthenticationSuccess(jsonMapResult);
                            AuthenticationActivity.this.finish();
                        } else {
                            // Outside the third-party flow, "fromType" decides the route. When the
                            // login page started this check, the user goes on to
                            // ChoseLegalActivity.
                            String type = ContextUtils.mCache.getAsString("fromType");
                            /*登录界面法人认证*/
                            if (!TextUtils.isEmpty(type) && "login_person_auth".equals(type)) {
                                LogUtil.e("从登录页法人登录进来的法人认证");
                                Intent intent = new Intent(AuthenticationActivity.this, ChoseLegalActivity.class);
                                AuthenticationActivity.this.startActivity(intent);
                                finish();
                            } else {//其他地方法人认证

                                /*4.跳转到 AuthenticationResultActivity 法人认证结果返回页*/
                                if ("VerificationResult".equals(from) || "PersonalInfo".equals(from)) {
                                    Intent intent = new Intent(AuthenticationActivity.this, AuthenticationResultActivity.class);
                                    intent.putExtra("flag", "success");
                                    startActivity(intent);
                                } else if ("AuthenticationList".equals(from) || "Login".equals(from)) {
                                    ToastUtil.myShow("法人认证成功");
                                    setResult(RESULT_OK);
                                }
                                AuthenticationActivity.this.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        LogUtil.e("onError errorCode==" + errorCode);
                        LogUtil.e("onError errorMessage==" + errorMessage);
                        /*3.关闭dialog*/
                        DialogUtils.closeLoadingDialog();

                        /*4.1 直接 跳转结果页*/
                        if (AppConstants.AUTHENTICATION_LEGAL_FLAG_THIRD.equals(from)) {//第三方app接入登录
                            // A third-party caller gets the server's error code and message; any
                            // other caller sees the result page with flag "fail". Either way the
                            // screen closes.
                            Authentication.getLegalAuthenticationCallback().LegalAuthenticationFaild(errorCode, errorMessage);
                        } else {
                            Intent intent = new Intent(AuthenticationActivity.this, AuthenticationResultActivity.class);
                            intent.putExtra("flag", "fail");
                            startActivity(intent);
                        }

                        finish();
                    }
                }).start();
    }

    /**
     * The cached "fromType" is removed before the event is posted, so the same login state is not
     * reported twice.
     */
    private void sendEventBusToLogin(String event) {
        ContextUtils.mCache.remove("fromType");
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the top back arrow: "login_person_auth" posts "person_authen_fail" and
        // "login_people_auth" posts "person_authen_success". Unlike the arrow, this calls finish()
        // directly instead of onBackPressed().
        if (keyCode == KeyEvent.KEYCODE_BACK) {   //判断当前按下的是否是“手持设备上的”返回按钮
            String fromType = ContextUtils.mCache.getAsString("fromType");
            if ("login_person_auth".equals(fromType)) {
                sendEventBusToLogin("person_authen_fail");
            }
            if ("login_people_auth".equals(fromType)) {
                sendEventBusToLogin("person_authen_success");
            }
            finish(); //关闭当前的Activity
            return true;   //注意这一行代码：当返回true，表明我们已经完整的处理这个事件并且不希望其他的回调方法再次进行处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Turns the submit button light only when both the entity name and the credit code are
        // non-empty; entType does not affect the colour. Example: name "A" with an empty code
        // stays dark, and typing a code turns it light.
        enterpriseName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                entName = s.toString().trim();
                if (!TextUtils.isEmpty(entName) && !TextUtils.isEmpty(uniCode)) {
                    nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn));
                } else {
                    nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn_dark));
                }

            }
        });

        // Same rule as the name watcher: each watcher stores its own field and checks it together
        // with the other field's last stored value.
        creditCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                uniCode = s.toString().trim();
                if (!TextUtils.isEmpty(entName) && !TextUtils.isEmpty(uniCode)) {
                    nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn));
                } else {
                    nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn_dark));
                }

            }
        });

    }

    /**
     * Hides the soft keyboard using the given view's window token; nothing happens when no input
     * method service is available.
     */
    private void hideKeyBord(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
