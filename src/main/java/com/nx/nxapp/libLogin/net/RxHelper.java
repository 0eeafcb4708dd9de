/*
 * Runs a Retrofit Flowable on the IO scheduler, delivers results on the main thread, and turns
 * each reply into callback calls plus closing of the loading dialog. A caller chains the setters
 * (view, load or downLoadFile, callBack or downloadCallBack, and optionally getData and
 * noCloseLoading), then calls start. start binds the stream to the view's lifecycle and chooses
 * the download path or the normal path. Normal replies are parsed as a JSON envelope of retCode,
 * retMsg and result. The result is converted by fastjson to the type argument captured by
 * CallBackAdapter. Settings live in instance fields until start reads them.
 */
package com.nx.nxapp.libLogin.net;

import android.text.TextUtils;

import com.nx.nxapp.libLogin.mvp.MvpView;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DialogUtils;
import com.nx.nxapp.libLogin.util.LogUtil;
import com.nx.nxapp.libLogin.util.ToastUtil;
import com.nx.nxapp.libLogin.util.UserInfoUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DefaultSubscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RxHelper {

    private MvpView mvpView;
    /**
     * Raw type; the map steps treat the items as Response<ResponseBody> on the normal path and as
     * ResponseBody on the download path.
     */
    private Flowable flowable;
    private CallBack callBack;
    private FileCallBack fileCallBack;
    /**
     * Target class for fastjson, copied in start from a CallBackAdapter; it stays null for other
     * CallBack implementations.
     */
    private Type clsType;

    private String filePath;
    /**
     * Set only by downLoadFile; it decides which branch start takes.
     */
    private boolean isDownload = false;
    private boolean needData = false;
    private boolean noCloseLoading = false;

    public RxHelper view(MvpView view) {
        mvpView = view;
        return this;
    }

    public RxHelper load(Flowable load) {
        flowable = load;
        return this;
    }

    public RxHelper downLoadFile(Flowable load, String filePath) {
        flowable = load;
        this.filePath = filePath;
        isDownload = true;
        return this;
    }

    public RxHelper callBack(CallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public RxHelper downloadCallBack(FileCallBack fileCallBack) {
        this.fileCallBack = fileCallBack;
        return this;
    }

    /**
     * Makes invokerHandle pass the whole raw JSON string to onSuccess as data, skipping the
     * retCode handling.
     */
    public RxHelper getData() {
        needData = true;
        return this;
    }


    /**
     * 如果多个接口需要菊花圈，这时除最后一个接口调用恢复布局，其他请求需要附加上此方法
     */
    public RxHelper noCloseLoading() {
        // Affects only the success path; empty replies, non-JSON replies and failed requests still
        // close the dialog.
        noCloseLoading = true;
        return this;
    }


    /**
     * Requires load or downLoadFile to have been called first, since flowable is used without a
     * null check. A null view, or one that is not a BaseActivity or BaseFragment, gets no
     * lifecycle binding.
     */
    public void start() {
        LifecycleTransformer bindToLifecycle = null;
        if (mvpView != null) {
            bindToLifecycle = RxUtils.bindToLifecycle(mvpView);
            if (bindToLifecycle != null) {
                flowable = flowable.compose(bindToLifecycle);
            }
        }

        // Runs before subscribing, so clsType is already set when invokerHandle later converts the
        // result.
        if (callBack != null && callBack instanceof CallBackAdapter) {
            clsType = ((CallBackAdapter) callBack).cls;
        }

        if (isDownload) {
            downLoadFileRequest(flowable);
        } else {
            startNormalRequest(flowable);
        }
    }

    /**
     * 处理文件下载
     */
    private void downLoadFileRequest(Flowable load) {
        // The map step also runs on the IO scheduler, so the file is written off the main thread.
        load.subscribeOn(Schedulers.io())//IO线程加载数据
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody responseBody) throws Exception {
                        // When filePath is null, saveFile returns null; RxJava2's map rejects a
                        // null with a NullPointerException, which ends in onError.
                        return saveFile(filePath, responseBody);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//主线程处理数据
                .subscribe(new DefaultSubscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        fileCallBack.onSuccess(file);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors on this path always report code 9999, whatever the cause,
                        // including write failures rethrown by saveFile.
                        DialogUtils.closeLoadingDialog();
                        LogUtil.e("onError msg==" + t.getMessage());
                        fileCallBack.onError("9999", "网络异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 写文件
     */
    private File saveFile(String filePath, ResponseBody responseBody) throws IOException {
        if (filePath == null) return null;
        File file = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                // createNewFile throws if the parent directory is missing. FileOutputStream below
                // truncates an existing file, so old contents are replaced.
                file.createNewFile();
            }
            responseBody.contentLength();

            // 4 KB copy buffer; a read may return fewer bytes, so only len bytes are written each
            // time.
            byte[] buf = new byte[1024 * 4];

            int len = 0;
            is = responseBody.byteStream();
            os = new FileOutputStream(file);
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }

            os.flush();

        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown after logging so the map step fails and the subscriber's onError runs; the
            // finally block still closes both streams.
            throw e;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 处理正常请求
     */
    private void startNormalRequest(Flowable load) {
        load.subscribeOn(Schedulers.io())//IO线程加载数据
                .map(new Function<Response<ResponseBody>, String>() {
                    @Override
                    public String apply(Response<ResponseBody> stringResponse) throws Exception {
                        /*
                         * 获取请求头中的token*/
                        String token = stringResponse.headers().get("Authorization");
                        if (!TextUtils.isEmpty(token)) {
                            ContextUtils.mCache.put("token", token);
                        }

                        LogUtil.e("---------token in header present = " + !TextUtils.isEmpty(token));

                        // For a non-2xx reply Retrofit's body() is null, so this throws and the
                        // request ends in onError with 9999 instead of reaching the retCode
                        // handling.
                        return stringResponse.body().string();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//主线程处理数据
                .subscribe(new DefaultSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        invokerHandle(s);
                    }

                    @Override
                    public void onError(Throwable t) {
                        DialogUtils.closeLoadingDialog();
                        LogUtil.e("onError msg==" + t.getMessage());
                        callBack.onError("9999", "网络异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Steps run in this order: empty check, JSON check, dialog closing, raw-data shortcut, then
     * retCode dispatch. Any reply that is not a JSON object, including a top-level array, is
     * reported as 9999.
     */
    public void invokerHandle(String s) {

        LogUtil.e("s==" + s);

        if (TextUtils.isEmpty(s)) {
            LogUtil.e("数据返回为空");
            DialogUtils.closeLoadingDialog();
            callBack.onError("9998", "result返回为空");
            return;
        }

        if (!isJson(s)) {
            DialogUtils.closeLoadingDialog();
            callBack.onError("9999", "网络异常");
            return;
        }

        //如果菊花圈不需要保留
        if (!noCloseLoading) {
            DialogUtils.closeLoadingDialog();
        }

        if (needData) {
            callBack.onSuccess(null, s);
            return;
        }


        // The parse here always succeeds, because isJson already parsed the same string. optString
        // returns an empty string for a missing key, and opt returns null.
        try {
            JSONObject jsonObject = new JSONObject(s);
            String retCode = jsonObject.optString("retCode");
            String retMsg = jsonObject.optString("retMsg");
            Object result = jsonObject.opt("result");

            //请求成功
            if ("200".equals(retCode)) {

                // clsType is the CallBackAdapter's type argument, for example User for new
                // CallBackAdapter<User>() {...}.
                Class cls = (Class) clsType;

                // The JSON shape of result picks the callback slot. An object is converted into
                // data, and an array into a list of cls. A string is passed as data unchanged.
                // Anything else (a number, a boolean, JSON null or a missing key) gives null for
                // both.
                if (result instanceof JSONObject) {
                    LogUtil.e("result返回类型：Object");
                    Object parseObject = com.alibaba.fastjson.JSONObject.parseObject(result.toString(), cls);
                    callBack.onSuccess(null, parseObject);
                } else if (result instanceof JSONArray) {
                    LogUtil.e("result返回类型：List");
                    List list = com.alibaba.fastjson.JSONObject.parseArray(result.toString(), cls);
                    callBack.onSuccess(list, null);
                } else if (result instanceof String) {
                    callBack.onSuccess(null, result);
                } else {
                    callBack.onSuccess(null, null);
                }

            } else {
                LogUtil.e("状态码异常");
                LogUtil.e("retCode==" + retCode);
                LogUtil.e("retMsg==" + retMsg);
                //状态码异常处理

                if ("40001".equals(retCode) || "40002".equals(retCode) || "21004".equals(retCode)) {
                    // Codes 40001, 40002 and 21004 clear the stored user info before the error
                    // reaches the callback.
                    UserInfoUtils.clearCache();

                    callBack.onError(retCode, retMsg);


                } else if ("106".equals(retCode)) {
                    // Code 106 only shows retMsg as a toast; the callback receives neither success
                    // nor error.
                    ToastUtil.myShow(retMsg);

                } else {
                    // Example: retCode 500 with result {} reports 500 and retMsg. With result
                    // missing, opt gives null, so the code becomes 9998; an empty-string result
                    // gives 9998 as well.
                    if (result != null && !TextUtils.isEmpty(result.toString())) {
                        //有返回编码、msg，也有具体返回内容

                        callBack.onError(retCode, retMsg);
                    } else {
                        LogUtil.e("数据返回为空");
                        callBack.onError("9998", "result返回为空");
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a JSON object passes; a valid array or plain value returns false.
     */
    private boolean isJson(String s) {
        try {
            new JSONObject(s);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }


    /**
     * Subclass it anonymously, as in new CallBackAdapter<User>() {...}, so the type argument is
     * kept in the class's generic superclass.
     */
    public abstract static class CallBackAdapter<D> implements CallBack<D> {

        private Type cls;

        /**
         * Reads the first type argument of the direct superclass. For a subclass of a named
         * subclass, or for a raw subclass, that superclass is not parameterized, so cls becomes
         * null.
         */
        public CallBackAdapter() {
            Type superclass = getClass().getGenericSuperclass();
            if (superclass != null && superclass instanceof ParameterizedType) {
                // 这里通过反射获得接口实现类实际传入的泛型的类型
                cls = ((ParameterizedType) superclass).getActualTypeArguments()[0];
            } else {
                cls = null;
            }
        }
    }


    /**
     * list is filled only for array results and data otherwise; in each call at most one of them
     * is non-null.
     */
    public interface CallBack<D> {
        void onSuccess(List<D> list, D data);

        void onError(String errCode, String errMsg);
    }

    public interface FileCallBack {
        void onSuccess(File file);

        void onError(String errCode, String errMsg);
    }

}
