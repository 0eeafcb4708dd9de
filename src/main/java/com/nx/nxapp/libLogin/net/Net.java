/*
 * Builds and caches Retrofit proxies of the UrlAddress API, each backed by an OkHttp client with
 * Gson conversion and RxJava2 call adapters. The no-argument constructor fills all three
 * fixed-host proxies at once, so whichever static getter runs first creates all three. The custom
 * and yitu getters rebuild their single proxy whenever they are asked for a different base URL.
 * The client built by initOkhttp adds the header interceptor and takes its SSL socket factory and
 * hostname verifier from CustomedHttpsVerify. requestFullUrl bypasses Retrofit and posts directly
 * through the singleton's client.
 */
package com.nx.nxapp.libLogin.net;

import com.nx.nxapp.libLogin.https.CustomedHttpsVerify;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Net {

    //线上地址
    public static String baseUrl = "http://203.0.113.10/";
    /**
     * Only getInstance sets this; the static getters build throwaway instances that fill the proxy
     * fields but leave this null.
     */
    private static Net net;
    private static UrlAddress appUrl;
    private static UrlAddress tyslUrl;
    private static UrlAddress tysfrzUrl;
    private static UrlAddress customUrl;
    private static UrlAddress yituUrl;
    /**
     * Base URL the custom proxy was last built for. It starts null, and equals against null is
     * false, so the first customUrl call always builds.
     */
    private static String customBaseUrl;
    private static String yituBaseUrl;
    /**
     * Each constructor builds a fresh client; only the singleton's copy is used by requestFullUrl.
     */
    private OkHttpClient okHttpClient;
    private CustomedHttpsVerify customedHttpsVerify = new CustomedHttpsVerify();


    /**
     * Builds three Retrofit instances over one client and stores their proxies in the static
     * fields, overwriting any earlier ones.
     */
    private Net() {
        initOkhttp();

        Retrofit retrofitApp = new Retrofit.Builder()
                .baseUrl(UrlHelper.BASE_URL_APP)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        Retrofit retrofitTysl = new Retrofit.Builder()
                .baseUrl(UrlHelper.BASE_URL_TYSL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        Retrofit retrofitTysfrz = new Retrofit.Builder()
                .baseUrl(UrlHelper.BASE_URL_TYSFRZ)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();


        appUrl = retrofitApp.create(UrlAddress.class);
        tyslUrl = retrofitTysl.create(UrlAddress.class);
        tysfrzUrl = retrofitTysfrz.create(UrlAddress.class);

    }

    /**
     * Replaces the single custom proxy, so only one custom base URL is cached at a time.
     */
    private Net(String baseUrl) {
        initOkhttp();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        customUrl = retrofit.create(UrlAddress.class);
        customBaseUrl = baseUrl;
    }

    /**
     * The boolean only selects this overload. Unlike initOkhttp, this client has no
     * RequestInterceptor and no custom SSL settings, so yitu requests go out without those
     * headers.
     */
    private Net(String baseUrl, boolean ifTag) {
        //1,在构造方法中创建log拦截器实例,并直接在构造方法中设置拦截器级别
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE keeps the interceptor in the chain but logs nothing.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .readTimeout(30, TimeUnit.SECONDS)     //设置读取超时时间
                .connectTimeout(30, TimeUnit.SECONDS)     //设置超时时间
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        yituUrl = retrofit.create(UrlAddress.class);
        yituBaseUrl = baseUrl;
    }

    /**
     * Double-checked lazy creation; the second null check inside the lock stops two threads that
     * both passed the first check from each constructing an instance.
     */
    public static Net getInstance() {
        if (net == null) {
            synchronized (Net.class) {
                if (net == null) {
                    net = new Net();
                }
            }
        }
        return net;
    }

    /**
     * Shared client setup for the first two constructors; interceptors run in the order they are
     * added.
     */
    private void initOkhttp() {

        //1,在构造方法中创建log拦截器实例,并直接在构造方法中设置拦截器级别
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(httpLoggingInterceptor)
                .addInterceptor(new RequestInterceptor())     //请求头
                .readTimeout(30, TimeUnit.SECONDS)     //设置读取超时时间
                .connectTimeout(30, TimeUnit.SECONDS)     //设置超时时间
                .sslSocketFactory(customedHttpsVerify.getSSLContext().getSocketFactory())
                .hostnameVerifier(customedHttpsVerify.getHostnameVerifier())
                .build();
    }

    /**
     * baseUrl must be non-null because equals is called on it. Example: calls with A, then B, then
     * A build three clients, because only the last URL is remembered.
     */
    public static UrlAddress customUrl(String baseUrl) {
        if (!baseUrl.equals(customBaseUrl)) {
            synchronized (Net.class) {
                if (!baseUrl.equals(customBaseUrl)) {
                    new Net(baseUrl);
                }
            }
        }
        return customUrl;
    }

    /**
     * Same caching rule as customUrl(String), applied to the yitu proxy and its own remembered
     * base URL.
     */
    public static UrlAddress yituUrl(String baseUrl) {
        if (!baseUrl.equals(yituBaseUrl)) {
            synchronized (Net.class) {
                if (!baseUrl.equals(yituBaseUrl)) {
                    new Net(baseUrl, true);
                }
            }
        }
        return yituUrl;
    }

    /**
     * APP服务
     */
    public static UrlAddress getAppUrl() {
        // The check is on appUrl rather than net because new Net() here sets the static proxies
        // without registering itself as the singleton.
        if (appUrl == null) {
            synchronized (Net.class) {
                if (appUrl == null) {
                    new Net();
                }
            }
        }
        return appUrl;
    }

    /**
     * Building the proxy for this field also refreshes appUrl and tysfrzUrl.
     */
    public static UrlAddress getTyslUrl() {
        if (tyslUrl == null) {
            synchronized (Net.class) {
                if (tyslUrl == null) {
                    new Net();
                }
            }
        }
        return tyslUrl;
    }

    public static UrlAddress getTysfrzUrl() {
        if (tysfrzUrl == null) {
            synchronized (Net.class) {
                if (tysfrzUrl == null) {
                    new Net();
                }
            }
        }
        return tysfrzUrl;
    }

    /**
     * 特殊url请求
     *
     * @param fullUrl  完整路径
     * @param body 请求参数
     * @param callBack 回调
     */
    public void requestFullUrl(String fullUrl, RequestBody body, final CallBack callBack) {
        //2.创建Request实例
        Request request = new Request.Builder()
                .url(fullUrl)
                .post(body)
                .build();

        //3.创建一个call对象,参数就是Request请求对象
        Call call = okHttpClient.newCall(request);
        //4.请求加入调度，这里是异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on OkHttp's background thread, not the main thread, so callers must switch
                // threads before touching views.
                callBack.fail();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Every completed response reaches success, whatever its HTTP status; string()
                // reads the whole body and closes it.
                callBack.success(response.body().string());
            }
        });
    }


    /**
     * Result listener for requestFullUrl; fail carries no error detail.
     */
    public interface CallBack {
        void success(String result);

        void fail();
    }

}
