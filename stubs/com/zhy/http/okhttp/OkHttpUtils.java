package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the okhttputils library (com.zhy.http.okhttp, not served): only postString() with url, content,
 * mediaType, build and execute, over OkHttp. The request runs on OkHttp's threads; the callback is called on the
 * main thread.
 */
public class OkHttpUtils {

    /**
     * Read timeout is 30 seconds, where the library's default client is a plain OkHttpClient with
     * OkHttp's 10-second timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /** A POST whose body is one string. */
    public static class PostStringBuilder {
        /**
         * Only url, content and mediaType can be set here; the library's builders also take id,
         * tag and headers.
         */
        private String url;
        private String content;
        private MediaType mediaType = MediaType.parse("text/plain;charset=utf-8");

        public PostStringBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(url, RequestBody.create(mediaType, content));
        }
    }

    /** The built request; execute sends it. */
    public static class RequestCall {
        private final String url;
        private final RequestBody body;

        RequestCall(String url, RequestBody body) {
            this.url = url;
            this.body = body;
        }

        public void execute(final StringCallback callback) {
            // Every callback gets id 0, since this stub has no id() to change it.
            final int id = 0;
            final Request request;
            try {
                request = new Request.Builder().url(url).post(body).build();
            } catch (final IllegalArgumentException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, id);
                    }
                });
                return;
            }
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request, id);
                }
            });
            CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + response.code());
                        }
                        final String text = response.body().string();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                // No onAfter follows onResponse or onError here, unlike the
                                // library's callbacks.
                                callback.onResponse(text, id);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
