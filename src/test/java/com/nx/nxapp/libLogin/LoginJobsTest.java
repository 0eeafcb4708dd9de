/*
 * End-to-end tests of the login library's jobs: registering, SMS and password login, setting,
 * changing and resetting passwords, user info, logout, legal-person login and the request helper.
 * Each test drives real screens under Robolectric against a test server that the setup starts and
 * that some steps stop to force network errors. Screens are opened through the library's own entry
 * points or launched directly, then driven with LoginTestSupport's click, type, toast and dialog
 * helpers. Every outcome the library reports lands in one Recorder, whose result a test polls with
 * waitFor until it is set.
 */
package com.nx.nxapp.libLogin;

import static com.dradador.nxpolice.TestSupport.waitFor;
import static com.nx.nxapp.libLogin.LoginTestSupport.click;
import static com.nx.nxapp.libLogin.LoginTestSupport.clickInDialog;
import static com.nx.nxapp.libLogin.LoginTestSupport.launch;
import static com.nx.nxapp.libLogin.LoginTestSupport.loggedIn;
import static com.nx.nxapp.libLogin.LoginTestSupport.newPhone;
import static com.nx.nxapp.libLogin.LoginTestSupport.setPassword;
import static com.nx.nxapp.libLogin.LoginTestSupport.sms;
import static com.nx.nxapp.libLogin.LoginTestSupport.started;
import static com.nx.nxapp.libLogin.LoginTestSupport.toast;
import static com.nx.nxapp.libLogin.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.config.Constant;
import com.google.android.material.tabs.TabLayout;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.ChoseLegalActivity;
import com.nx.nxapp.libLogin.activity.ForgetPasswordActivity;
import com.nx.nxapp.libLogin.activity.GetVerificationCodeActivity;
import com.nx.nxapp.libLogin.activity.LoginActivity;
import com.nx.nxapp.libLogin.activity.LoginWebViewActivity;
import com.nx.nxapp.libLogin.activity.ModifyPwdActivity;
import com.nx.nxapp.libLogin.activity.PasswordActivity;
import com.nx.nxapp.libLogin.activity.RegisterActivity;
import com.nx.nxapp.libLogin.helper.Login;
import com.nx.nxapp.libLogin.manager.LoginManagerImpl;
import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RxHelper;
import com.nx.nxapp.libLogin.util.ContextUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The login library's login jobs, each from its screen or its Login call, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * JUnit builds a new test object for each test, so this Recorder's result starts null in every
     * test, and a non-null value means the current test got an answer.
     */
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() {
        // Runs before every test because clickOffline and userInfoWithTheServerDownReportsAFailure
        // stop the server.
        TestSupport.ensureServer();
    }

    @After
    public void tearDown() {
        // Closes every screen the test opened, so none of them still hears EventBus events posted
        // by a later test.
        LoginTestSupport.closeScreens();
    }

    private LoginActivity startLogin() {
        // Starts the login from the application context, so started must read the next intent from
        // the application's shadow, which passing null selects.
        Login.startLogin(RuntimeEnvironment.getApplication(), callback);
        return started(null, LoginActivity.class);
    }

    /** The login screen of a logged-out account whose phone it remembers, at the choice of login way. */
    private LoginActivity loginScreenOf(String phone) throws Exception {
        // Drops only the token and keeps the cached user info, so the screen treats the account as
        // logged out but still shows its phone.
        ContextUtils.mCache.remove("token");
        LoginActivity login = startLogin();
        // The screen is ready only once the row of login-way buttons is shown; checking the phone
        // any earlier could fail.
        waitFor(() -> login.findViewById(R.id.login_head_four_btn_layout).isShown());
        assertEquals(phone, ((TextView) login.findViewById(R.id.login_phone_tv)).getText().toString());
        return login;
    }

    private static String wrong(String code) {
        // Keeps the first five characters and changes the sixth digit, wrapping 9 to 0, so the
        // result never equals a six-digit code: "123456" becomes "123457" and "123459" becomes
        // "123450". The code must have at least six characters.
        return code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
    }

    /** A click whose salt has to be fetched while the server is down: the screen tells the network error. */
    private static void clickOffline(View view) throws Exception {
        // Stops the server and zeroes firstSaltTime, so the click has to reach the server and
        // fails.
        TestSupport.stopServer();
        ContextUtils.firstSaltTime = 0;
        try {
            click(view);
            waitFor(() -> "网络异常".equals(toast()));
        } finally {
            // Restarts the server in finally, so later steps and tests reach it even if the toast
            // never comes.
            TestSupport.ensureServer();
        }
    }

    @Test
    public void registerFromTheLoginScreenLogsTheNewUserIn() throws Exception {
        LoginActivity login = startLogin();
        click(login.findViewById(R.id.login_to_register));
        RegisterActivity register = started(login, RegisterActivity.class);
        // Submit stays unclickable until the form is filled in.
        assertFalse(register.findViewById(R.id.register_submit).isClickable());
        String phone = newPhone();
        type(register, R.id.register_phone_edt, phone);
        click(register.findViewById(R.id.register_get_verification_code));
        waitFor(() -> "验证码已发送".equals(toast()));
        // A wrong code typed first proves the server checks the code before the right one is
        // tried.
        type(register, R.id.register_verification_code_edt, wrong(sms(phone)));
        click(register.findViewById(R.id.register_checkbox));
        click(register.findViewById(R.id.register_submit));
        waitFor(() -> "验证码错误".equals(toast()));

        type(register, R.id.register_verification_code_edt, sms(phone));
        click(register.findViewById(R.id.register_submit));
        // Registering ends in a two-button dialog; the test polls until it is shown.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_common_two_message) != null);
        // Choosing the left button is what finishes the login and answers the callback.
        clickInDialog(R.id.framework_dialog_common_two_left_tv);
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.startsWith("ok:") && callback.result.contains(phone));
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLogin() throws Exception {
        String phone = loggedIn(false);
        LoginActivity login = loginScreenOf(phone);
        click(login.findViewById(R.id.login_type_phone_layout));
        click(login.findViewById(R.id.login_get_verification_code));
        waitFor(() -> "验证码已发送".equals(toast()));
        // A second request sent offline must not change the code: sms then still returns the first
        // code, which the login accepts.
        clickOffline(login.findViewById(R.id.login_get_verification_code));
        type(login, R.id.login_verification_code_edt, wrong(sms(phone)));
        click(login.findViewById(R.id.login_tv));
        waitFor(() -> "验证码错误".equals(toast()));

        type(login, R.id.login_verification_code_edt, sms(phone));
        click(login.findViewById(R.id.login_tv));
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.contains("\"phoneNo\":\"" + phone + "\""));
        assertTrue(Login.isLogin(login));
    }

    @Test
    public void passwordLogin() throws Exception {
        String phone = loggedIn(false);
        setPassword(phone, "abc12345");
        LoginActivity login = loginScreenOf(phone);
        click(login.findViewById(R.id.login_type_paw_layout));
        // Switching to face login and back must show the password field again.
        click(login.findViewById(R.id.login_face_tv));
        click(login.findViewById(R.id.login_by_paw_tv));
        assertTrue(login.findViewById(R.id.login_paw_edt).isShown());
        type(login, R.id.login_paw_edt, "abc12399");
        click(login.findViewById(R.id.login_tv));
        // A wrong password is tried first, so the test shows a failed login before the right one.
        waitFor(() -> "手机号或密码错误".equals(toast()));

        type(login, R.id.login_paw_edt, "abc12345");
        click(login.findViewById(R.id.login_tv));
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.startsWith("ok:") && callback.result.contains(phone));
    }

    @Test
    public void forgottenPasswordFromTheLoginScreenSetsItAndLogsIn() throws Exception {
        String phone = loggedIn(false);
        LoginActivity login = loginScreenOf(phone);
        click(login.findViewById(R.id.login_type_paw_layout));
        click(login.findViewById(R.id.login_forget_paw_layout));
        PasswordActivity reset = started(login, PasswordActivity.class);
        click(reset.findViewById(R.id.lib_login_paw_code_btn));
        // The code request goes to the phone the screen remembers; the test types no phone on this
        // screen.
        waitFor(() -> "验证码发送成功".equals(toast()));
        type(reset, R.id.lib_login_paw_et_new_pwd, "new12345#");
        type(reset, R.id.lib_login_paw_et_confirm_pwd, "new12345#");
        type(reset, R.id.lib_login_paw_code_edt, wrong(sms(phone)));
        click(reset.findViewById(R.id.lib_login_paw_submit_tv));
        waitFor(() -> "验证码错误".equals(toast()));

        type(reset, R.id.lib_login_paw_code_edt, sms(phone));
        click(reset.findViewById(R.id.lib_login_paw_submit_tv));
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.startsWith("ok:") && callback.result.contains(phone));
        assertTrue(reset.isFinishing() && login.isFinishing());
    }

    @Test
    public void setLoginPasswordThroughLogin() throws Exception {
        String phone = loggedIn(false);
        Activity host = launch(Activity.class, null);
        Login.setNewPaw(host, callback);
        PasswordActivity set = started(host, PasswordActivity.class);
        // The screen fills in the phone of the logged-in account itself.
        assertEquals(phone, ((TextView) set.findViewById(R.id.lib_login_paw_phone_edt)).getText().toString());
        click(set.findViewById(R.id.lib_login_paw_code_btn));
        waitFor(() -> "验证码发送成功".equals(toast()));
        type(set, R.id.lib_login_paw_code_edt, sms(phone));
        type(set, R.id.lib_login_paw_et_new_pwd, "abc12345");
        type(set, R.id.lib_login_paw_et_confirm_pwd, "abc12346");
        click(set.findViewById(R.id.lib_login_paw_submit_tv));
        // Checked without waiting, so the mismatch must be caught on the screen before any request
        // goes out.
        assertEquals("两次输入密码不一致", toast());

        type(set, R.id.lib_login_paw_et_confirm_pwd, "abc12345");
        // A failed submit with the server down must leave the screen ready for a retry, which the
        // next click makes.
        clickOffline(set.findViewById(R.id.lib_login_paw_submit_tv));
        click(set.findViewById(R.id.lib_login_paw_submit_tv));
        waitFor(() -> callback.result != null);
        // On success the callback receives the new password itself.
        assertEquals("ok:abc12345", callback.result);
    }

    @Test
    public void modifyPasswordAndResetAForgottenOldOne() throws Exception {
        String phone = loggedIn(false);
        setPassword(phone, "old12345");
        ModifyPwdActivity modify = launch(ModifyPwdActivity.class, null);
        type(modify, R.id.et_old_pwd, "bad12345");
        type(modify, R.id.et_new_pwd, "new12345#");
        type(modify, R.id.et_confirm_pwd, "new12345#");
        click(modify.findViewById(R.id.main_right_tv));
        waitFor(() -> "原密码输入错误".equals(toast()));
        type(modify, R.id.et_old_pwd, "old12345");
        click(modify.findViewById(R.id.main_right_tv));
        waitFor(() -> "密码设置成功".equals(toast()) && modify.isFinishing());
        // After a successful change nothing is left under "paw" in the cache.
        assertNull(ContextUtils.mCache.getAsString("paw"));

        // the old password forgotten: a code to the phone, then the new password
        ModifyPwdActivity again = launch(ModifyPwdActivity.class, null);
        click(again.findViewById(R.id.tv_forget_pwd));
        GetVerificationCodeActivity code = started(again, GetVerificationCodeActivity.class);
        // Ten of the phone's eleven digits leave the confirm button unclickable even with a code
        // typed.
        type(code, R.id.get_verification_phone_edt, phone.substring(0, 10));
        type(code, R.id.get_verification_code_edt, "123456");
        assertFalse(code.findViewById(R.id.get_verification_confirm_tv).isClickable());
        type(code, R.id.get_verification_phone_edt, phone);
        click(code.findViewById(R.id.get_verification_get_code_btn));
        waitFor(() -> "验证码发送成功".equals(toast()));
        type(code, R.id.get_verification_code_edt, sms(phone));
        click(code.findViewById(R.id.get_verification_confirm_tv));
        // The confirm step starts the next screen only after the server answers, so the test waits
        // for the intent.
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);
        ForgetPasswordActivity reset = started(code, ForgetPasswordActivity.class);
        type(reset, R.id.forget_paw_new_edt, "abc98765#");
        type(reset, R.id.forget_paw_confirm_edt, "abc98765#");
        click(reset.findViewById(R.id.forget_paw_submit_tv));
        waitFor(() -> "新密码设置成功".equals(toast()) && reset.isFinishing());
    }

    @Test
    public void userInfoAndLogout() throws Exception {
        String phone = loggedIn(false);
        Activity host = launch(Activity.class, null);
        assertTrue(Login.isLogin(host));
        Login.getUserInfo(host, callback);
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.contains("\"phoneNo\":\"" + phone + "\""));

        Login.logout(callback);
        waitFor(() -> "ok:退出登录成功".equals(callback.result));
        assertFalse(Login.isLogin(host));
        callback.result = null;
        Login.getUserInfo(host, callback);
        // With no token the call stops at once with a toast and never answers the callback.
        assertEquals("请先登录", toast());
        assertNull(callback.result);
    }

    @Test
    public void agreementOpensInTheLibrarysWebPage() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent().putExtra("registerType", "person"));
        TextView agreement = register.findViewById(R.id.tv_register_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // Calling the span directly bypasses click, which does the spacing, so this spacing is
        // needed for the screens to accept the tap.
        LoginTestSupport.pause();
        // The second clickable span in the agreement text opens this agreement page.
        links[1].onClick(agreement);
        LoginWebViewActivity web = started(register, LoginWebViewActivity.class);
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.login_main_title)).getText().toString());
        WebView page = web.findViewById(R.id.login_webView);
        assertEquals(Constant.HOST + "/last/#/Agreement", shadowOf(page).getLastLoadedUrl());
        // The page's WebView must refuse mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        click(web.findViewById(R.id.login_top_back));
        assertTrue(web.isFinishing());
    }

    @Test
    public void aLegalUserOfTheLastLoginRegistersAsALegalPerson() {
        // With "2" cached as the last loginType, the register button asks for the legal-person
        // kind of registration.
        ContextUtils.mCache.put("loginType", "2");
        LoginActivity login = startLogin();
        click(login.findViewById(R.id.login_to_register));
        assertEquals("legal_person", shadowOf(login).getNextStartedActivity().getStringExtra("registerType"));
    }

    @Test
    public void aTabChangeAfterLeavingTheHeadViewAsksOnce() throws Exception {
        LoginActivity login = loginScreenOf(loggedIn(false));
        // Leaves the head view, which shows the phone entry and the tabs.
        click(login.findViewById(R.id.login_head_back_layout));
        // an unknown number: each answer of its status shows the prompt to register
        type(login, R.id.login_phone_edt, newPhone());
        waitFor(() -> ShadowDialog.getShownDialogs().size() == 1);
        ((TabLayout) login.findViewById(R.id.login_tabLayout)).getTabAt(1).select();
        waitFor(() -> ShadowDialog.getShownDialogs().size() >= 2);
        // The sleep and idle give any late third dialog time to appear before the count is
        // checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly two prompts: one for typing the number, one for the tab change.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aChosenLegalPersonThatIsNotKeptFailsTheLogin() throws Exception {
        loggedIn(false);
        startLogin();
        // The event arrives although no legal person was chosen, so the login cannot read one and
        // fails with this code and message.
        EventBus.getDefault().post("legal_authen_success");
        waitFor(() -> callback.result != null);
        assertEquals("fail:9998:用户信息解析失败", callback.result);
    }

    @Test
    public void aLegalPersonAuthenticatedAndChosenFromTheLoginScreenIsLoggedIn() throws Exception {
        // A real-name account, which the legal-person steps require.
        String phone = loggedIn(true);
        setPassword(phone, "abc12345");
        ContextUtils.mCache.put("loginType", "2");
        LoginActivity login = loginScreenOf(phone);
        click(login.findViewById(R.id.login_type_paw_layout));
        type(login, R.id.login_paw_edt, "abc12345");
        click(login.findViewById(R.id.login_tv));
        // The password login ends in a two-button dialog here; its right button leads to
        // legal-person authentication.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.framework_dialog_common_two_message) != null);
        clickInDialog(R.id.framework_dialog_common_two_right_tv);
        // The request intent is kept so that the result can be handed back to the login screen
        // later.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        AuthenticationActivity auth = started(login, AuthenticationActivity.class);
        type(auth, R.id.authentication_enterprise_name, "宁夏星河科技有限公司");
        type(auth, R.id.authentication_credit_code, "91640100MA7600001J");
        click(auth.findViewById(R.id.authentication_enterprise_type));
        // The top item of the enterprise-type popup chooses the type.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.authen_person_infomation_bottom_pop_top));
        click(auth.findViewById(R.id.authentication_credit_submit_tv));
        waitFor(() -> auth.isFinishing());
        ChoseLegalActivity chose = started(auth, ChoseLegalActivity.class);
        RecyclerView list = chose.findViewById(R.id.chose_legal_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out, so
        // getChildAt(0) would be null without these two lines.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        click(chose.findViewById(R.id.chose_legal_right_tv));
        waitFor(() -> chose.isFinishing());
        // back on the login screen, which hears that the authentication screen gave no result
        shadowOf(login).receiveResult(request, Activity.RESULT_CANCELED, null);
        waitFor(() -> callback.result != null);
        assertTrue(callback.result, callback.result.contains("91640100MA7600001J"));
        assertTrue(Login.isLogin(login));
    }

    @Test
    public void leavingALoginTheManagerStartedEndsWithoutAThrow() {
        // A login started by the manager has no callback; cancelling it must still just finish the
        // screen.
        new LoginManagerImpl().login(RuntimeEnvironment.getApplication());
        LoginActivity login = started(null, LoginActivity.class);
        click(login.findViewById(R.id.login_cancel));
        assertTrue(login.isFinishing());
    }

    @Test
    public void userInfoWithTheServerDownReportsAFailure() throws Exception {
        loggedIn(false);
        Activity host = launch(Activity.class, null);
        TestSupport.stopServer();
        try {
            ContextUtils.firstSaltTime = 0;
            Login.getUserInfo(host, callback);
            waitFor(() -> callback.result != null);
            // With the server down the callback gets this code and the network-error message.
            assertEquals("fail:9999:网络异常", callback.result);
        } finally {
            TestSupport.ensureServer();
        }
    }

    private static Response<ResponseBody> answer(String json) {
        // A successful Retrofit response carrying the given JSON, with no media type.
        return Response.success(ResponseBody.create(null, json));
    }

    private RxHelper.CallBackAdapter<String> recorded() {
        // Forwards the helper's answers into the Recorder, so they read "ok:" or "fail:" like the
        // library's callbacks.
        return new RxHelper.CallBackAdapter<String>() {
            @Override
            public void onSuccess(List<String> list, String data) {
                callback.loginSuccess(data);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                callback.loginFaild(errCode, errMsg);
            }
        };
    }

    @Test
    public void aScreensRequestOutlivesItsPauseButNotItsClose() throws Exception {
        // The screen is fully created and resumed before the request is tied to it.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        // The processor acts as the server: it answers only when the test calls onNext.
        PublishProcessor<Response<ResponseBody>> server = PublishProcessor.create();
        new RxHelper().view(screen.get()).load(server).callBack(recorded()).start();
        // Waits until the helper has subscribed, or the answer below could be sent before anyone
        // listens.
        waitFor(server::hasSubscribers);
        screen.pause().stop();
        server.onNext(answer("{\"retCode\":\"200\",\"retMsg\":\"成功\",\"result\":\"验证码已发送\"}"));
        // A paused and stopped screen still gets its answer.
        waitFor(() -> "ok:验证码已发送".equals(callback.result));
        screen.destroy();
        // Destroying the screen unsubscribes the request.
        assertFalse(server.hasSubscribers());
    }

    @Test
    public void aSuccessWithoutAResultStillAnswers() throws Exception {
        new RxHelper().load(Flowable.just(answer("{\"retCode\":\"200\",\"retMsg\":\"成功\"}"))).callBack(recorded()).start();
        waitFor(() -> callback.result != null);
        // A 200 answer with no result field still calls onSuccess, with null data.
        assertEquals("ok:null", callback.result);
    }

    @Test
    public void aDownloadThatCannotBeWrittenFails() throws Exception {
        // The "missing" folder does not exist in the cache dir, so writing the file fails.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/file.apk");
        new RxHelper().downLoadFile(Flowable.just(ResponseBody.create(null, "apk")), file.getPath())
                .downloadCallBack(new RxHelper.FileCallBack() {
                    @Override
                    public void onSuccess(File file) {
                        callback.loginSuccess(file.getPath());
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        callback.loginFaild(errCode, errMsg);
                    }
                }).start();
        waitFor(() -> callback.result != null);
        // A failed write is reported with the same code and message as a network error.
        assertEquals("fail:9999:网络异常", callback.result);
    }

    @Test
    public void aCustomServiceGoesToTheBaseUrlItWasAskedFor() throws Exception {
        // Port 1 on the local host has no server, so a request that kept this first base URL would
        // fail.
        Net.customUrl("http://127.0.0.1:1/");
        // The second call must use the base URL it was given: the salt request reaches the test
        // server and returns 200.
        assertEquals(200, Net.customUrl(Constant.HOST + "/").getSalt().blockingFirst().code());
    }
}
