/*
 * Sends signed JSON POST requests to a lip-reading service: GetNums fetches a label list, and
 * RecogLip uploads a Base64-encoded video for recognition. Each call starts a new background
 * thread that fills a string map, signs it with SignUtil.createSign using the endpoint path, adds
 * the result as "sign", and posts the map as JSON through OkHttpUtils. Progress and outcome go to
 * the one CallBack set by setCallBack: onPrepear before the request, then onResult(false, reason)
 * on error or onResult(true, body) on success. Both methods read the same callback field when
 * their responses arrive, so it should be set before calling them.
 */
package com.dradador.nxpolice.testrecordvedio.http;

import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dradador.nxpolice.testrecordvedio.data.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class HttpManager {
    /**
     * Receives request events. When onResult is true, reason holds the raw response body. When it
     * is false, reason holds an error text.
     */
    public interface CallBack
    {
        void onPrepear();
        void onResult(boolean bSussess,String reason);
    }
    /**
     * Shared by both request methods and read only when a response event fires. While it is null,
     * all events are dropped without notice.
     */
    CallBack _callback = null;

    public void setCallBack(CallBack callback)
    {
        this._callback = callback;
    }

    protected String getLipUrl(String newaddress) {
        return String.format("http://%s/lipreading", newaddress);
    }

    protected String getNumsUrl(String newaddress) {
        Log.e("xsm",String.format("%s/ai-cloud-facego-lip/lipreading/getlabel", newaddress));
        return String.format("%s/ai-cloud-facego-lip/lipreading/getlabel", newaddress);
    }

    /**
     * Reads the whole file into one array sized by available(). It returns either Base64 text or
     * an ISO-8859-1 string, which maps each byte to exactly one char. Any I/O error returns "".
     */
    protected String fileEncode(String filepath, boolean bUseBase64)
    {
        long start = System.currentTimeMillis();
        try {
            File f = new File(filepath);
            InputStream is = new FileInputStream(f);
            int length = is.available();
            byte[] fbytes = new byte[length];
            int realLen = is.read(fbytes);
            is.close();
            String result = "";
            if(bUseBase64)
                result = Base64.encodeToString(fbytes,Base64.DEFAULT);
            else
                result = new String(fbytes, Charset.forName("ISO-8859-1"));
            // Logs the byte count read, the encoded length and the elapsed milliseconds. With
            // Base64.DEFAULT, 3000 bytes become 4000 chars plus line breaks.
            Log.e("文件",String.format("原文件大小=%d, 编码后大小=%d, 耗时=%d",realLen,result.length(),(int)(System.currentTimeMillis()-start)));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns at once. The outcome arrives only through the callback, from the HTTP callback
     * rather than the caller's thread.
     */
    public void RecogLip(final String newaddress,final String key,final String nonce,
                         final String lableList,final String filepath,final String token)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // A fresh random UUID per call makes each request's flow id distinct.
                String busFlowId = UUID.randomUUID().toString();
                // If the file cannot be read, "video" is sent as an empty string and the request
                // still goes out.
                String resut = fileEncode(filepath, true);
                Map<String,String> maps=new HashMap<String,String>();
                maps.put("appKey","YOUR_APP_KEY");
                // nonceStr and busFlowId share the same generated value
                maps.put("nonceStr",busFlowId);
                maps.put("video",resut);
                maps.put("label",lableList);
                maps.put("type","mp4");
                maps.put("token",token);
                maps.put("busFlowId",busFlowId);
                maps.put("time","0");
                Log.e("xsm",JSONObject.toJSONString(maps));

                try {
                    // The signature is computed before "sign" is added, so the sign never covers
                    // itself. The path argument matches the path in the posted URL. If signing
                    // throws, the request is still posted with no "sign" key.
                    String sign = SignUtil.createSign(maps,"/ai-cloud-facego-lip/lipreading/recognition");
                    Log.e("xsm", sign);
                    // Line breaks are removed so the value fits as one JSON string.
                    maps.put("sign",sign.replaceAll("\n",""));
                } catch (Exception e) {
                    Log.e("xsm","Exception "+e.toString());
                    e.printStackTrace();
                }
                Log.e("xsm",JSONObject.toJSONString(maps));
                Log.e("xsm",String.format("%s/ai-cloud-facego-lip/lipreading/recognition",newaddress));
                // The posted body is the whole map, including the video and the sign, serialized
                // by fastjson.
                OkHttpUtils.postString()
                        .url(String.format("%s/ai-cloud-facego-lip/lipreading/recognition", newaddress))
                        .content(JSONObject.toJSONString(maps))
                        .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(Request request,int id) {
                                if(_callback != null)
                                    _callback.onPrepear();
                                super.onBefore(request, id);
                            }

                            @Override
                            public void onError(Call call, Exception e,int id) {
                                Log.e("xsm",e.toString()+"haha"+JSONObject.toJSONString(call));
                                if(_callback != null) {
                                    // This compares exact classes, so a subclass of
                                    // SocketTimeoutException takes the generic branch and reports
                                    // e.toString().
                                    if(e.getClass() == SocketTimeoutException.class)
                                        _callback.onResult(false, "服务器通讯超时");
                                    else
                                        _callback.onResult(false, ""+e);
                                }
                            }

                            @Override
                            public void onResponse(String response,int id) {
                                Log.e("xsm", "onResponse" + response + " " + id);
                                // The raw body is passed on unparsed. Any service-level code
                                // inside it is left for the receiver to check.
                                if(_callback != null) _callback.onResult(true,response);
                            }
                        });

            }
        }).start();

    }

    //取数字列表
    public void GetNums(final String newaddress)
    {
        // Mirrors RecogLip's flow: build the map, sign it, post the JSON, report through the same
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UUID.randomUUID().toString();
                Map<String,String> maps=new HashMap<String,String>();
                maps.put("appKey", "YOUR_APP_KEY");
                // Sent as the string "4" because the map holds only strings.
                maps.put("len", "4");
                maps.put("nonceStr", "dbdb777c055d4e66a972910a0aea9932");

                try {
                    // The signing path equals the path that getNumsUrl appends.
                    String sign = SignUtil.createSign(maps,"/ai-cloud-facego-lip/lipreading/getlabel");
                    Log.e("xsm", sign);
                    maps.put("sign", sign.replaceAll("\n", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("xsm",JSONObject.toJSONString(maps));
                OkHttpUtils.postString()
                        .url(getNumsUrl(newaddress))
                        .content(JSONObject.toJSONString(maps))
                        .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onBefore(Request request,int id) {
                                if(_callback != null)
                                    _callback.onPrepear();
                                super.onBefore(request, id);
                            }

                            @Override
                            public void onError(Call call, Exception e,int id) {
                                Log.e("onError",e.toString()+JSONObject.toJSONString(call));
                                if(_callback != null) {
                                    if(e.getClass() == SocketTimeoutException.class)
                                        _callback.onResult(false, "服务器通讯超时");
                                    else
                                        _callback.onResult(false, ""+e);
                                }
                            }

                            @Override
                            public void onResponse(String response,int id) {
                                if(_callback != null) _callback.onResult(true, response);
                            }
                        });
            }
        }).start();
    }
}
