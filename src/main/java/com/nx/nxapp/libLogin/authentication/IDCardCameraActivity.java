/*
 * Captures the front and back of an ID card with the system camera, compresses each photo and
 * keeps it as a Base64 string. It then sends both to a certificate lookup and opens
 * VerificationIDActivity with the returned name and number. Each side has its own request code
 * (201 front, 202 back), which picks the output file, the preview ImageView and the field that
 * gets written. The next button requires both strings; getSalt then fetches a salt and uuid, and
 * only after that does getData encrypt the payload and decode the reply with that salt. A failed
 * lookup clears both photos, so both must be retaken.
 */
package com.nx.nxapp.libLogin.authentication;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.nx.nxapp.libLogin.AppConstants;
import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.base.BaseActivity;
import com.nx.nxapp.libLogin.bean.IdCardBean;
import com.nx.nxapp.libLogin.bean.SaltBean;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ClickUtil;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DeviceInfoUtil;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.DisplayUtil;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.LoginUtils;
import com.nx.nxapp.libLogin.util.PictureUtil;
import com.nx.nxapp.libLogin.util.ToastUtil;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class IDCardCameraActivity extends BaseActivity {

    View topView;

    RelativeLayout topBack;
    TextView mainTitle;
    TextView rightTv;

    LinearLayout frontLayout;
    ImageView frontImg;
    TextView frontTv;
    LinearLayout backLayout;
    ImageView backImg;
    TextView backTv;
    TextView nextTv;

    /**
     * Null until the matching photo has been compressed. The next button's check and its
     * background colour both depend on these two fields.
     */
    private String imgback;//身份证反面base64
    private String imgfront;//身份证正面base64

    /**
     * Set in getSalt's success callback just before getData runs, and used both to encrypt the
     * request and to decode its reply.
     */
    private String salt;
    private String uuId;

    /**
     * Each value serves as the camera request code and as the permission request code, and
     * photoFile uses it to pick the file name.
     */
    private static final int REQUEST_CODE_FRONT = 201;
    private static final int REQUEST_CODE_BACK = 202;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_authen_idcard_camera);
        invoke();

    }

    @Override
    protected void initView() {
        topView = findViewById(R.id.top_view);
        topBack = findViewById(R.id.top_back);
        mainTitle = findViewById(R.id.main_title);
        rightTv = findViewById(R.id.main_right_tv);

        frontLayout = findViewById(R.id.lib_authen_idcard_camera_front_layout);
        frontImg = findViewById(R.id.lib_authen_idcard_camera_front_img);
        backLayout = findViewById(R.id.lib_authen_idcard_camera_back_layout);
        backImg = findViewById(R.id.lib_authen_idcard_camera_back_img);
        nextTv = findViewById(R.id.lib_authen_idcard_camera_next_tv);
        frontTv = findViewById(R.id.lib_authen_idcard_camera_front_tv);
        backTv = findViewById(R.id.lib_authen_idcard_camera_back_tv);

        mainTitle.setText("身份验证");
        rightTv.setVisibility(View.GONE);
        rightTv.setText("跳过");
        rightTv.setTextColor(getResources().getColor(R.color.city_select_typeface_select_left));

        //调整top_view的高度,兼容沉浸式
        DeviceInfoUtil.setViewLayoutParams(topView, DisplayUtil.getScreenWidth(this), DeviceInfoUtil.getStatusBarHeight(this));

        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        frontLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(REQUEST_CODE_FRONT);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto(REQUEST_CODE_BACK);
            }
        });

        nextTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Missing photos are reported before the fast-click check. ClickUtil.isFastClick
                // then drops rapid repeat taps so they don't each start a salt request.
                if(TextUtils.isEmpty(imgfront) || TextUtils.isEmpty(imgback)){
                    ToastUtil.myShow("请上传照片");
                    return;
                }
                if (ClickUtil.isFastClick()) {
                    return;
                }
                getSalt();
            }
        });

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IDCardCameraActivity.this, VerificationIDActivity.class);
                // Passes an explicit null under idCardBean; the cast to Serializable makes the
                // putExtra overload resolve.
                intent.putExtra("idCardBean",(Serializable)null);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // PATH_FRONT_IMG is also the directory photoFile uses for both front.jpg and back.jpg.
        PictureUtil.mkdirRootDirectory(AppConstants.PATH_FRONT_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful captures for the two request codes are handled, so a cancelled shot
        // leaves the earlier image and string as they were. The photo is read back from the same
        // file that was passed as EXTRA_OUTPUT.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_FRONT || requestCode == REQUEST_CODE_BACK)) {
            luBan(photoFile(requestCode).getPath(), requestCode == REQUEST_CODE_BACK ? "back" : "front");
        }
    }

    /**
     * 拍照：相机把照片写到 PATH_FRONT_IMG 下(经 FileProvider 授权)，没有相机权限时先申请
     */
    private void takePhoto(int requestCode) {
        // Without camera permission this only requests it and returns, so the camera is not opened
        // on this tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app writes straight into photoFile through a FileProvider content URI. The
        // authority must match the provider declared for packageName + ".libLogin.fileprovider",
        // and the write-grant flag lets the camera app write to it.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, getPackageName() + ".libLogin.fileprovider", photoFile(requestCode)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    private File photoFile(int requestCode) {
        // Fixed names mean a retake overwrites the previous shot of the same side.
        return new File(AppConstants.PATH_FRONT_IMG, requestCode == REQUEST_CODE_BACK ? "back.jpg" : "front.jpg");
    }



    /**
     * 鲁班压缩（单张）
     * @param paths
     */
    private void luBan(String paths,String flag){
        File file = new File(paths);
        // Compression runs asynchronously, and the results arrive in the listener below.
        Luban.with(this)
                .load(file)
                .ignoreBy(120)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String paths) {
                        LogUtil.e("apply path=="+paths);
                        // Empty paths and GIF files are excluded from compression.
                        return !(TextUtils.isEmpty(paths) || paths.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("file=="+file);
                        // If decoding fails, the side stays unset and nothing on screen changes.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                        if (null != bitmap){

                            if(flag.equals("back")){
                                backImg.setImageBitmap(bitmap);
                                // The preview shows the full compressed image. What gets
                                // Base64-encoded for upload is the copy made by compressBitmap
                                // with 600, 600.
                                Bitmap smallBitmap = LoginUtils.compressBitmap(bitmap, 600, 600);
                                imgback = LoginUtils.bitmapToBase64(smallBitmap);
                            }else {
                                frontImg.setImageBitmap(bitmap);
                                Bitmap smallBitmap = LoginUtils.compressBitmap(bitmap, 600, 600);
                                imgfront = LoginUtils.bitmapToBase64(smallBitmap);
                            }

                            // The button gets the active background only once both sides are set.
                            // After the front alone, imgback is still null, so it stays dark.
                            if(null == imgfront || null == imgback){
                                nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn_dark));
                            }else {
                                nextTv.setBackground(getResources().getDrawable(R.drawable.bg_idcard_camera_bottom_btn));
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression errors are only logged, and that side remains unset.
                        LogUtil.e("e=="+e.getMessage());
                    }
                }).launch();
    }

    //调接口
    private void getData() {

        Map<String, Object> params = new HashMap<>();
        params.put("imgfront",imgfront);
        params.put("imgback", imgback);

        DialogUtils.showLoading(IDCardCameraActivity.this,"");
        // The JSON of both images is encrypted, the salt is appended, and that string is encrypted
        // again to form encStr. The server receives only uuid, encStr and the isEncode flag.
        String json = new Gson().toJson(params);
        Map<String, Object> encodedParams = null;
        try {
            String encode = AndroidDes3Util.encode(json) + salt;
            String sign = AndroidDes3Util.encode(encode);
            //封装请求参数
            encodedParams = new HashMap<>();
            encodedParams.put("uuid", uuId);
            encodedParams.put("encStr",sign);
            encodedParams.put("isEncode", "true");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption threw, encodedParams is still null when it is passed here.
        RequestBody body = RequestBodyUtil.creat(encodedParams);
        new RxHelper().load(Net.getAppUrl().getCertInfo(body)).callBack(new RxHelper.CallBackAdapter() {
            @Override
            public void onSuccess(List args, Object response) {
                DialogUtils.closeLoadingDialog();

                // The response is treated as a salt-encoded string and decoded with the same salt
                // into IdCardBean JSON.
                String s = (String) response;
                if(TextUtils.isEmpty(s)){
                    return;
                }
                //解密
                String decodeString = LoginUtils.decodeString(s, salt);
                Gson gson = new Gson();
                IdCardBean idCardBean = gson.fromJson(decodeString, IdCardBean.class);
                LogUtil.e("idCardBean=="+String.valueOf(idCardBean));
                if(null != idCardBean){
                    // Only the name and number are forwarded. A null bean leaves this screen open
                    // with no message.
                    Intent intent = new Intent(IDCardCameraActivity.this, VerificationIDActivity.class);
                    intent.putExtra("name",idCardBean.getCustName());
                    intent.putExtra("idNum",idCardBean.getCertNo());
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(String code, String retMessage) {
                DialogUtils.closeLoadingDialog();

                // A failed lookup discards both captures and previews, so the user has to
                // photograph both sides again.
                imgback = null;
                imgfront = null;
                frontImg.setImageBitmap(null);
                backImg.setImageBitmap(null);

            }
        }).start();
    }

    //获取盐
    private void getSalt() {
        ContextUtils.getSaltAndUuid(new ContextUtils.SaltAndUuidCallBack() {
            @Override
            public void success(SaltBean saltBean) {
                // The request is built only after salt and uuid arrive, because getData encrypts
                // with salt and sends uuId.
                salt = saltBean.salt;
                uuId = saltBean.uuid;

                getData();
            }

            @Override
            public void error(String err) {
                ToastUtil.myShow(err);
            }
        });
    }


    private void sendEventBusToLogin(String event) {
        ContextUtils.mCache.remove("fromType");
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {

            // person_authen_fail is posted only when fromType in the cache is login_person_auth;
            // otherwise back just finishes the screen.
            String fromType = ContextUtils.mCache.getAsString("fromType");
            if("login_person_auth".equals(fromType)) {
                sendEventBusToLogin("person_authen_fail");
            }

            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // When the screen goes away, the previews release their bitmaps and both Base64 strings
        // are dropped.
        super.onDestroy();

        imgback = null;
        imgfront = null;
        frontImg.setImageBitmap(null);
        backImg.setImageBitmap(null);
    }
}
