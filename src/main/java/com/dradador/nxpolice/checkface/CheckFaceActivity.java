/*
 * Runs a face check for a guid and closes with RESULT_OK only when the server accepts the captured
 * face. The guid comes from the launching intent or, if that has none, from a scanned code; a code
 * that starts with Constant.WEB_URL opens a web page instead. Once a guid is known, startLiveness
 * builds the SDK config and starts capture, onActivityResult takes the image path, and autoUser
 * compresses the photo and posts it with the guid to autoPerson. Only the server-success branch
 * calls setResult.
 */
package com.dradador.nxpolice.checkface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.icbc.bas.face.acitivity.BASFaceActivity;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.ILiveCheckCallback;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.main.BASFaceConfig;
import com.icbc.bas.face.utils.BASFaceHelper;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.api.ApiManage;
import com.dradador.nxpolice.base.BaseActivity;
import com.dradador.nxpolice.base.BaseSubscriber;
import com.dradador.nxpolice.bean.ResponseData;
import com.dradador.nxpolice.config.Constant;
import com.dradador.nxpolice.ui.ScanActivity;
import com.dradador.nxpolice.ui.WebActivity;
import com.dradador.nxpolice.util.HeaderUtil;
import com.dradador.nxpolice.util.L;
import com.dradador.nxpolice.util.LogUtil;
import com.dradador.nxpolice.util.Logger;
import com.dradador.nxpolice.util.NullUtil;
import com.dradador.nxpolice.util.ParseUtil;
import com.dradador.nxpolice.util.ResponseHelp;
import com.dradador.nxpolice.util.StatusBarUtil;
import com.dradador.nxpolice.util.ToastUtils;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class CheckFaceActivity extends BaseActivity {

    @BindView(R.id.ll_root)
    LinearLayout llRoot;

    /**
     * Request code for the capture screen; it must differ from REQUEST_SCAN so onActivityResult
     * can tell the two results apart.
     */
    private static final int RequestCode = 1;
    /**
     * Selects how onCaptureSuccess handles a capture; it is 2 and never reassigned in this class,
     * so the capture screen is closed straight from the callback.
     */
    private int mCallbackStype = 2;
    /**
     * Passed to the config as text, so 0 becomes the language code "0".
     */
    private int mLanguage = 0;
    /**
     * Raw text of the last scanned code; autoUser reads the guid out of it when the intent gave
     * none.
     */
    private String scanStr = "";
    private String guid = "";

    @Override
    protected void initialize() {
        //伪全屏
        initFakeFullScreen();
        // A non-empty intent guid skips scanning; otherwise the scanner's result arrives in
        // onActivityResult under REQUEST_SCAN.
        guid = getIntent().getStringExtra("guid");
        if (TextUtils.isEmpty(guid)) {
            startActivityForResult(new Intent(mContext, ScanActivity.class), REQUEST_SCAN);
        } else {
            startLiveness();
        }
    }

    /**
     * Static but not final; its value 1003 must stay different from RequestCode (1).
     */
    private static int REQUEST_SCAN = 1003;


    private void startLiveness() {
        // The weight and count from getMotionWeight and getMotionCount replace the template's
        // motions, and reSetConfig then gives the JSON text that BASFaceConfig is built from.
        NewICBCBASConfig config = new NewICBCBASConfig(CheckFaceActivity.this, mLanguage + "");
        //1.设置动作组合权重
        config.resetMotionWeight(getMotionWeight(), getMotionCount());
        //2.获得配置文件json字符串
        String configJson = config.reSetConfig();

        //3.启动活体检测服务，第一个参数传入Activity对象，第二个参数传入采集界面的Activity
        BASFaceHelper.getInstance().startLiveCheckService(CheckFaceActivity.this, BASFaceActivity.class, new BASFaceConfig(configJson), RequestCode, new ILiveCheckCallback() {
            // Runs inside the capture screen, and context is cast to BASFaceActivity below, so it
            // must be that activity.
            @Override
            public boolean onCaptureSuccess(Context context, Result result) {

                BASFaceActivity.getVersion();

                // Keypoints are only logged.
                if ((result.getmKeypoints() != null) && (result.getmKeypoints().size() > 0)) {
                    Iterator<String> iterator = result.getmKeypoints().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Logger.LOGD("result.mKeypoint= " + key);
                    }
                }

                if ((result.getmImages() != null) && (result.getmImages().size() > 0)) {
                    for (byte[] image : result.getmImages()) {
                        //写内存图像处理代码，例如上传静默用户图像。
                    }
                }
                //将抓拍到的结果转成bitmap图片
                if (result.getErrorCode() == 0) {
                    // A zero error code takes the image path; any other code only logs the error
                    // text.
                    String imgPath = result.getImagePath();
                    String vedioPath = result.getVedioPath();
                    Logger.LOGD("startLiveCheckService回调, imgPath= " + imgPath + ", videoPath= " + vedioPath);

                    //加载采集到的图片
                    setResultImage(imgPath);
                } else {
                    String errorStr = result.getErrorMessage();
                    int errorCode = result.getErrorCode();
                    Logger.LOGD("startLiveCheckService回调, errorCode= " + errorCode + ", errorStr= " + errorStr);
                }
                // The callback's return value, true in each branch where this callback closes the
                // capture screen or shows its own dialog over it.
                boolean isDiy = false;
                if (mCallbackStype == 0) {
                    //将结果抛回到onActivityResult中处理

                } else if (mCallbackStype == 1) {
                    //在自己的callback回调中处理活体结果，弹窗提示
                    isDiy = true;
                    AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提示")
                            .setMessage("在CallBack回调里，调起了一个弹窗").setIcon(R.mipmap.ic_launcher)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((BASFaceActivity) context).finish();
                                }
                            }).create();
                    dialog.show();
                } else if (mCallbackStype == 2) {
                    //直接finish 当前采集界面
                    ((BASFaceActivity) context).finish();
                    isDiy = true;
                }

                return isDiy;
            }
        });
    }

    private void initFakeFullScreen() {
        //将状态栏设置透明
        StatusBarUtil.setStatusBarTranslucent(this);
        // The cast needs llRoot's parent to be a FrameLayout, or a ClassCastException is thrown.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llRoot.getLayoutParams();

        //设置一负的顶部边距（负的等同于状态栏的高度）
        layoutParams.topMargin = -StatusBarUtil.getStatusBarHeight(this);
        // Setting the params again is what applies the changed margin.
        llRoot.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取动作的权重
     */
    private String getMotionWeight() {
        // 动作权重(眨眼、张嘴、左转头、右转头)：1 采用，0 不用，同配置默认的 [1,1,0,0]
        String rightAround, leftAround, bowNod, blinkEye;
        // Each literal goes through replaceTxt, so a blank one would become "0"; with these four
        // the result is "[1,1,0,0]".
        bowNod = this.replaceTxt("1");
        blinkEye = this.replaceTxt("1");
        leftAround = this.replaceTxt("0");
        rightAround = this.replaceTxt("0");
        String motionWeight = "[" + bowNod + "," + blinkEye + "," + leftAround + "," + rightAround + "]";

        Logger.LOGE("motionWeight = " + motionWeight);
        return motionWeight;
    }


    /**
     * 获取动作的组合数量
     */
    private int getMotionCount() {
        // Counts the "1" entries among the same four literals used by getMotionWeight, here
        // 1+1+0+0 = 2. Keep both methods' literals the same so the count matches the number of 1s
        // in the weight string.
        int motionCount = 0;

        String rightAround, leftAround, bowNod, blinkEye;
        bowNod = this.replaceTxt("1");
        blinkEye = this.replaceTxt("1");
        leftAround = this.replaceTxt("0");
        rightAround = this.replaceTxt("0");

        if ("1".equals(bowNod)) {
            motionCount = motionCount + 1;
        }
        if ("1".equals(blinkEye)) {
            motionCount = motionCount + 1;
        }
        if ("1".equals(leftAround)) {
            motionCount = motionCount + 1;
        }
        if ("1".equals(rightAround)) {
            motionCount = motionCount + 1;
        }

        Logger.LOGE("motionCount = " + motionCount);

        return motionCount;
    }


    private String replaceTxt(String str) {
        // null or whitespace-only input gives "0", and anything else is trimmed, e.g. " 1 "
        // becomes "1".
        if ((str == null) || ("".equals(str.trim()))) {
            return "0";
        }
        return str.trim();
    }


    private void setResultImage(String path) {
        getLoacalBitmap(path);
    }


    /**
     * 加载本地图片
     */
    public Bitmap getLoacalBitmap(String url) {
        Bitmap bitmap = null;
        File file = new File(url);
        Uri uri = Uri.fromFile(file);
        try {
            // An IOException while decoding is printed and leaves the bitmap null.
            bitmap = MediaStore.Images.Media.getBitmap(CheckFaceActivity.this.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.LOGD("onActivityResult");
        // Result of the capture screen started by startLiveness.
        if (requestCode == RequestCode) {
            if (resultCode == RESULT_OK) {

                //采集界面回调
                boolean resultSuccess = data.getBooleanExtra("bas_result_success", false);
                // Capture counts as failed only when the success flag is false and no image path
                // came back, so success=false with a non-empty path still goes to autoUser.
                String imgPath = data.getStringExtra("result_image_path");
                String vedioPath = data.getStringExtra("result_video_data");


                //采集失败，提示失败信息
                if (!resultSuccess && NullUtil.isNullOrEmpty(imgPath)) {
                    // 1000 is only the fallback for a missing error-code extra.
                    int errorCode = data.getIntExtra("bas_result_error_code", 1000);
                    String errorStr = data.getStringExtra("bas_result_error_message");
                    Logger.LOGD("onActivityResult, 采集错误信息, 原因: " + errorCode + ", " + errorStr);
                    Toast.makeText(this, "采集错误信息：" + errorStr, Toast.LENGTH_SHORT).show();
                } else {//采集成功
                    Logger.LOGD("onActivityResult,  imgPath= " + imgPath + " , videoPath= " + vedioPath);
                    // This is the only path to the upload and, through it, to RESULT_OK.
                    autoUser(imgPath);
                }

            } else {
                // Any result code other than RESULT_OK logs the error description when data
                // exists, then closes this activity.
                if (data == null) {
                    Logger.LOGD("onActivityResult, 采集失败, data==null");
                } else {
                    int errorCode = data.getIntExtra("bas_result_error_code", 1000);
                    String msg = LiveCheckError.getErrorDesc(errorCode);
                    Logger.LOGD("onActivityResult, 采集失败, 原因: " + errorCode + ", " + msg);
                }
                finish();
            }
        }
        // The request codes differ, so at most one of the two branches runs.
        if (requestCode == REQUEST_SCAN) {
            if (resultCode == RESULT_OK) {
                L.e("扫描结果是:" + data.getStringExtra("result"));
                scanStr = data.getStringExtra("result");
                // A code starting with Constant.WEB_URL is treated as a link and opened in
                // WebActivity, with no face check.
                if (scanStr != null && scanStr.startsWith(Constant.WEB_URL)) {
                    WebActivity.open(new WebActivity.Builder()
                            .setTitle("网页")
                            .setUrl(scanStr)
                            .setAutoTitle(true)
                            .setContext(mContext));
                    finish();
                } else if (TextUtils.isEmpty(scannedGuid(scanStr))) {
                    // A code that is not JSON with a guid names no check to compare the face for.
                    ToastUtils.showToast(mContext, "无法识别的二维码");
                    finish();
                } else {
                    // Starts the check 500 ms after the scan result by way of a Timer task that
                    // cancels itself after its one run.
                    new Timer().schedule(new TimerTask() {
                        public void run() {
                            startLiveness();
                            System.out.println("退出");
                            this.cancel();
                        }
                    }, 500);      //在指定的时间后执行任务
                }
            } else {
                // A scan that ends without RESULT_OK closes the activity.
                finish();
            }
        }
    }

    /**
     * The guid of a scanned code, which is JSON text with a "guid"; null for any other text.
     */
    private static String scannedGuid(String code) {
        // Bad JSON, or any other RuntimeException while parsing or reading, becomes null, and a
        // JSON object without a guid key also yields null.
        try {
            return JSONObject.parseObject(code).getString("guid");
        } catch (RuntimeException e) {
            return null;
        }
    }

    //压缩配置
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    /**
     * 压缩照片后上传比对
     */
    private void autoUser(final String path) {
        // path is the captured image path passed in from onActivityResult.
        File file = new File(path);


        // If compression fails, the captured photo itself is uploaded.
        Tiny.getInstance().source(file).asFile().withOptions(options).compress(new FileCallback() {
            @Override
            public void callback(boolean isSuccess, String outfile, Throwable t) {


                // 1.把压缩后的照片封装为表单文件
                File file = new File(isSuccess ? outfile : path);
                // The file is sent as the "photoData" form part under its own name, either the
                // compressed copy or the original.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("photoData", file.getName(), requestFile);
                // 2.组装字典
                Map<String, RequestBody> params = new HashMap<String, RequestBody>();
                // Uses the intent guid when one is present. Otherwise scanStr is JSON containing a
                // guid: onActivityResult starts the check only for such a code.
                params.put("guid", RequestBody.create(null, String.valueOf(TextUtils.isEmpty(guid) ? JSONObject.parseObject(scanStr).getString("guid") : guid)));
                // 3.调用网络请求接口
                startLoading("比对中");
                // The request runs on the IO scheduler, and its results come back on the main
                // thread, where the toasts and finish calls below have to run.
                addSubscribe(ApiManage.getInstance()
                        .getApi(Constant.BASE_URL)
                        .autoPerson(HeaderUtil.getMap(false), body, params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new BaseSubscriber<Response<ResponseBody>>(mContext, null) {
                            @Override
                            public void onNext(Response<ResponseBody> responseBodyResponse) {
                                // This pairs with the startLoading call made before the request,
                                // and onError makes the same call.
                                stopLoadingDelay(333, null);
                                String response = null;
                                try {
                                    // A failure reading the body shows a generic message and stops
                                    // here.
                                    response = ResponseHelp.getResponseString(responseBodyResponse);
                                } catch (Exception ex) {
                                    ToastUtils.showToast(mContext, "发生错误请联系管理员");
                                    return;
                                }
                                // TypeToken keeps the List<String> type argument, which Gson needs
                                // to build the generic ResponseData.
                                Type type = new TypeToken<ResponseData<List<String>>>() {
                                }.getType();

                                // A body that is empty or does not parse leaves data null, which
                                // counts as a failure.
                                ResponseData<List<String>> data;
                                try {
                                    data = new Gson().fromJson(response, type);
                                } catch (JsonSyntaxException ex) {
                                    data = null;
                                }
                                // Only a parsed body whose isSucc() is true counts as a match; the
                                // empty intent just carries RESULT_OK back to the caller.
                                if (data != null && data.isSucc()) {
                                    //比对成功
                                    Intent intentResult = new Intent();
                                    setResult(RESULT_OK, intentResult);
                                    finish();
                                } else {
                                    //比对失败，提示错误信息
                                    ToastUtils.showToast(mContext, data == null ? "发生错误请联系管理员" : ParseUtil.parseCode(data));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // A network error shows the exception message through
                                // String.valueOf, so it shows "null" when there is no message, and
                                // then closes the activity.
                                LogUtil.d("onError " + e.toString());
                                stopLoadingDelay(333, null);
                                //比对失败，退出重来
                                ToastUtils.showToast(mContext, String.valueOf(e.getMessage()));
                                finish();
                            }
                        }));
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_check_face;
    }
}
