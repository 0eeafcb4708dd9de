/*
 * Registers an Alipay user with a phone number, an image captcha, an SMS code and a Ningxia area.
 * On start the screen fetches a captcha image and starts a location client. A location fix inside
 * Ningxia, or a choice in the city picker, fills the shared province, city and district fields
 * that register() needs. Sending an SMS first checks the typed captcha against the key in
 * randomNumber and only then asks for the SMS; each rejection fetches a new captcha with a new
 * key. Registration posts the phone, the SMS code, the openid from the launching intent and the
 * area, then stores the returned user as the login and shows the initial password.
 */
package com.dradador.nxpolice.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.api.ApiManage;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.base.BaseSubscriber;
import com.dradador.nxpolice.bean.ResponseData;
import com.dradador.nxpolice.bean.UserBean;
import com.dradador.nxpolice.prefs.SharePrefManager;
import com.dradador.nxpolice.util.HeaderUtil;
import com.dradador.nxpolice.util.InputCheckUtil;
import com.dradador.nxpolice.util.LogUtil;
import com.dradador.nxpolice.util.ParseUtil;
import com.dradador.nxpolice.util.ResponseHelp;
import com.dradador.nxpolice.util.ToastUtils;
import com.dradador.nxpolice.widget.TimeCount;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Describe: 支付宝用户注册
 */

public class ZFBRegisterActivity extends BaseActivity {

    @BindView(R.id.status_bar_bg)
    View statusBarBg;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tool_bar_shadow)
    View toolBarShadow;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.view_img_code)
    View viewImgCode;
    @BindView(R.id.et_img_code)
    EditText etImgCode;
    @BindView(R.id.iv_verify_code)
    ImageView ivVerifyCode;
    @BindView(R.id.ll_img_code)
    LinearLayout llImgCode;
    @BindView(R.id.view_code)
    View viewCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_sendsms)
    Button btnSendsms;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.btn_register)
    Button btnRegister;

    /**
     * Area used for registration. A Ningxia location fix or the city picker sets these fields, and
     * register() sends nothing until province, city and district are all non-empty.
     */
    private String province;
    private String city;
    private String district;
    private String country;
    private String street;
    private String addr;

    /**
     * Key of the captcha image now shown. Each setVerCode() call replaces it, and it is sent with
     * the typed captcha to checkImgCode and registerSendSMS.
     */
    private String randomNumber;
    /**
     * Created and started in initBDLocation(). It is stopped once a fix has a city and district,
     * when the user picks an area, and in onDestroy().
     */
    public LocationClient mLocationClient = null;
    /**
     * The same instance is kept so onDestroy() can unregister exactly the listener that was
     * registered.
     */
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Last six characters of an 11-character phone number, shown as the initial password after a
     * successful registration.
     */
    private String initialPwd;

    @Override
    protected int getLayout() {
        return R.layout.activity_zfb_register;
    }

    @Override
    protected void initialize() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvTitle.setText("支付宝用户注册");
        setVerCode();

        initBDLocation();
        mPicker.init(this);
    }

    /**
     * With a scan span of 1500 the client keeps reporting fixes about every 1.5 seconds until
     * stopped. Address details are switched on because the listener reads province, city and
     * district names from each fix.
     */
    private void initBDLocation() {
        mLocationClient = new LocationClient(this.getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        //定位之间的时间间隔，大于1000ms有效
        option.setScanSpan(1500);
        //打开GPS
        option.setOpenGps(true);
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @OnClick({R.id.btn_register, R.id.iv_verify_code, R.id.btn_sendsms, R.id.tv_location, R.id.iv_location})
    public void onViewClicked(View view) {
        // One handler serves every bound click. Tapping the captcha image fetches a new image
        // together with a new key.
        switch (view.getId()) {
            case R.id.btn_register:
                register();

                break;
            case R.id.btn_sendsms:
                sendSms();
                break;
            case R.id.iv_verify_code:
                setVerCode();

                break;
            case R.id.tv_location:
                //先设置不循环
                CityConfig cityConfig = new CityConfig.Builder().build();
                cityConfig.setDefaultProvinceName("宁夏回族自治区");
                cityConfig.setProvinceCyclic(false);
                cityConfig.setCityCyclic(false);
                cityConfig.setDistrictCyclic(false);
                mPicker.setConfig(cityConfig);

                mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                    @Override
                    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                        // A level is overwritten only when the picker supplies it. A level the
                        // picker leaves out keeps the value from an earlier fix or choice.
                        if (province != null) {
                            ZFBRegisterActivity.this.province = province.getName();
                        }
                        if (city != null) {
                            ZFBRegisterActivity.this.city = city.getName();
                        }
                        if (district != null) {
                            ZFBRegisterActivity.this.district = district.getName();
                        }
                        tvLocation.setText(ZFBRegisterActivity.this.province + ZFBRegisterActivity.this.city + ZFBRegisterActivity.this.district);
                        // The picked area stays: no later location fix replaces it.
                        mLocationClient.stop();

                        LogUtil.d(ZFBRegisterActivity.this.province + ZFBRegisterActivity.this.city + ZFBRegisterActivity.this.district);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling leaves the area fields as they were.
                        ToastUtils.showLongToast(mContext, "已取消");

                    }
                });
                mPicker.showCityPicker();
                break;
        }
    }
    /**
     * This picker is created with the activity instance, before initialize() calls init(this) on
     * it.
     */
    CityPickerView mPicker = new CityPickerView() {
        /**
         * 动态设置省份选择器可见性
         *
         * @param selectView 当前选择的VieW
         * @param oldValue   position，ARRAY索引值
         * @param newValue   选择的position，ARRAY索引值
         */
        @Override
        public void onChanged(WheelView selectView, int oldValue, int newValue) {
            super.onChanged(selectView, oldValue, newValue);
            //隐藏省份选择器
            if (selectView.getId() == R.id.id_province) {
                selectView.setVisibility(View.GONE);
            }
        }
    };

    public void sendSms() {
        // The checks run in order and both must pass before any request. The captcha field is
        // checked only after the phone passes.
        if (InputCheckUtil.checkPhone(ZFBRegisterActivity.this, etPhone)
                && InputCheckUtil.checkImgVerifyCode(ZFBRegisterActivity.this, etImgCode)) {


            startLoading("");
            // Two requests are chained. The SMS request is built only in the success branch of the
            // captcha check, and it reads the phone and captcha fields again at that point.
            addSubscribe(ApiManage.getInstance().getMainApi().checkImgCode(randomNumber, etImgCode.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseSubscriber<ResponseData<String>>(mContext, null) {

                        @Override
                        public void onNext(ResponseData<String> responseData) {

                            // Ends the loading started above whether or not the check passed. The
                            // inner request calls it again when it answers.
                            stopLoadingDelay(666, null);
                            if (responseData.isSucc()) {
                                LogUtil.d("sendSms3");

                                // Body of the SMS request: the phone, the captcha key and typed
                                // code that just passed the check, and a fixed prefix, serialised
                                // to JSON by the shared gson.
                                Map<String, String> mapSendSms = new HashMap<>();
                                mapSendSms.put("phone", etPhone.getText().toString());
                                mapSendSms.put("verCodeKey", randomNumber);
                                mapSendSms.put("verCode", etImgCode.getText().toString());
                                mapSendSms.put("prefix", "REG_SMSCODE_");
                                RequestBody bodySendSms = RequestBody
                                        .create(MediaType.parse("application/json; charset=utf-8"), gson
                                                .toJson(mapSendSms));

                                addSubscribe(ApiManage.getInstance().getMainApi().registerSendSMS(bodySendSms)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new BaseSubscriber<ResponseData<String>>(ZFBRegisterActivity.this.mContext, null) {
                                            @Override
                                            public void onNext(ResponseData<String> responseData) {
                                                stopLoadingDelay(666, null);
                                                if (responseData.isSucc()) {
                                                    LogUtil.d("sendSms5");

                                                    Toast.makeText(mContext, "验证码发送成功", Toast.LENGTH_SHORT).show();
                                                    // Counts down TimeCount.TWOMINUTE in 1000 ms steps
                                                    // on btnSendsms. When the count ends a new captcha
                                                    // is fetched, so a later SMS request needs the code
                                                    // from the new image.
                                                    new TimeCount(TimeCount.TWOMINUTE, 1000, btnSendsms, new TimeCount.onFinishListener() {
                                                        @Override
                                                        public void doOnFinish() {
                                                            setVerCode();
                                                        }
                                                    }).start();
                                                } else {

                                                    Toast.makeText(mContext, ParseUtil.parseCode(responseData), Toast.LENGTH_SHORT).show();
                                                    // A rejected SMS request also replaces the captcha
                                                    // and its key, so the user must type a new code
                                                    // before trying again.
                                                    setVerCode();
                                                }
                                            }

                                        }));


                            } else {
                                Toast.makeText(mContext, "图形验证码不正确", Toast.LENGTH_SHORT).show();
                                // A wrong captcha fetches a new image and key, so the next attempt
                                // is checked against the new image.
                                setVerCode();

                            }
                        }
                    }));
        }
    }

    /**
     * Sends the registration only when the phone, captcha and SMS code pass their checks and all
     * three area names are set. In any other case the checks or the toast below report the gap,
     * and nothing is sent.
     */
    private void register() {

        String phone = etPhone.getText().toString().trim();
        etImgCode.getText().toString().trim();
        String smscode = etCode.getText().toString().trim();
        // The openid comes from the launching intent. It is sent as zfbId and stored after
        // success, and it is null when the extra is absent.
        String openid = getIntent().getStringExtra("openid");
        if (InputCheckUtil.checkPhone(ZFBRegisterActivity.this, etPhone) && InputCheckUtil.checkImgVerifyCode(ZFBRegisterActivity.this,
                etImgCode) && InputCheckUtil.checkVerifyCode(ZFBRegisterActivity.this, etCode)) {

            // The area comes from a Ningxia location fix or from the picker. Registration stops
            // here until one of them has filled all three names.
            if (!TextUtils.isEmpty(province)
                    && !TextUtils.isEmpty(city)
                    && !TextUtils.isEmpty(district)) {
                startLoading("注册中");
                Map<String, String> map = new HashMap<>();
                map.put("acountId", phone);
                map.put("smscode", smscode);
                map.put("zfbId", openid);
                map.put("source", "Android");
                map.put("province", province);
                map.put("city", city);
                map.put("area", district);

                RequestBody body = RequestBody
                        .create(MediaType.parse("application/json; charset=utf-8"), gson
                                .toJson(map));
                addSubscribe(ApiManage.getInstance().getMainApi().zfbAuthLogin(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseSubscriber<ResponseData<UserBean>>(mContext, null) {

                            @Override
                            public void onNext(ResponseData<UserBean> responseData) {
                                // On success the toast shows the parsed message before the login
                                // is saved.
                                if (responseData.isSucc()) {
                                    Toast.makeText(mContext, ParseUtil.parseCode(responseData), Toast.LENGTH_SHORT).show();

                                    UserBean data = responseData.getData();

                                    // Saves the returned user as the logged-in account with the
                                    // type "wxzfb". It stores the phone read again from the field
                                    // (untrimmed), the returned password and ids, and the whole
                                    // user serialised as JSON.
                                    SharePrefManager.setLoginInfo(etPhone.getText().toString(), data.getPassword(),
                                            data.getGuid(), data.getAuthStatus(), data.getRealName(), data
                                                    .getIdNum(), gson.toJson(data), "wxzfb", data);
                                    SharePrefManager.setOpenid(openid);

                                    if (getIntent() != null) {
                                        // RESULT_OK tells the caller that registration succeeded.
                                        // The activity closes only when the dialog below is
                                        // confirmed.
                                        setResult(RESULT_OK);

                                    }
                                    LogUtil.d(phone);
                                    // Only an 11-character phone gets the password dialog.
                                    // substring(5) keeps the last six characters, for example
                                    // 12345678901 gives 678901. With any other length no dialog
                                    // appears and the activity stays open.
                                    if (phone.length() == 11) {
                                        initialPwd = phone.substring(5);
                                        // The dialog cannot be cancelled, so its confirm button is
                                        // the only way out, and that button finishes the activity.
                                        new MaterialDialog.Builder(mContext).title("提示")
                                                .content("支付宝授权登录注册成功" + ",账号为:" + phone + "," +
                                                        "初始密码为" + ":" + initialPwd + "，" + "建议你登录后尽快修改初始密码.")
                                                .contentColorRes(R.color.black)
                                                .cancelable(false)
                                                .positiveText("确定")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {

                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                        finish();
                                                    }
                                                }).show();
                                    }
                                } else {
                                    // A failed registration keeps the screen and the entered data,
                                    // so the user can correct the input and retry.
                                    ToastUtils.showToast(mContext, ParseUtil.parseCode(responseData));
                                }
                            }
                        }));
            } else {
                // Reached when the phone and codes pass their checks but any of the three area
                // names is still empty.
                ToastUtils.showToast(mContext, "地区县市信息不完整，请补全后再试。");
            }
        }
    }

    /**
     * Handles the periodic fixes from mLocationClient. A fix that lacks a city or district changes
     * nothing, and the client keeps reporting.
     */
    private class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            LogUtil.d(System.currentTimeMillis() + " onReceiveLocation");
            LogUtil.d("addr " + bdLocation.getAddrStr());
            LogUtil.d("country " + bdLocation.getCountry());
            LogUtil.d("province " + bdLocation.getProvince());
            LogUtil.d("city " + bdLocation.getCity());
            LogUtil.d("district " + bdLocation.getDistrict());
            LogUtil.d("street " + bdLocation.getStreet());
            // Once a fix has both a city and a district, the client is stopped in either branch.
            // Inside Ningxia the three area fields and the label are filled; elsewhere the fields
            // stay as they were and the label asks the user to pick.
            if (!TextUtils.isEmpty(bdLocation.getCity()) && !TextUtils.isEmpty(bdLocation.getDistrict())) {
                if (bdLocation.getProvince().startsWith("宁夏")) {
                    province = bdLocation.getProvince();
                    city = bdLocation.getCity();
                    district = bdLocation.getDistrict();
                    tvLocation.setText(bdLocation.getProvince() + bdLocation.getCity() + bdLocation.getDistrict());
                } else {
                    tvLocation.setText("请选择所属地区县市");
                }
                mLocationClient.stop();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before the client stops, so no further fix reaches it while the
        // activity is being destroyed.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        super.onDestroy();

    }

    private void setVerCode() {
        // The current time in milliseconds becomes the new key. Each call makes a fresh key, so
        // the earlier image's key is no longer sent by this screen.
        randomNumber = String.valueOf(System.currentTimeMillis());
        addSubscribe(ApiManage.getInstance().getMainApi()
                .getVerCode(HeaderUtil.getMap(false), randomNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Response<ResponseBody>, Bitmap>() {
                    @Override
                    public Bitmap apply(Response<ResponseBody> responseBodyResponse) throws Exception {

                        ResponseData<String> responseData = null;
                        String s = null;

                        try {
                            s = ResponseHelp.getResponseString(responseBodyResponse);
                        } catch (IOException e) {
                            ToastUtils.showToast(mContext, "发生错误请联系管理员");
                        }
                        Type type = new TypeToken<ResponseData<String>>() {
                        }.getType();
                        // The body is JSON in the ResponseData shape, and its data field holds the
                        // image as Base64 text.
                        responseData = new Gson().fromJson(s, type);

                        byte[] bytes = null;
                        // Only a successful response is decoded: the Base64 data is turned into
                        // bytes and then into a Bitmap over the full byte range.
                        if (responseData.isSucc()) {
                            bytes = Base64.decode(responseData.getData(), Base64.DEFAULT);
                            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        }

                        return null;
                    }

                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseSubscriber<Bitmap>(mContext, null) {
                    @Override
                    public void onNext(Bitmap bitmap) {
                        // The shown image changes only when a bitmap arrives. Otherwise the old
                        // image stays while randomNumber already holds the new key.
                        if (bitmap != null) {
                            LogUtil.d("生成验证码");
                            ivVerifyCode.setImageBitmap(bitmap);
                        }
                    }
                }));
    }

}
