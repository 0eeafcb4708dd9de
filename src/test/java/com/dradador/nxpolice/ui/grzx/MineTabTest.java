/*
 * Tests the mine tab of a started MainActivity against the test server, the login library and the
 * stub MineApi. setUp builds the activity visible and switches to tab 2. The logIn helpers create
 * an account through LoginTestSupport, hand it to AppLoginCallback, then switch to tab 0 and back
 * so the tab shows the new user. Most tests click a row of the tab and either follow the started
 * intent with next() or build the started screen and drive it, checking toasts and TextViews.
 * tearDown clears the saved login and closes library screens because several tests leave a user
 * logged in.
 */
package com.dradador.nxpolice.ui.grzx;

import static com.dradador.nxpolice.TestSupport.waitFor;
import static com.nx.nxapp.libLogin.LoginTestSupport.click;
import static com.nx.nxapp.libLogin.LoginTestSupport.started;
import static com.nx.nxapp.libLogin.LoginTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.nxpolice.MainActivity;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.base.AppLoginCallback;
import com.dradador.nxpolice.base.BaseApplication;
import com.dradador.nxpolice.base.JavaScriptClass;
import com.dradador.nxpolice.bean.UserBean;
import com.dradador.nxpolice.prefs.SharePrefManager;
import com.dradador.nxpolice.testrecordvedio.ActivityResult;
import com.dradador.nxpolice.ui.WebActivity;
import com.nx.nxapp.libLogin.LoginTestSupport;
import com.nx.nxapp.libLogin.activity.LoginActivity;
import com.nx.nxapp.libLogin.activity.PasswordActivity;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.util.ContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MineApi;

/**
 * The mine tab of a started MainActivity: login join, logout, its links, version check, settings, share, feedback,
 * the real-person authentication result and the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Kept so tests can pause, stop, restart and resume the activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        main = controller.get();
        main.switchFragment(2);
        // Idling runs the work the fragment switch posted before any test reads the tab.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // A test starts logged out only because the previous one clears the saved login here.
        SharePrefManager.clearLoginInfo();
        LoginTestSupport.closeScreens();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Logs a new account in as the library leaves it, and hands it to the app's login callback. */
    private String logIn() throws Exception {
        // Passes true to loggedIn; the tab then shows LoginTestSupport.NAME as the account name,
        // as the logout test checks.
        return logIn(true);
    }

    private String logIn(boolean realName) throws Exception {
        String phone = LoginTestSupport.loggedIn(realName);
        // The callback is built with null and given an empty string; the test then polls until
        // SharePrefManager reports a login.
        new AppLoginCallback(null).loginSuccess("");
        waitFor(() -> SharePrefManager.isLogin());
        // Switching to tab 0 and back, then idling, makes the mine tab show the new user.
        main.switchFragment(0);
        main.switchFragment(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return phone;
    }

    private Intent next() {
        // Robolectric removes the intent it returns from its queue, so each call yields the next
        // start, or null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void logInFromTheMineTabShowsTheAccountAndItsAppraiseCount() throws Exception {
        // The account exists, but its token is removed from the library cache so the tab starts at
        // the login prompt.
        String phone = LoginTestSupport.loggedIn(false);
        ContextUtils.mCache.remove("token");
        assertEquals("点击登录", text(R.id.tv_login_id));
        click(main.findViewById(R.id.tv_login_id));
        LoginActivity login = started(main, LoginActivity.class);
        waitFor(() -> login.findViewById(com.nx.nxapp.libLogin.R.id.login_head_four_btn_layout).isShown());
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_type_phone_layout));
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_get_verification_code));
        waitFor(() -> "验证码已发送".equals(toast()));
        LoginTestSupport.type(login, com.nx.nxapp.libLogin.R.id.login_verification_code_edt, LoginTestSupport.sms(phone));
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_tv));
        waitFor(() -> phone.equals(text(R.id.tv_login_id)));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_login_out).getVisibility());
        // The appraisal count of a new account must be 0.
        waitFor(() -> "0".equals(text(R.id.tv_wdpj)));

        // Adding one comment for the user's guid on the stub must raise the count to 1 once the
        // tab reloads.
        MineApi.comment(BaseApplication.getInstance().getLoginUser().getGuid());
        main.switchFragment(0);
        main.switchFragment(2);
        waitFor(() -> "1".equals(text(R.id.tv_wdpj)));
    }

    @Test
    public void logOutForgetsTheUserAlsoWhenTheServerRefuses() throws Exception {
        logIn();
        assertEquals(LoginTestSupport.NAME, text(R.id.tv_login_id));
        click(main.findViewById(R.id.btn_login_out));
        waitFor(() -> "点击登录".equals(text(R.id.tv_login_id)));
        assertFalse(SharePrefManager.isLogin());
        assertEquals(View.GONE, main.findViewById(R.id.btn_login_out).getVisibility());

        // a session the login server no longer knows: it refuses the logout
        logIn();
        // The token is replaced with a session the server does not know, so the logout is refused;
        // the app must still forget the user.
        ContextUtils.mCache.put("token", "ended-session");
        click(main.findViewById(R.id.btn_login_out));
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals("点击登录", text(R.id.tv_login_id));
        assertFalse(SharePrefManager.isLogin());
    }

    @Test
    public void realNameVerificationFromTheTabShowsTheUserVerified() throws Exception {
        logIn(false);
        assertEquals("未实名", text(R.id.tv_user_confirm));
        click(main.findViewById(R.id.rl_grrz));
        VerificationIDActivity verify = started(main, VerificationIDActivity.class);
        LoginTestSupport.type(verify, com.nx.nxapp.libLogin.R.id.verify_id_name, LoginTestSupport.NAME);
        LoginTestSupport.type(verify, com.nx.nxapp.libLogin.R.id.verify_id_num, LoginTestSupport.ID_NUMBER);
        click(verify.findViewById(com.nx.nxapp.libLogin.R.id.verify_id_submit));
        waitFor(() -> verify.isFinishing());
        // Pausing and resuming makes the tab read the user again after verification.
        controller.pause().resume();
        waitFor(() -> "已实名".equals(text(R.id.tv_user_confirm)));
        assertEquals(LoginTestSupport.NAME, text(R.id.tv_login_id));
        assertEquals(LoginTestSupport.ID_NUMBER, BaseApplication.getInstance().getLoginUser().getIdNum());
    }

    @Test
    public void legalPersonAuthenticationFromTheTabTellsItsOutcome() throws Exception {
        logIn();
        // The stub answers these two credit codes differently: the first must be refused and the
        // second accepted.
        submitLegalPerson("91640100MA7600001K");
        waitFor(() -> String.valueOf(toast()).startsWith("法人认证失败"));
        submitLegalPerson("91640100MA7600001J");
        waitFor(() -> "法人认证成功".equals(toast()));
    }

    private void submitLegalPerson(String creditCode) throws Exception {
        click(main.findViewById(R.id.rl_frrz));
        AuthenticationActivity auth = started(main, AuthenticationActivity.class);
        LoginTestSupport.type(auth, com.nx.nxapp.libLogin.R.id.authentication_enterprise_name, "宁夏星河科技有限公司");
        LoginTestSupport.type(auth, com.nx.nxapp.libLogin.R.id.authentication_credit_code, creditCode);
        click(auth.findViewById(com.nx.nxapp.libLogin.R.id.authentication_enterprise_type));
        // The enterprise type is the top item of the popup window that the type field opens.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.nx.nxapp.libLogin.R.id.authen_person_infomation_bottom_pop_top));
        click(auth.findViewById(com.nx.nxapp.libLogin.R.id.authentication_credit_submit_tv));
        waitFor(() -> auth.isFinishing());
    }

    @Test
    public void eachLinkOpensItsScreen() throws Exception {
        click(main.findViewById(R.id.rl_id_auth));
        // Before login, the first row must show a login prompt toast.
        assertEquals("请先登录", toast());
        logIn();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], so
        // ll_sys_setting at index 3 opens SysSetupActivity.
        int[] rows = {R.id.rl_id_auth, R.id.rl_grrz, R.id.rl_frrz, R.id.ll_sys_setting, R.id.ll_feedback, R.id.rl_reset_pwd};
        Class<?>[] screens = {SRRZStartActivity.class, VerificationIDActivity.class, AuthenticationActivity.class,
                SysSetupActivity.class, FeedBackActivity.class, PasswordActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void versionCheckTellsOfTheNewVersion() throws Exception {
        click(main.findViewById(R.id.rl_version_check));
        // The version text arrives asynchronously; the dialog must also show the release notes.
        waitFor(() -> text(R.id.tv_des).length() > 0);
        assertEquals("发现新版本 v1.1", text(R.id.tv_des));
        assertEquals("修复已知问题", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(main.getCacheDir(), "page.tmp"))) {
            // A 2048-byte file in the cache directory gives the settings screen a size to show.
            out.write(new byte[2048]);
        }
        click(main.findViewById(R.id.ll_sys_setting));
        SysSetupActivity setup = Robolectric.buildActivity(SysSetupActivity.class, next()).setup().get();
        TextView size = setup.findViewById(R.id.tv_cache_size);
        // The regex requires a number with two decimals and KB or MB inside the brackets, such as
        // 2.00KB.
        assertTrue(size.getText().toString(), size.getText().toString().matches("清除缓存\\(\\d+\\.\\d\\d[KM]B\\)"));
        click(setup.findViewById(R.id.rl_clear_cache));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // After confirming, the label must show zero bytes and the file must be gone.
        assertEquals("清理缓存(0B)", size.getText().toString());
        assertFalse(new File(main.getCacheDir(), "page.tmp").exists());
    }

    @Test
    public void shareReportsSuccess() throws Exception {
        click(main.findViewById(R.id.ll_friend_recommend));
        Fragment share = null;
        // The share dialog is the child fragment tagged share in the GrzxFragment tab.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GrzxFragment) {
                share = tab.getChildFragmentManager().findFragmentByTag("share");
            }
        }
        // the app goes to the background and back while the dialog shows
        controller.pause().stop().restart().resume();
        RecyclerView platforms = share.getView().findViewById(R.id.recyclerview_share);
        // The list is measured and laid out by hand at 1000 by 1000 so its view holders exist;
        // findViewHolderForAdapterPosition returns null on a list that has not been laid out.
        platforms.measure(0, 0);
        platforms.layout(0, 0, 1000, 1000);
        assertEquals(4, platforms.getAdapter().getItemCount());
        // Clicking the platform at position 1 must report success and remove the dialog fragment.
        click(platforms.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> "分享成功".equals(toast()));
        assertFalse(share.isAdded());
    }

    @Test
    public void feedbackSendsAndRefusesAnEmptyContentOrAWrongCaptcha() throws Exception {
        click(main.findViewById(R.id.ll_feedback));
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next()).setup().get();
        click(feedback.findViewById(R.id.tv_choose));
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The list dialog's callback is called directly with index 1 and its text, as a tap on
        // that item would call it.
        types.onItemSelected(types, new View(feedback), 1, "建议", false);
        assertEquals("建议", ((TextView) feedback.findViewById(R.id.tv_choose)).getText().toString());
        ImageView image = feedback.findViewById(R.id.iv_verify_code);
        // The captcha image loads asynchronously and must be present before the first submit.
        waitFor(() -> image.getDrawable() != null);
        click(feedback.findViewById(R.id.btn_feedback));
        assertEquals("请输入反馈内容", toast());

        LoginTestSupport.type(feedback, R.id.et_content, "办事页面打不开");
        String shown = captcha();
        // Prefixing x makes the code wrong; the screen must refuse it and load a new captcha with
        // a different code.
        LoginTestSupport.type(feedback, R.id.et_imgCode, "x" + shown);
        click(feedback.findViewById(R.id.btn_feedback));
        waitFor(() -> "图形验证码不正确".equals(toast()) && !shown.equals(captcha()));
        LoginTestSupport.type(feedback, R.id.et_imgCode, captcha());
        click(feedback.findViewById(R.id.btn_feedback));
        waitFor(() -> feedback.isFinishing());
        assertEquals("提交成功，感谢您的反馈", toast());
        // The last suggestion the stub stored must carry the submitted text under jycontent.
        assertEquals("办事页面打不开", MineApi.suggestions().get(MineApi.suggestions().size() - 1).get("jycontent"));
    }

    private static String captcha() throws Exception {
        // Reads the current captcha code from the stub; the FileNotFoundException that a URL
        // stream throws for a missing resource, such as a 404, becomes null.
        try (InputStream in = new URL(System.getProperty("nxpolice.host") + "/stub/captcha").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.FileNotFoundException none) {
            return null;
        }
    }

    @Test
    public void passedLipReadingIsSubmittedAndTheUserWaitsForReview() throws Exception {
        logIn();
        ByteArrayOutputStream face = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, face);
        // The app cache gets code 0 and an 8 by 8 PNG in Base64 before the result screen opens
        // with is-result true; the test then waits for checkAuthResult() to return 1.
        BaseApplication.getInstance().getCache().put("code", "0");
        BaseApplication.getInstance().getCache().put("faceImage", Base64.encodeToString(face.toByteArray(), Base64.DEFAULT));
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class,
                new Intent(main, ActivityResult.class).putExtra("is-result", true)).setup().get();
        waitFor(() -> BaseApplication.getInstance().getLoginUser().checkAuthResult() == 1);
        assertEquals("已提交实人认证，请耐心等待审核", ((TextView) result.findViewById(R.id.txtResultTip)).getText().toString());

        main.switchFragment(0);
        main.switchFragment(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After a reload the tab must show the review state, and the id-auth row must answer with
        // a review toast.
        assertEquals("实人认证审核中", text(R.id.tv_auth));
        click(main.findViewById(R.id.rl_id_auth));
        assertEquals("实人认证审核中，请耐心等待.", toast());
    }

    @Test
    public void jsBridgeCallsFromAPage() throws Exception {
        main.switchFragment(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        com.tencent.smtt.sdk.WebView web = main.findViewById(R.id.webview);
        // The bridge object is the JavaScript interface registered under android on the WebView's
        // underlying android.webkit.WebView.
        JavaScriptClass page = (JavaScriptClass) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("android");
        // Logged out, getUserInfo returns an empty string and requestLogin starts LoginActivity.
        assertEquals("", page.getUserInfo());
        page.requestLogin();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        String phone = logIn();
        // After login, the user info must contain the phone under acountId.
        assertTrue(page.getUserInfo().contains("\"acountId\":\"" + phone + "\""));
        assertFalse(page.isInAuth());
        page.requestIdAuth();
        // requestIdAuth starts SRRZStartActivity for a result, so the intent is read from the
        // for-result record.
        Intent auth = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SRRZStartActivity.class.getName(), auth.getComponent().getClassName());
        page.Toast("你好");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("你好", toast());

        // gotoURL must open WebActivity with the URL's intent, and goHome must check the home
        // radio button.
        page.gotoURL("http://127.0.0.1/wechat/#/info");
        Intent open = next();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());
        main.switchFragment(1);
        page.goHome();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(((android.widget.RadioButton) main.findViewById(R.id.rb_home)).isChecked());

        // the same bridge in a page opened in WebActivity: goBack closes that page
        WebActivity other = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        com.tencent.smtt.sdk.WebView otherWeb = other.findViewById(R.id.webview);
        ((JavaScriptClass) shadowOf((android.webkit.WebView) otherWeb.getView()).getJavascriptInterface("android")).goBack();
        assertTrue(other.isFinishing());
    }
}
