/*
 * Declares the backend endpoints as Retrofit methods. ApiManage turns them into a service through
 * a Retrofit that has a Gson converter and an RxJava2 adapter, so each method returns a Flowable
 * that sends its request when subscribed. Methods returning ResponseData<T> have their JSON parsed
 * by Gson into that wrapper. Methods returning Response<ResponseBody> give the caller the raw
 * status, headers and body to handle itself. Paths are relative to the Retrofit base URL, so the
 * same interface works with both getMainApi and getApi(baseUrl). Two overload pairs, getUserInfo
 * and update, differ only in their parameters.
 */
package com.dradador.nxpolice.api;

import com.dradador.nxpolice.base.BaseModel;
import com.dradador.nxpolice.bean.AreaBean;
import com.dradador.nxpolice.bean.ResponseData;
import com.dradador.nxpolice.bean.UserBean;
import com.dradador.nxpolice.bean.VersionBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MainApi {

    /**
     * Both values go into the query string. Retrofit leaves a parameter out when its value is
     * null.
     */
    @GET("member/sr/tokenmySign")
    Flowable<ResponseData<String>> getSignature(
            @Query("appid") String appId,
            @Query("secret_key") String secretKey);

    /**
     * The RequestBody is sent unchanged, so the caller picks its media type. This overload posts a
     * body, while the one taking a header map issues a GET on a different path.
     */
    @POST("member/sr/tokenmyinfo")
    Flowable<ResponseData<BaseModel>> getUserInfo(@Body RequestBody signBody);

    //人证核验
    @POST("custom/member/srrz")
    Flowable<ResponseData<UserBean>> certificationByFace(@Body RequestBody body);

    @GET("custom/face/{acountId}")
    Flowable<ResponseData<String>> getGuid(@Path("acountId") String accountId);

    @GET("news/page?ps=6&pi=1&sd=desc")
    Flowable<ResponseData<BaseModel>> getNews();

    /**
     * Its query string is fixed in the path as well, so every call returns the same page.
     */
    @GET("news/gsgg?pi=1&ps=1&sd=desc&sb=public_time&q_deleted_s_eq=N")
    Flowable<ResponseData<BaseModel>> getNewsTitle();


    /**
     * Only the body differs between this and the other SMS endpoints; it carries whatever fields
     * the caller built.
     */
    @POST("custom/SMS/changePhone")
    Flowable<ResponseData<String>> changePhoneSendSMS(@Body RequestBody body);


    /**
     * Sent as PUT rather than POST, so this must stay in step with the method the server route
     * accepts.
     */
    @PUT("member/forget")
    Flowable<ResponseData<String>> forget(@Body RequestBody body);


    /**
     * @param guid 市级guid
     */
    @GET("apis-test/base/v1/region/{guid}")
    Flowable<AreaBean> test(@Path("guid") String guid);

    /**
     * 第三方登录
     *
     * @param signBody
     */
    @POST("custom/member/ali/reg")
    Flowable<ResponseData<UserBean>> zfbAuthLogin(@Body RequestBody signBody);

    /**
     * 第三方是否绑定
     *
     * @param userGuid
     */
    @GET("custom/member/ali/{userGuid}")
    Flowable<ResponseData<UserBean>> thirdLoginCheck(@Path("userGuid") String userGuid);

    /**
     * With Response<ResponseBody>, a non-2xx status arrives as a normal emission instead of an
     * error. The caller must check the code and read or close the body.
     */
    @POST("member/updatephone")
    Flowable<Response<ResponseBody>> changeMobile(@HeaderMap Map<String, String> headers,
                                                  @Body RequestBody mobile);

    /**
     * 修改密码
     *
     * @param header
     * @param passwordMap
     */
    @PUT("member/password")
    Flowable<Response<ResponseBody>> resetPassword(@HeaderMap Map<String, String> header,
                                                   @Body RequestBody passwordMap);

    /**
     * A null key or value in the header map makes Retrofit throw instead of sending the request.
     */
    @POST("member/szf/login")
    Flowable<Response<ResponseBody>> szfLogin(@HeaderMap Map<String, String> headers,
                                              @Body RequestBody phone);


    /**
     * Each QueryMap entry becomes a query parameter, and a null key or value there also throws.
     */
    @GET("custom/news/type/page")
    Flowable<Response<ResponseBody>> getAnnouncement(@HeaderMap Map<String, String> headers,
                                                     @QueryMap Map<String, String> map);

    /**
     * Takes the same headers and query map as getAnnouncement, on the page-latest path.
     */
    @GET("custom/news/type/page-latest")
    Flowable<Response<ResponseBody>> getAnnouncementNew(@HeaderMap Map<String, String> headers,
                                                        @QueryMap Map<String, String> map);


    /**
     * Carries no body or parameters, so the headers are its only input.
     */
    @GET("custom/member/tsk/count")
    Flowable<Response<ResponseBody>> getAllCaseCount(@HeaderMap Map<String, String> headers);

    /**
     * 获取用户头像
     *
     * @param headers
     */
    @GET("member/portrait/att")
    Flowable<Response<ResponseBody>> getUserIcon(@HeaderMap Map<String, String> headers);

    /**
     * 访问量记录
     */
    @POST("member/visit")
    Flowable<Response<ResponseBody>> getAllPersonNumber(@HeaderMap Map<String, String> headers);

    /**
     * Unlike the header-map methods, failures here show up as Flowable errors because the body is
     * parsed into ResponseData.
     */
    @POST("custom/user/check")
    Flowable<ResponseData<UserBean>> selfLoginCheck(@Body RequestBody body);

    /**
     * A GET overload of getUserInfo that takes only headers.
     */
    @GET("member/szf/user")
    Flowable<Response<ResponseBody>> getUserInfo(@HeaderMap Map<String, String> headers);

    /**
     * The userGuid fills the path segment and is URL-encoded.
     */
    @GET("member/{userGuid}")
    Flowable<ResponseData<UserBean>> refreshUserInfo(@Path("userGuid") String userGuid);

    @POST("base/captcha/{randomNumber}")
    Flowable<Response<ResponseBody>> getVerCode(@HeaderMap Map<String, String> header,
                                                @Path("randomNumber") String randomNumber);

    /**
     * Both values become path segments, so characters such as "/" in the code are encoded instead
     * of splitting the path.
     */
    @POST("base/captcha/verify/{randomNumber}/{imgcode}")
    Flowable<ResponseData<String>> checkImgCode(@Path("randomNumber") String randomNumber,
                                                @Path("imgcode") String code
    );

    /**
     * Request fields come only from the caller-built body.
     */
    @POST("member/pub/sendSms")
    Flowable<ResponseData<String>> checkSendsms(@Body RequestBody body);

    /**
     * Another SMS sender; the server path alone separates it from the others.
     */
    @POST("custom/SMS/reg")
    Flowable<ResponseData<String>> registerSendSMS(@Body RequestBody body);

    /**
     * 实名认证
     */
    @POST("member/certification")
    Flowable<Response<ResponseBody>> certification(@HeaderMap Map<String, String> headers,
                                                   @Body RequestBody file);

    /**
     * 登录
     */
    @POST("member/login/")
    Flowable<ResponseData<UserBean>> login(@Body RequestBody loginMap);

    /**
     * 注册
     */
    @POST("member/")
    Flowable<ResponseData<UserBean>> register(@Body RequestBody registerMap);

    /**
     * 短信登陆
     *
     * @param smsLogin
     */
    @POST("custom/member/login/sms")
    Flowable<ResponseData<UserBean>> smsLogin(@Body RequestBody smsLogin);

    /**
     * 判断token是否无效
     *
     * @param authorization 用户token
     */
    @GET("custom/nx-app/user")
    Flowable<ResponseData<Object>> isInvalid(@Query("authorization") String authorization);

    /**
     * 忘记密码短信
     */
    @POST("custom/SMS/send")
    Flowable<ResponseData<String>> forgetSendsms(@Body RequestBody body);

    /**
     * 登录短信
     */
    @POST("custom/SMS/send/loginSms")
    Flowable<ResponseData<String>> loginSMS(@Body RequestBody body);

    /**
     * 获取app最新版本
     */
    @GET("custom/apphub/app/version")
    Flowable<ResponseData<VersionBean>> update();

    /**
     * 获取app最新版本
     */
    @GET("custom/apphub/app/version")
    Flowable<Response<ResponseBody>> update(@HeaderMap Map<String, String> headers);


    /**
     * 首页海报轮播
     */
    @GET("custom/banner/list")
    Flowable<Response<ResponseBody>> getHomeBannerNew(@HeaderMap Map<String, String> headers);

    /**
     * 意见反馈
     */
    @POST("custom/apphub/suggest")
    Flowable<Response<ResponseBody>> appSuggest(@HeaderMap Map<String, String> headers,
                                                @Body RequestBody body);

    /**
     * The trailing "/0" is literal, so only the guid segment varies.
     */
    @GET("custom/comments/count/{guid}/0")
    Flowable<Response<ResponseBody>> getAppraiseCount(@HeaderMap Map<String, String> headers,
                                                      @Path("guid") String guid);

    /**
     * QQ授权登录
     *
     * @param body
     */
    @POST("member/qq/AuthorizeLanding")
    Flowable<ResponseData<UserBean>> authorLogin(@Body RequestBody body);


    //身份证识别
    @Multipart
    @POST("member/qrcode/iDCardRecognition")
    Flowable<Response<ResponseBody>> autoPerson(@HeaderMap Map<String, String> headers,
                                                @Part MultipartBody.Part image,
                                                @PartMap Map<String, RequestBody> params);
}
