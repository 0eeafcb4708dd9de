/*
 * Collects a person's name and certificate number, lets the user pick a certificate type and a
 * country from CertificateListActivity, and submits them to one of two server checks. A submit
 * first fetches a salt and uuid. It then builds a JSON map, DES-encodes it with those two values
 * and posts it. Whichever way the server answers, VerificationIDMiddlePageActivity opens with a
 * success or fail flag and this screen finishes. The fields name, idNum, cardTypeId and countryId
 * are shared state written by initData, the text watchers and the picker results, and judgeStatus
 * reads them to enable or grey out the submit button. Leaving by the back arrow, the right-hand
 * text or the back key posts an EventBus message chosen from the cached "fromType" value.
 */
package com.nx.nxapp.libLogin.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.CertificateCardTypeBean;
import com.nx.nxapp.libLogin.bean.CertificateCountryBean;
import com.nx.nxapp.libLogin.bean.IdCardBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.helper.Authentication;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DesUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class VerificationIDActivity extends BaseActivity {
    /**
     * 验证L3界面
     */
    View topView;
    RelativeLayout topBack;
    TextView mainTitle;
    TextView rightTv;
    EditText verifyIdName;
    EditText verifyIdNum;
    TextView verifyIdSubmit;
    TextView cardTypeTv;
    TextView nationTv;
    private IdCardBean idCardBean;
    private String from;
    /**
     * Current form values plus the salt and uuId returned by getSalt; the request methods read all
     * of them when they build and encode their body, so getSalt must fill salt and uuId first.
     */
    private String idNum, name, cardType, cardTypeId, country, countryId, salt, uuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_authen_verification_id);
        invoke();
    }


    @Override
    protected void initView() {
        topView = findViewById(R.id.top_view);
        topBack = findViewById(R.id.top_back);
        mainTitle = findViewById(R.id.main_title);
        rightTv = findViewById(R.id.main_right_tv);
        verifyIdName = findViewById(R.id.verify_id_name);
        verifyIdNum = findViewById(R.id.verify_id_num);
        verifyIdSubmit = findViewById(R.id.verify_id_submit);
        cardTypeTv = findViewById(R.id.verify_id_card_type);
        nationTv = findViewById(R.id.verify_id_nation_lib);


        // Preselects the resident ID card with country "CHN", so on the default path only the name
        // and number are needed before judgeStatus enables the submit button.
        cardTypeTv.setText("居民身份证");
        cardType = "居民身份证";
        cardTypeId = AppConstants.AUTHENTICATION_CARD_TYPE_ID_CODE;
        nationTv.setText("中国");
        country = "中国";
        countryId = "CHN";

        mainTitle.setText("验证身份证");
        mainTitle.setText("实名认证");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("放弃");
        rightTv.setTextColor(getResources().getColor(R.color.city_select_typeface_select_left));
        // Sizes the top spacer view to the full screen width and the status-bar height.
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));
        topView.setBackgroundColor(getResources().getColor(R.color.White));


    }

    @Override
    protected void initData() {
        // Prefills the inputs from the "name" and "idNum" extras, using "" for null or empty ones;
        // "from" is kept so it can be forwarded to the result page and checked on error.
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra("from");
            name = intent.getStringExtra("name");
            idNum = intent.getStringExtra("idNum");
            verifyIdName.setText(TextUtils.isEmpty(name) ? "" : name);
            verifyIdNum.setText(TextUtils.isEmpty(idNum) ? "" : idNum);
        }
        // While the ID-code type is selected the nation field cannot be tapped, and its click
        // listener below also returns early for that type.
        if (AppConstants.AUTHENTICATION_CARD_TYPE_ID_CODE.equals(cardTypeId)) {
            nationTv.setFocusable(false);
            nationTv.setClickable(false);
        } else {
            nationTv.setFocusable(true);
            nationTv.setClickable(true);
        }
        // Runs once here so the button matches the prefilled text; with no extras the name is
        // empty, so the button starts greyed and unclickable.
        judgeStatus();
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "login_person_auth" posts "person_authen_fail" and "login_people_auth" posts
                // "register_success_person"; sendEventBusToLogin also deletes the key, so a later
                // exit posts nothing. The back arrow then calls finish() directly, not
                // onBackPressed().
                String fromType = ContextUtils.mCache.getAsString("fromType");
                if ("login_person_auth".equals(fromType)) {
                    sendEventBusToLogin("person_authen_fail");
                }
                if ("login_people_auth".equals(fromType)) {
                    sendEventBusToLogin("register_success_person");
                }
                finish();
            }
        });
        // Sends the same messages as the back arrow, but leaves through onBackPressed().
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromType = ContextUtils.mCache.getAsString("fromType");
                if ("login_person_auth".equals(fromType)) {
                    sendEventBusToLogin("person_authen_fail");
                }
                if ("login_people_auth".equals(fromType)) {
                    sendEventBusToLogin("register_success_person");
                }
                onBackPressed();
            }
        });

        verifyIdSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ClickUtil flags the tap as too fast, so it starts no second
                // salt request.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Re-reads the trimmed text when the button is tapped rather than relying only on
                // the watchers.
                name = verifyIdName.getText().toString().trim();
                idNum = verifyIdNum.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
                    ToastUtil.myShow("姓名或身份证号不能为空");
                    return;
                } else {
                    // Only the ID-code type checks the length, which must be exactly 18 after
                    // trimming; a 17-character number shows a toast and sends nothing. Other types
                    // skip the length check and go through immiCheck.
                    int length = idNum.length();
                    if (AppConstants.AUTHENTICATION_CARD_TYPE_ID_CODE.equals(cardTypeId)) {
                        if (length == 18) {
                            getSalt("card");
                        } else {
                            ToastUtil.myShow("请输入18位正确身份证号");
                            return;
                        }
                    } else {
                        // For other types, an empty card type name or country makes the tap do
                        // nothing and shows no message.
                        if (TextUtils.isEmpty(cardType) || TextUtils.isEmpty(country) || TextUtils.isEmpty(name) || TextUtils.isEmpty(idNum)) {
                        } else {
                            getSalt("else");
                        }

                    }
                }
            }
        });
        cardTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 123 marks the card-type pick in onActivityResult.
                Intent intent = new Intent(VerificationIDActivity.this, CertificateListActivity.class);
                intent.putExtra("type", "card");
                startActivityForResult(intent, 123);
            }
        });
        nationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppConstants.AUTHENTICATION_CARD_TYPE_ID_CODE.equals(cardTypeId)) {
                    return;
                } else {

                    // Request code 124 marks the country pick.
                    Intent intent = new Intent(VerificationIDActivity.this, CertificateListActivity.class);
                    intent.putExtra("type", "nation");
                    startActivityForResult(intent, 124);
                }
            }
        });


    }


    /**
     * Stores the fetched salt and uuid, then dispatches: "card" goes to idenL3 and any other value
     * to immiCheck. On error it only shows a toast and sends no request.
     */
    private void getSalt(final String type) {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                salt = saltBean.salt;
                uuId = saltBean.uuid;
                if ("card".equals(type)) {
                    idenL3();
                } else {
                    immiCheck();
                }
            }

            @Override
            public void error(String error) {
                ToastUtil.myShow(error);
            }
        });

    }

    /**
     * Puts the URL-encoded name and type name, the raw number and the client id into a map,
     * serializes it with Gson and DES-encodes it with salt and uuId. It then posts the result to
     * idenLevel3. The loading dialog opened here is closed in both callbacks.
     */
    private void idenL3() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("custName", URLEncoder.encode(name, "UTF-8"));
            map.put("certNo", idNum);
            map.put("idTypeName", URLEncoder.encode(cardType, "UTF-8"));
            map.put("clientId", ContextUtils.mClientId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String json = new Gson().toJson(map);
        DialogUtils.showLoading(this, "");
        RequestBody requestBody = RequestBodyUtil.creat(DesUtils.desEncode(json, salt, uuId));
        // Both callbacks open the result page with name, idNum, from and a "success" or "fail"
        // flag, then finish this activity so it is removed from the back stack.
        new RxHelper().load(Net.getAppUrl().idenLevel3(requestBody)).callBack(new RxHelper.CallBackAdapter<Object>() {
            @Override
            public void onSuccess(List dataList, Object data) {
                DialogUtils.closeLoadingDialog();
                Intent intent = new Intent(VerificationIDActivity.this, VerificationIDMiddlePageActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idNum", idNum);
                intent.putExtra("flag", "success");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtil.e("errorCode==" + code);
                LogUtil.e("errorMessage==" + msg);
                // When the screen was opened with the third-party flag, the callback registered
                // with Authentication receives the server code and message before the result page
                // opens.
                if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(from)) {
                    Authentication.getAuthenticationCallback().AuthenticationFaild(code, msg);
                }
                Intent intent = new Intent(VerificationIDActivity.this, VerificationIDMiddlePageActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idNum", idNum);
                intent.putExtra("flag", "fail");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }
        }).start();
    }

    /**
     * Unlike idenL3, this request sends the type code and the country code as well, under the keys
     * idNumber and name. nation and clientId are put outside the try, so they are present even if
     * encoding throws. Both outcomes also forward cardTypeId and countryId.
     */
    private void immiCheck() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("idType", cardTypeId);
            map.put("idTypeName", URLEncoder.encode(cardType, "UTF-8"));
            map.put("idNumber", idNum);
            map.put("name", URLEncoder.encode(name, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        map.put("nation", countryId);
        map.put("clientId", ContextUtils.mClientId);
        String json = new Gson().toJson(map);
        DialogUtils.showLoading(this, "");
        RequestBody requestBody = RequestBodyUtil.creat(DesUtils.desEncode(json, salt, uuId));
        new RxHelper().load(Net.getAppUrl().immiCheck(requestBody)).callBack(new RxHelper.CallBackAdapter<Object>() {
            @Override
            public void onSuccess(List dataList, Object data) {
                DialogUtils.closeLoadingDialog();
                Intent intent = new Intent(VerificationIDActivity.this, VerificationIDMiddlePageActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idNum", idNum);
                intent.putExtra("cardTypeId", cardTypeId);
                intent.putExtra("countryId", countryId);
                intent.putExtra("flag", "success");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtil.e("errorCode==" + code);
                LogUtil.e("errorMessage==" + msg);
                if (AppConstants.AUTHENTICATION_FLAG_THIRD.equals(from)) {
                    Authentication.getAuthenticationCallback().AuthenticationFaild(code, msg);
                }
                Intent intent = new Intent(VerificationIDActivity.this, VerificationIDMiddlePageActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idNum", idNum);
                intent.putExtra("cardTypeId", cardTypeId);
                intent.putExtra("countryId", countryId);
                intent.putExtra("flag", "fail");
                intent.putExtra("from", from);
                startActivity(intent);
                finish();
            }
        }).start();

    }


    /**
     * Removes "fromType" from the cache before posting, so each exit path delivers its message at
     * most once per cached value. The type string goes to every subscriber on the default
     * EventBus.
     */
    private void sendEventBusToLogin(String type) {
        ContextUtils.mCache.remove("fromType");
        EventBus.getDefault().post(type);
    }

    /**
     * Consumes the back key by returning true after posting the same messages as the right-hand
     * text and calling onBackPressed(); every other key goes to the superclass.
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
                sendEventBusToLogin("register_success_person");
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each edit stores the trimmed text and calls judgeStatus again, so the button enables as
        // soon as both inputs and both codes are non-empty.
        verifyIdName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                name = editable.toString().trim();
                judgeStatus();
            }
        });

        verifyIdNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                idNum = editable.toString().trim();
                judgeStatus();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the "card" result only when both the bean and the data are present. For the
        // ID-code type or codes 511, 513, 516 and 517, the country is fixed to "CHN" and the
        // nation field cannot be tapped. Any other code clears country and countryId, so the
        // button stays disabled until a country is picked with request 124.
        if ((requestCode == 123 && data != null)) {
            CertificateCardTypeBean certificateCardTypeBean = (CertificateCardTypeBean) data.getSerializableExtra("card");
            if (certificateCardTypeBean != null) {
                cardType = certificateCardTypeBean.credTypeName;
                cardTypeId = certificateCardTypeBean.credTypeCode;
                cardTypeTv.setText(cardType);
                if (AppConstants.AUTHENTICATION_CARD_TYPE_ID_CODE.equals(cardTypeId) ||
                        "511".equals(cardTypeId) ||
                        "513".equals(cardTypeId) ||
                        "516".equals(cardTypeId) ||
                        "517".equals(cardTypeId)) {
                    nationTv.setText("中国");
                    country = "中国";
                    countryId = "CHN";
                    nationTv.setClickable(false);
                } else {
                    nationTv.setClickable(true);
                    nationTv.setText("");
                    country = "";
                    countryId = "";
                }
                judgeStatus();
            }
        }
        // Stores the Chinese country name for display and the country code that immiCheck sends as
        // "nation".
        if ((requestCode == 124 && data != null)) {
            CertificateCountryBean certificateCountryBean = (CertificateCountryBean) data.getSerializableExtra("country");
            if (certificateCountryBean != null) {
                country = certificateCountryBean.countryNameCn;
                countryId = certificateCountryBean.countryCode;
                nationTv.setText(country);
                judgeStatus();
            }
        }
    }

    /**
     * Reloads name and idNum from the inputs and enables the button only when all four values are
     * non-empty. For example, after picking a type outside the listed codes, countryId is "", so
     * the button gets the dark background and is not clickable.
     */
    private void judgeStatus() {
        name = verifyIdName.getText().toString().trim();
        idNum = verifyIdNum.getText().toString().trim();
        if (TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(idNum) ||
                TextUtils.isEmpty(cardTypeId) ||
                TextUtils.isEmpty(countryId)) {
            verifyIdSubmit.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn_dark));
            verifyIdSubmit.setClickable(false);
        } else {
            verifyIdSubmit.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn));
            verifyIdSubmit.setClickable(true);
        }
    }
}
