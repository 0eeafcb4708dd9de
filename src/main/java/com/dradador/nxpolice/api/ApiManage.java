/*
 * Builds the Retrofit service objects the app uses to call its backend, handed out through the
 * shared instance from getInstance. getClient assembles an OkHttpClient with a 50 MB disk cache,
 * timeouts, TLS and plain-HTTP connection specs, and one interceptor. Offline, that interceptor
 * serves requests from the cache; online, it adds oauth and timestamp headers. In both cases it
 * rewrites the response caching headers. getSearchApi builds its service once with a string
 * converter and keeps it. getMainApi and getApi build a fresh client and Gson-backed Retrofit on
 * every call and overwrite mainApi.
 */
package com.dradador.nxpolice.api;

import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.config.Constant;
import com.dradador.nxpolice.util.AppNetWorkUtil;
import com.dradador.nxpolice.util.MD5Utils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.ConnectionSpec;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManage {
    private MainApi mainApi;
    private SearchApi searchApi;

    /**
     * Used only inside the interceptor, where it is hashed together with the request timestamp.
     */
    private static String secretKey = "YOUR_SECRET_KEY";

    private static ApiManage instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * constructing an instance.
     */
    public static ApiManage getInstance() {
        if (instance == null) {
            synchronized (ApiManage.class) {
                if (instance == null) {
                    instance = new ApiManage();
                }
            }
        }
        return instance;
    }

    private OkHttpClient getClient() {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();

        File httpCacheDirectory = new File(Constant.PATH_CACHE);

        // Cap is 50 * 1024 * 1024 = 52,428,800 bytes, stored under Constant.PATH_CACHE.
        Cache cache = new Cache(httpCacheDirectory, 50 * 1024 * 1024);
        Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
            @Override

            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                // With no connection the request becomes FORCE_CACHE, so OkHttp answers only from
                // the cache and returns a 504 when nothing is stored.
                if (!AppNetWorkUtil.isNetworkConnected(BaseApplication.getInstance())) {

                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                } else {
                    long current = System.currentTimeMillis();
                    String secret = "";
                    try {

                        String uuid = UUID.randomUUID().toString();
                        int r = (int) (Math.random() * 10);
                        // The value is a random digit 0-9, then the UUID's hex without dashes,
                        // then the lowercased MD5Encode of secretKey followed by the millisecond
                        // timestamp, then another random digit.
                        secret = r +
                                uuid.replace("-", "") +
                                MD5Utils.MD5Encode(secretKey + current, "UTF-8").toLowerCase() +
                                (int) (Math.random() * 10);
                    } catch (Exception e) {
                        // If hashing throws, secret stays "" and the oauth header is still sent
                        // with an empty value.
                        e.printStackTrace();
                    }
                    // The timestamp header carries the same current value that was hashed above,
                    // so the two headers belong together.
                    request = request.newBuilder()
                            .addHeader("oauth", secret)
                            .addHeader("timestamp", "" + current)
                            .build();
                }

                Response response = chain.proceed(request);

                if (AppNetWorkUtil.isNetworkConnected(BaseApplication.getInstance())) {
                    //在线时不缓存
                    int maxAge = 0;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + maxAge)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    //这里设置设置缓存时间为28天
                    int maxStale = 60 * 60 * 24 * 28;
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;

            }
        };
        // As a network interceptor it runs only on real network traffic, so its Cache-Control
        // rewrite is what the cache stores. As an application interceptor it runs once per call
        // before the cache.
        httpBuilder.addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        httpBuilder.addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR);
        httpBuilder.cache(cache);
        httpBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpBuilder.readTimeout(20, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(20, TimeUnit.SECONDS);
        httpBuilder.retryOnConnectionFailure(true);

        // The first spec permits the listed TLS versions with all enabled cipher suites. The
        // second allows plain http URLs.
        httpBuilder.connectionSpecs(Arrays.asList(new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0, TlsVersion.TLS_1_3)
                .allEnabledCipherSuites()
                .build(), new ConnectionSpec.Builder(ConnectionSpec.CLEARTEXT)
                .build()));
        return httpBuilder.build();
    }

    /**
     * The Gson converter parses JSON bodies into the declared types, and the RxJava2 adapter lets
     * methods return Flowable.
     */
    private Retrofit createRetrofit(String baseUrl, OkHttpClient okHttpClient) {
        return new Retrofit
                .Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Built on first use and reused afterwards. The scalars converter hands response bodies back
     * as plain Strings.
     */
    public SearchApi getSearchApi() {
        if (searchApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.HOST)
                    .client(getClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();
            searchApi = retrofit.create(SearchApi.class);
        }
        return searchApi;
    }

    /**
     * Each call creates a new OkHttpClient and Retrofit for baseUrl and replaces mainApi, so the
     * field holds whichever service was built last.
     */
    public MainApi getApi(String baseUrl) {
        Retrofit retrofit = createRetrofit(baseUrl, getClient());
        mainApi = retrofit.create(MainApi.class);
        return mainApi;
    }

    /**
     * Same as getApi but always against Constant.BASE_URL; it is also rebuilt on every call.
     */
    public MainApi getMainApi() {
        Retrofit retrofit = createRetrofit(Constant.BASE_URL, getClient());
        mainApi = retrofit.create(MainApi.class);
        return mainApi;
    }
}
