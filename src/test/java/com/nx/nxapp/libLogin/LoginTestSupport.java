package com.nx.nxapp.libLogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nx.nxapp.libLogin.net.Net;
import com.nx.nxapp.libLogin.net.RequestBodyUtil;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ContextUtils;
import com.nx.nxapp.libLogin.util.DesUtils;
import com.nx.nxapp.libLogin.util.SaltUtils;
import com.nx.nxapp.libLogin.util.Sha256Util;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The login library's tests: accounts made on the stand-in server through the library's own request classes, the
 * screens a screen starts, clicks, toasts and dialogs.
 */
public final class LoginTestSupport {

    /**
     * Sent URL-encoded in the real-name request of loggedIn.
     */
    public static final String NAME = "张三";
    /** a resident ID number with a right check character */
    public static final String ID_NUMBER = "640104199001010018";

    /**
     * Static, so it carries over between tests in one run.
     */
    private static long lastClick;
    /**
     * Starting at a time-based value makes it unlikely that a run reuses a phone number an earlier
     * run registered on the same server.
     */
    private static long nextPhone = System.nanoTime() % 100_000_000L;
    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    private LoginTestSupport() {
    }

    /** A phone number that no account has yet. */
    public static String newPhone() {
        // "139" and eight digits, wrapped to eight: nextPhone 42 gives "13900000042".
        return String.format("139%08d", nextPhone++ % 100_000_000L);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // Recorded before setup, so closeScreens still closes a screen whose setup threw.
        SCREENS.add(controller);
        return controller.setup().get();
    }

    /** The screen that `from` (an activity or the application) started last, launched. */
    public static <T extends Activity> T started(Object from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns; if nothing was started the next
        // line throws NullPointerException.
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Closes the screens a test opened, so none of them still hears EventBus events. */
    public static void closeScreens() {
        for (ActivityController<?> controller : SCREENS) {
            controller.close();
        }
        SCREENS.clear();
    }

    /**
     * Lets a second pass since the last click, also the last click of an earlier test (each test's clock starts
     * anew): the screens ignore clicks that come too fast.
     */
    static void pause() {
        // At least a second. When lastClick comes from an earlier test with a later clock, it
        // waits longer: lastClick 5000 and now 100 wait 5900 ms.
        long wait = Math.max(1000, lastClick + 1000 - SystemClock.elapsedRealtime());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        lastClick = SystemClock.elapsedRealtime();
    }

    public static void click(View view) {
        pause();
        view.performClick();
        // Runs the main-thread work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Text of the last toast, also of the library's own toast view. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The library shows its toasts in its own view; a plain toast falls back to its text.
        TextView msg = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_login_msg);
        return msg != null ? msg.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    /** The SMS code the stand-in server last sent to the phone. */
    public static String sms(String phone) throws Exception {
        // The server's host comes from the "nxpolice.host" system property; the whole body is the
        // code.
        try (InputStream in = new URL(System.getProperty("nxpolice.host") + "/stub/sms/" + phone).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A new account, logged in as the library keeps it (token and user info in its cache); realName: proved L3. */
    public static String loggedIn(boolean realName) throws Exception {
        String phone = newPhone();
        // Same order as the screens: ask for a code, take a fresh salt, then send the DES-encoded
        // registration with that code.
        post(Net.getAppUrl().getRegisterVerificationCode(RequestBodyUtil.creat(Map.of("mobileNo", phone))));
        JSONObject salt = salt();
        String json = "{\"mobileNo\":\"" + phone + "\",\"verifyCode\":\"" + sms(phone) + "\"}";
        ContextUtils.mCache.put("token", post(Net.getAppUrl().registerUser(encoded(json, salt)))
                .getJSONObject("result").getString("Authorization"));
        if (realName) {
            json = "{\"custName\":\"" + URLEncoder.encode(NAME, "UTF-8") + "\",\"certNo\":\"" + ID_NUMBER + "\"}";
            post(Net.getAppUrl().idenLevel3(encoded(json, salt())));
        }
        // Each encoded request takes its own salt; the user info is decoded with the salt it was
        // fetched with.
        salt = salt();
        String info = post(Net.getAppUrl().getUserInfo(RequestBodyUtil.creat(Map.of("uuid", salt.getString("uuid"),
                "encStr", "", "isEncode", "true")))).getString("result");
        // Kept encoded the way the library reads "userInfo" from its cache.
        ContextUtils.mCache.put("userInfo", AndroidDes3Util.encode(SaltUtils.decodeString(info, salt.getString("salt"))));
        return phone;
    }

    /** Gives the account a login password through the forgotten-password requests. */
    static void setPassword(String phone, String password) throws Exception {
        post(Net.getAppUrl().sendVCForCode(encoded("{\"mobileNo\":\"" + phone + "\"}", salt())));
        // The password is sent as its SHA-256 hash.
        post(Net.getAppUrl().forgetPawConfirm(encoded("{\"mobileNo\":\"" + phone + "\",\"userCode\":\""
                + Sha256Util.getSHA256(password) + "\",\"verifyCode\":\"" + sms(phone) + "\"}", salt())));
    }

    /** The retCode of a password login request as the login screen sends it. */
    public static String passwordLogin(String phone, String password) throws Exception {
        String json = "{\"mobileNo\":\"" + phone + "\",\"userCode\":\"" + Sha256Util.getSHA256(password)
                + "\",\"loginType\":\"0\",\"userCodeType\":\"1\"}";
        // Unlike post, this does not assert success, so a test can check a failing code.
        return new JSONObject(Net.getAppUrl().loginByPaw(encoded(json, salt())).blockingFirst().body().string())
                .getString("retCode");
    }

    private static JSONObject salt() throws Exception {
        return post(Net.getAppUrl().getSalt()).getJSONObject("result");
    }

    private static RequestBody encoded(String json, JSONObject salt) throws Exception {
        return RequestBodyUtil.creat(DesUtils.desEncode(json, salt.getString("salt"), salt.getString("uuid")));
    }

    private static JSONObject post(Flowable<Response<ResponseBody>> call) throws Exception {
        JSONObject answer = new JSONObject(call.blockingFirst().body().string());
        // The whole answer is the assertion message, so a failing request shows what the server
        // said.
        assertEquals(answer.toString(), "200", answer.getString("retCode"));
        return answer;
    }
}
