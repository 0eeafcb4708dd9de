/*
 * Declares the backend HTTP endpoints as a Retrofit service interface, where each method pairs one
 * verb with one request path and Retrofit builds the implementation at runtime from the
 * annotations. Nearly every call sends either a RequestBody built by the caller or a map of query
 * or form fields. Every call returns a Flowable of the raw Response<ResponseBody>, so callers read
 * the status, headers and body themselves and do their own parsing. The interface holds no state,
 * and nothing is sent until a returned Flowable is subscribed.
 */
package com.nx.nxapp.libLogin.net;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * Flowable is not a built-in Retrofit return type, so the Retrofit instance that creates this
 * interface needs an RxJava 2 call adapter registered. Because every path starts with a slash,
 * Retrofit resolves each one against the host of the base URL and drops any path segment the base
 * URL carries.
 */
public interface UrlAddress {

    /**
     * Because the result is wrapped in Response, a non-2xx status is still emitted as a normal
     * item rather than as an error. Only transport failures, such as a timeout or no connection,
     * reach onError, so callers must check isSuccessful themselves.
     */
    @POST("/nxzw/output/api/registVerifyCode")
    Flowable<Response<ResponseBody>> getRegisterVerificationCode(@Body RequestBody requestBody);

    /**
     * The interface does not tie registration to the verification-code call above. Whatever fields
     * the server expects must already be inside requestBody.
     */
    @POST("/nxzw/output/api/appregister")
    Flowable<Response<ResponseBody>> registerUser(@Body RequestBody requestBody);

    /**
     * This is a separate path from the registration code above and from sendVerifyCode under
     * myInfo, so each flow requests its code from its own endpoint.
     */
    @POST("/nxzw/output/api/loginverifycode")
    Flowable<Response<ResponseBody>> getLoginVerificationCode(@Body RequestBody requestBody);

    /**
     * The login response is handed back unparsed. Any session data the server returns in headers
     * or body has to be read from the Response by the caller.
     */
    @POST("/nxzw/output/api/loginforapp")
    Flowable<Response<ResponseBody>> loginByPaw(@Body RequestBody requestBody);

    /**
     * The forgotten-password flow uses two paths, forgotUserCode and checkVerifyCode. They are
     * independent calls, and any ordering between them is up to the caller.
     */
    @POST("/nxzw/output/api/forgotUserCode")
    Flowable<Response<ResponseBody>> forgetPawConfirm(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/checkVerifyCode")
    Flowable<Response<ResponseBody>> forgetPawCheckVerifyCode(@Body RequestBody requestBody);

    /**
     * The user-info lookup is a POST with a body rather than a GET, unlike getPersonInfo further
     * down.
     */
    @POST("/nxzw/output/api/userInfo")
    Flowable<Response<ResponseBody>> getUserInfo(@Body RequestBody requestBody);

    /**
     * This path lives under output/api/myInfo, next to the code check and password set that
     * follow.
     */
    @POST("/nxzw/output/api/myInfo/sendVerifyCode")
    Flowable<Response<ResponseBody>> sendVerifyCode(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/myInfo/checkVerifyCode ")
    Flowable<Response<ResponseBody>> checkVerifyCode(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/myInfo/setMyPassword")
    Flowable<Response<ResponseBody>> setMyPassword(@Body RequestBody requestBody);

    /**
     * immiCheck and idenStatusCheck post to neighbouring output/api paths with caller-built
     * bodies.
     */
    @POST("/nxzw/output/api/immiCheck")
    Flowable<Response<ResponseBody>> immiCheck(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/idenstatus")
    Flowable<Response<ResponseBody>> idenStatusCheck(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/sendVCForCode")
    Flowable<Response<ResponseBody>> sendVCForCode(@Body RequestBody requestBody);

    @POST("/nxzw/output/api/selectedCertificateSno")
    Flowable<Response<ResponseBody>> selectedCertificateSno(@Body RequestBody requestBody);

    /**
     * This path is moreserver, which is distinct from moreservice used by customizedService
     * further down.
     */
    @POST("/nxzw/app/moreserver")
    Flowable<Response<ResponseBody>> moreService(@Body RequestBody body);

    /**
     * QueryMap turns each entry into a query parameter on the GET URL, and an empty map sends just
     * the path. Retrofit throws when the request is built if a key or value is null.
     */
    @GET("/nxzw/personal/personalinfo")
    Flowable<Response<ResponseBody>> getPersonInfo(@QueryMap HashMap<String, String> params);

    @POST("/nxzw/personal/personalinfo/update")
    Flowable<Response<ResponseBody>> getPersonInfoModify(@Body RequestBody body);

    @POST("/nxzw/personal/queryCommonCardInfo")
    Flowable<Response<ResponseBody>> queryCommonCardInfo(@Body RequestBody body);

    @POST("/nxzw/personal/deleteByCardId")
    Flowable<Response<ResponseBody>> deleteByCardId(@Body RequestBody body);

    @POST("/nxzw/personal/addMyCardInfo")
    Flowable<Response<ResponseBody>> addMyCardInfo(@Body RequestBody body);

    @POST("/nxzw/personal/queryMyCardInfo")
    Flowable<Response<ResponseBody>> queryMyCardInfo(@Body RequestBody requestBody);

    @POST("/nxzw/personal/sortMyCardInfo")
    Flowable<Response<ResponseBody>> sortMyCardInfo(@Body RequestBody requestBody);

    @POST("/nxzw/personal/queryCardList")
    Flowable<Response<ResponseBody>> queryCardList(@Body RequestBody requestBody);

    @POST("/nxzw/personal/queryCardDetailsInfo")
    Flowable<Response<ResponseBody>> queryCardDetailsInfo(@Body RequestBody requestBody);

    @POST("/nxzw/personal/faceAuthentication")
    Flowable<Response<ResponseBody>> faceAuthentica(@Body RequestBody body);

    @POST("/nxzw/personal/facelogin")
    Flowable<Response<ResponseBody>> faceLogin(@Body RequestBody body);

    /**
     * This call takes no arguments, so every subscription issues the same GET. Any caching depends
     * on the OkHttp client configuration.
     */
    @GET("/nxzw/api/getCountryList")
    Flowable<Response<ResponseBody>> getCountryList();

    @POST("/nxzw/api/immiFace")
    Flowable<Response<ResponseBody>> immiFace(@Body RequestBody body);

    /**
     * The credential-type list is fetched with a plain GET that has no parameters.
     */
    @GET("/nxzw/api/credTypeList")
    Flowable<Response<ResponseBody>> credTypeListForIden();

    @POST("/nxzw/personal/legalPersonAuthentication")
    Flowable<Response<ResponseBody>> legalPersonAuthentication(@Body RequestBody body);

    /**
     * This is a separate output/api path from legalPersonAuthentication above, so the two versions
     * can be called independently.
     */
    @POST("/nxzw/output/api/idenLegalWithFour")
    Flowable<Response<ResponseBody>> legalPersonAuthenticationNew(@Body RequestBody body);

    @POST("/nxzw/personal/realNameAuth")
    Flowable<Response<ResponseBody>> faceAuth(@Body RequestBody body);

    /**
     * This is an /nxzw/api path, distinct from faceAuth under /nxzw/personal.
     */
    @POST("/nxzw/api/idenPersonLv4withFour")
    Flowable<Response<ResponseBody>> faceAuthNew(@Body RequestBody body);

    @POST("/nxzw/output/api/idenLevel3")
    Flowable<Response<ResponseBody>> idenLevel3(@Body RequestBody body);

    @POST("/nxzw/personal/unbingAuth")
    Flowable<Response<ResponseBody>> unBingAuth(@Body RequestBody body);

    /**
     * This works like getPersonInfo: the map entries become the query string of the GET.
     */
    @GET("/nxzw/mine")
    Flowable<Response<ResponseBody>> getMyData(@QueryMap HashMap<String, String> params);

    /**
     * Takes no parameters; the salt arrives as the raw response body for the caller to extract.
     */
    @GET("/nxzw/api/salt")
    Flowable<Response<ResponseBody>> getSalt();

    /**
     * The request fields go in the body, and the result comes back unparsed in one response.
     */
    @POST("/nxzw/api/sign")
    Flowable<Response<ResponseBody>> getSignAndClientId(@Body RequestBody body);

    @POST("/nxzw/api/loginByThird")    // 第三方登录
    Flowable<Response<ResponseBody>> loginByThird(@Body RequestBody body);

    @POST("/nxzw/api/registerForThird")   // 第三方注册后登录
    Flowable<Response<ResponseBody>> registerForThird(@Body RequestBody body);

    @POST("/nxzw/api/loginByQRCode")  //二维码登录
    Flowable<Response<ResponseBody>> loginByQRCode(@Body RequestBody body);

    /**
     * Unlike the other calls, this path has no /nxzw prefix, and headers are supplied per call
     * through HeaderMap. Each entry becomes a request header, and a null key or value makes
     * Retrofit throw.
     */
    @POST("/v2/asr")
    Flowable<Response<ResponseBody>> getYituText(@HeaderMap Map<String, String> headers, @Body RequestBody body);


    //历史信息
    @GET("/nxzw/search/getHistoryAndHotKeywords")
    Flowable<Response<ResponseBody>> getHistoryInfo();

    //搜索
    @POST("/nxzw/search/searchByCondition")
    Flowable<Response<ResponseBody>> getSearchInfo(@Body RequestBody requestBody);

    //清除历史信息
    @POST("/nxzw/search/deleteAllHistory")
    Flowable<Response<ResponseBody>> deleteHistory(@Body RequestBody body);

    /**
     * This path starts with /gjjkm rather than /nxzw, so it sits under a different top-level path
     * on the same base host.
     */
    @POST("/gjjkm/biz/v1.0/discernYard")
    Flowable<Response<ResponseBody>> discernYard(@Body RequestBody body);

    /**
     * With Streaming, the body is not buffered into memory first, so the caller must read the
     * ResponseBody stream and close it. If materialId is null, Retrofit leaves the query parameter
     * out.
     */
    @GET("/zhsl/police/v1.0/tableDownload")
    @Streaming
    Flowable<Response<ResponseBody>> h5DownLoadFile(@Query("materialId") String materialId);

    /**
     * This shares its path with getAreaAddress; the two differ only in taking Map or HashMap, so
     * either can be used with the same query keys.
     */
    @GET("/nxzw/app/queryAreaByCityCode")
    Flowable<Response<ResponseBody>> getAreaList(@QueryMap Map<String, String> map);

    @GET("/nxzw/app/queryAreaByCityCode")
    Flowable<Response<ResponseBody>> getAreaAddress(@QueryMap HashMap<String, String> area);

    /**
     * Paired with getCityAddress in the same way, both hitting queryCityByProvinceCode with a
     * caller-chosen query map.
     */
    @GET("/nxzw/app/queryCityByProvinceCode")
    Flowable<Response<ResponseBody>> getCityList(@QueryMap Map<String, String> map);

    @GET("/nxzw/app/queryCityByProvinceCode")
    Flowable<Response<ResponseBody>> getCityAddress(@QueryMap HashMap<String, String> city);

    /**
     * The province list takes no arguments, while the city and area lookups above take query maps.
     */
    @GET("/nxzw/app/queryProvinceList")
    Flowable<Response<ResponseBody>> getProvinceAddress();


    /**********************签名********************/

    //签名
    @POST("/nxzw/signStr/esscInfoUpdateSign")
    Flowable<Response<ResponseBody>> esscInfoUpdateSign(@Body RequestBody requestBody);

    //解签
    @POST("/nxzw/signStr/esscInfoUpdateDel")
    Flowable<Response<ResponseBody>> esscInfoUpdateDel(@Body RequestBody requestBody);


    //获取常用问题列表
    @GET("/nxzw/questionlist")
    Flowable<Response<ResponseBody>> getCommonQuestion();

    //根据社保证号查询社保信息签名串
    @GET("/nxzw/signStr/transform")
    Flowable<Response<ResponseBody>> getSocialSecuritySign(@QueryMap Map<String, String> map);

    //根据身份证号查询签名串number
    @POST("/nxzw/signStr/selectEsscSignNo")
    Flowable<Response<ResponseBody>> getSocialSecuritySignNo(@Body RequestBody body);

    //查询常用地址
    @POST("/nxzw/personal/address/query")
    Flowable<Response<ResponseBody>> getCommonInfo(@Body RequestBody body);

    //删除常用地址
    @POST("/nxzw/personal/address/del")
    Flowable<Response<ResponseBody>> deleteCommonAddress(@Body RequestBody body);

    //添加常用地址
    @POST("/nxzw/personal/address/add")
    Flowable<Response<ResponseBody>> AddCommonAddress(@Body RequestBody body);

    //更换默认常用地址
    @POST("/nxzw/personal/address/update")
    Flowable<Response<ResponseBody>> EditCommonAddress(@Body RequestBody body);

    //获取我的证件
    @GET("/nxzw/personal/credential")
    Flowable<Response<ResponseBody>> getMyCards(@QueryMap Map<String, String> params);

    //账户属性查询
    @POST("/nxzw/account/status/V1/query")
    Flowable<Response<ResponseBody>> accountStatusQuery(@Body RequestBody body);

    //账户余额查询
    @POST("/nxzw/account/balance/V1/query")
    Flowable<Response<ResponseBody>> accountBalanceQuery(@Body RequestBody body);


    //银行卡开户
    @POST("/nxzw/account/open/V2")
    Flowable<Response<ResponseBody>> accountOpen(@Body RequestBody body);

    //银行卡开户二次发送短信验证码
    @POST("/nxzw/account/open/V1/send")
    Flowable<Response<ResponseBody>> regetAccountOpen(@Body RequestBody body);


    //OCR银行卡识别
    @POST("/nxzw/account/OCRinfo")
    Flowable<Response<ResponseBody>> accountOCRinfo(@Body RequestBody body);

    //验证银行卡预留人民币账号
    @POST("/nxzw/account/scode/V1/verify")
    Flowable<Response<ResponseBody>> accountScodeVerify(@Body RequestBody body);

    //人民币账户状态查询
    @POST("/nxzw/account/binding/V1/query")
    Flowable<Response<ResponseBody>> accountBindingQuery(@Body RequestBody body);

    //绑定银行卡鉴权
    @POST("/nxzw/account/V1/binding")
    Flowable<Response<ResponseBody>> accountBindCardCheckNo(@Body RequestBody body);

    //解绑
    @POST("/nxzw/account/V1/unbinding")
    Flowable<Response<ResponseBody>> accountUnbinding(@Body RequestBody body);


    //充值
    @POST("/nxzw/account/V1/recharge")
    Flowable<Response<ResponseBody>> accountRecharge(@Body RequestBody body);

    //提现
    @POST("/nxzw/account/V1/withdraw")
    Flowable<Response<ResponseBody>> accountWithdraw(@Body RequestBody body);

    //关闭银行卡账户
    @POST("/nxzw/account/V1/closeaccept")
    Flowable<Response<ResponseBody>> closeAccept(@Body RequestBody body);

    /**
     * This sits among the account calls but has no V1 or V2 segment in its path, unlike most of
     * its neighbours.
     */
    @POST("/nxzw/account/selectAccountDetails")
    Flowable<Response<ResponseBody>> selectAccountDetails(@Body RequestBody body);

    //查询法人授权列表
    @POST("/nxzw/output/api/queryLegalPersonAuthList")
    Flowable<Response<ResponseBody>> LegalPersonAuthList(@Body RequestBody body);


    //申报历史
    @POST("/nxzw/snapshot/query")
    Flowable<Response<ResponseBody>> pullSnapshotList(@Body RequestBody requestBody);

    //申报详情
    @POST("/nxzw/snapshot/queryDetails")
    Flowable<Response<ResponseBody>> pullSnapshotDetail(@Body RequestBody requestBody);

    //申报提交
    @POST("/nxzw/snapshot/commit")
    Flowable<Response<ResponseBody>> pushSnapshot(@Body RequestBody requestBody);

    //获取首页信息
    @POST("/nxzw/app/getFirstPageInfo")
    Flowable<Response<ResponseBody>> getFirstPageInfo(@Body RequestBody body);

    //服务更多
    @POST("/nxzw/app/moreservice")
    Flowable<Response<ResponseBody>> customizedService(@Body RequestBody body);

    //修改定制服务更多
    @POST("/nxzw/app/updateCustomized")
    Flowable<Response<ResponseBody>> updateCustomized(@Body RequestBody requestBody);

    //获取最新版本
    @POST("/nxzw/app/versionUpdateOrNot")
    Flowable<Response<ResponseBody>> versionUpdate(@Body RequestBody requestBody);


    //获取聊天问题和答案
    @POST("/nxzw/interlocution/queryAnswer")
    Flowable<Response<ResponseBody>> getChatQuestionsAnswers(@Body RequestBody requestBody);

    //发送聊天是否满意
    @POST("/nxzw/interlocution/evaluate")
    Flowable<Response<ResponseBody>> getChatSatisfaction(@Body RequestBody body);

    //查询联想问法
    @POST("/nxzw/interlocution/queryQuesAssocition")
    Flowable<Response<ResponseBody>> getChatQuestionLenovo(@Body RequestBody requestBody);

    //查询对话历史
    @POST("/nxzw/interlocution/queryHistory")
    Flowable<Response<ResponseBody>> getChatHistory(@Body RequestBody requestBody);

    //查询常见问题
    @GET("/nxzw/interlocution/queryFAQuestion")
    Flowable<Response<ResponseBody>> getChatCommonQuestion();

    /**
     * There is no Body parameter, so Retrofit sends this POST with an empty request body.
     */
    @POST("/nxzw/interlocution/queryItemClassList")
    Flowable<Response<ResponseBody>> pullRecommendList();

    /**
     * Unlike pullRecommendList, this call carries a caller-built body to the second-level query.
     */
    @POST("/nxzw/interlocution/selectItemInfoByClassId")
    Flowable<Response<ResponseBody>> pullRecommendSecondList(@Body RequestBody requestBody);


    //修改密码
    @POST("/nxzw/personal/myInfo/updateMyPassword")
    Flowable<Response<ResponseBody>> updateMyPwd(@Body RequestBody body);

    //app注销
    @POST("/nxzw/app/logout")
    Flowable<Response<ResponseBody>> logOut();

    /**
     * The body is forwarded as given, and the reply is the raw response.
     */
    @POST("/nxzw/app/ndrc")
    Flowable<Response<ResponseBody>> ndrc(@Body RequestBody body);

    //意见建议
    @POST("/nxzw/app/suggestion")
    Flowable<Response<ResponseBody>> suggestion(@Body RequestBody requestBody);

    //自然人身份信息核验
    @POST("/nxzw/api/verifyNaturalPersonIdenInfo")
    Flowable<Response<ResponseBody>> verifyNaturalPersonIdenInfo(@Body RequestBody requestBody);

    //校验安全密码
    @POST("/nxzw/api/verifySecurityCode")
    Flowable<Response<ResponseBody>> loginLicense(@Body RequestBody requestBody);

    //忘记安全密码
    @POST("/nxzw/api/forgotSecurityCode")
    Flowable<Response<ResponseBody>> resetLicensePassword(@Body RequestBody requestBody);

    //查询企业证件详情
    @POST("/nxzw/personal/getCertInfo")
    Flowable<Response<ResponseBody>> getCertInfo(@Body RequestBody requestBody);

    //微信分享前获取时间和签名
    @POST("/nxzw/api/wechatShareBefDate")
    Flowable<Response<ResponseBody>> wechatShareBefDate(@Body RequestBody requestBody);

    /**
     * This is a POST under /nxzw/app with a caller-built body, and the result is returned
     * unparsed.
     */
    @POST("/nxzw/app/GovInfoIndex")
    Flowable<Response<ResponseBody>> govInfoIndex(@Body RequestBody requestBody);

    //查看该入口是否有用户权限
    @POST("/nxzw/api/checkUriAccess")
    Flowable<Response<ResponseBody>> checkUriAccess(@Body RequestBody requestBody);

    //添加专区热门
    @POST("/nxzw/app/addNearestService")
    Flowable<Response<ResponseBody>> countService(@Body RequestBody requestBody);

    /**
     * Same shape as the surrounding /nxzw/app calls: one body in, one raw response out.
     */
    @POST("/nxzw/app/weijw")
    Flowable<Response<ResponseBody>> weijw(@Body RequestBody requestBody);

    //新增app动态
    @POST("/nxzw//app/insertFeed")
    Flowable<Response<ResponseBody>> insertOneFeed(@Body RequestBody requestBody);

    //删除app动态
    @POST("/nxzw/app/deleteFeed")
    Flowable<Response<ResponseBody>> deleteOneFeed(@Body RequestBody requestBody);

    //获取要闻动态集合
    @POST("/nxzw/app/feedList")
    Flowable<Response<ResponseBody>> pullFeedList(@Body RequestBody requestBody);

    /**
     * This is a POST with a caller-built body to /nxzw/app/shijt.
     */
    @POST("/nxzw/app/shijt")
    Flowable<Response<ResponseBody>> shijt(@Body RequestBody requestBody);

    //获取政务服务App一级服务分类
    @POST("/nxzw/app/getItemClassList")
    Flowable<Response<ResponseBody>> getSpecialEvent(@Body RequestBody requestBody);

    /**
     * The body is posted to /nxzw/app, and the raw response is left for the caller to interpret.
     */
    @POST("/nxzw/app/forwordICBCchargeservice")
    Flowable<Response<ResponseBody>> getPayTheFees(@Body RequestBody requestBody);

    //查询交易结果
    @POST("/nxzw/pay/getStatus")
    Flowable<Response<ResponseBody>> getStatus(@Body RequestBody requestBody);

    //个人中心查看历史缴纳记录
    @POST("/nxzw/account/detail/V1/query")
    Flowable<Response<ResponseBody>> getPayInfoList(@Body RequestBody requestBody);

    /**
     * This and getHealthService post to two different healthService paths, each with its own body.
     */
    @POST("/nxzw/healthService/queryHealthServiceArea")
    Flowable<Response<ResponseBody>> getHealthServiceData(@Body RequestBody requestBody);

    @POST("/nxzw/healthService/queryIndustryServiceMoreByParams")
    Flowable<Response<ResponseBody>> getHealthService(@Body RequestBody requestBody);


    //驾驶证查询
    @POST("/nxzw/personal/queryJSZ")
    Flowable<Response<ResponseBody>> driverRequest(@Body RequestBody requestBody);

    //驾驶员执照查询
    @POST("/nxzw/personal/queryJszById")
    Flowable<Response<ResponseBody>> trafficRequest(@Body RequestBody requestBody);

    //结婚证查询
    @POST("/nxzw/personal/queryMarriageCert")
    Flowable<Response<ResponseBody>> marryRequest(@Body RequestBody requestBody);

    //银联内地支付生成订单
    @POST("/nxzw/unionpay/generateSign")
    Flowable<Response<ResponseBody>> generateSign(@Body RequestBody requestBody);

    //银联内地支付生成订单
    @FormUrlEncoded
    @POST("/api/union-pay/generateSign")
    Flowable<Response<ResponseBody>> generateSign(@FieldMap Map<String, Object> map);

    /**
     * Like the generateSign overload above, this sends form-urlencoded fields instead of a JSON
     * body. Each map value is converted with toString and URL-encoded, and a null key or value
     * makes Retrofit throw. The path lies outside /nxzw.
     */
    @FormUrlEncoded
    @POST("/api/union-pay/payConfirm")
    Flowable<Response<ResponseBody>> sendMsg2Server(@FieldMap Map<String, Object> map);

    //免密支付签约转入系统
    @POST("/nxzw/b2c/passfree/payment/sign/V2")
    Flowable<Response<ResponseBody>> signV2(@Body RequestBody requestBody);

    //免密支付签约短信发送
    @POST("/nxzw/b2c/passfree/payment/messagesend/V1")
    Flowable<Response<ResponseBody>> messagesendV1(@Body RequestBody requestBody);

    //免密支付单笔网关支付（签约与支付）
    @POST("/nxzw/b2c/passfree/payment/pay/V3")
    Flowable<Response<ResponseBody>> payV3(@Body RequestBody requestBody);

    //免密支付解约预检校验
    @POST("/nxzw/account/cancel/precheck/V1")
    Flowable<Response<ResponseBody>> precheckV1(@Body RequestBody requestBody);

    //免密支付解约接口
    @POST("/nxzw/b2c/passfree/payment/terminate/V1")
    Flowable<Response<ResponseBody>> terminateV1(@Body RequestBody requestBody);

    /**
     * This is a POST with a caller-built body under /nxzw/hcp.
     */
    @POST("/nxzw/hcp/appHcpData")
    Flowable<Response<ResponseBody>> appHcpData(@Body RequestBody requestBody);

    //查询问卷列表
    @GET("/nxzw/inquiryMatterList")
    Flowable<Response<ResponseBody>> inquiryMatterList();

    //上报数据
    @POST("/nxzw/receiveTrackData")
    Flowable<Response<ResponseBody>> uploadMsg(@Body RequestBody requestBody);

    /**
     * This path uses the /zhsl prefix, as h5DownLoadFile does, rather than /nxzw.
     */
    @POST("/zhsl/passfree/pay")
    Flowable<Response<ResponseBody>> pay(@Body RequestBody requestBody);

    /**
     * The body is posted to /nxzw/personal/previewPage, and the raw response is returned.
     */
    @POST("/nxzw/personal/previewPage")
    Flowable<Response<ResponseBody>> previewPage(@Body RequestBody requestBody);

    /**
     * This is a POST under /nxzw/api, taking a caller-built body.
     */
    @POST("/nxzw/api/techurl")
    Flowable<Response<ResponseBody>> techurl(@Body RequestBody requestBody);

    //邀请码信息
    @GET("/nxzw/account/invitationCode")
    Flowable<Response<ResponseBody>> invitationCode();

    //生成二维码
    @POST("/nxzw/pay/qrCodeGenerate")
    Flowable<Response<ResponseBody>> qrCodeGenerate(@Body RequestBody requestBody);

    /**
     * This is a personal-area POST, shaped like the other certificate queries above.
     */
    @POST("/nxzw/personal/birthcertificate")
    Flowable<Response<ResponseBody>> birthcertificate(@Body RequestBody requestBody);

    //注销账号
    @POST("/nxzw/api/cancelRegistration")
    Flowable<Response<ResponseBody>> cancelRegisteration(@Body RequestBody requestBody);


    //修改手机号
    @POST("/nxzw/api/modifyPhoneNo")
    Flowable<Response<ResponseBody>> modifyPhoneNo(@Body RequestBody requestBody);

    /**
     * This is one of the phone-number calls under /nxzw/api; whatever sequence they need relative
     * to modifyPhoneNo is enforced only by callers.
     */
    @POST("/nxzw/api/verifyPhoneNoByVerifyCode")
    Flowable<Response<ResponseBody>> verifyPhoneNoByVerifyCode(@Body RequestBody requestBody);

    /**
     * This is a POST to /nxzw/api/verifyUserCode, taking a caller-built body.
     */
    @POST("/nxzw/api/verifyUserCode")
    Flowable<Response<ResponseBody>> verifyUserCode(@Body RequestBody requestBody);
}
