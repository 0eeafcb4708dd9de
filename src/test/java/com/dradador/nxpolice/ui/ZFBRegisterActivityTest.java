/*
 * Exercises the registration screen, opened with an openid extra, against the test server and its
 * stub endpoints. Each test works through the screen's views and advances the main looper by hand:
 * the captcha image, the SMS send and its 120-second countdown, the location fix that fills the
 * area, and the area picker. The full registration test then shows that the account's initial
 * password logs in on the login server, and that LoginActivity, reached from MainActivity's tab 2,
 * logs the same phone in. The private helpers type into fields, simulate a GPS fix and fetch the
 * stub's captcha and SMS codes over HTTP.
 */
package com.dradador.nxpolice.ui;

import static com.nx.nxapp.libLogin.LoginTestSupport.click;
import static com.nx.nxapp.libLogin.LoginTestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dradador.nxpolice.MainActivity;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.prefs.SharePrefManager;
import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import com.nx.nxapp.libLogin.LoginTestSupport;
import com.nx.nxapp.libLogin.activity.LoginActivity;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZFBRegisterActivityTest {
    /**
     * Kept so a test can take the activity through its later lifecycle steps, such as destroy.
     */
    private ActivityController<ZFBRegisterActivity> controller;
    private ZFBRegisterActivity activity;

    @After
    public void tearDown() {
        // Closes any screens the login library opened, so they do not carry over into the next
        // test.
        LoginTestSupport.closeScreens();
    }

    @Before
    public void setUp() {
        TestSupport.ensureServer();
        // This openid is what the saved preferences must later hold as openid=zfb-openid.
        controller = Robolectric.buildActivity(ZFBRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZFBRegisterActivity.class)
                        .putExtra("openid", "zfb-openid")).setup();
        activity = controller.get();
    }

    @Test
    public void captchaShowsAndRefreshes() throws Exception {
        // Passing null accepts any first image; the click must then bring in a different Bitmap.
        Bitmap first = captchaShown(null);
        activity.findViewById(R.id.iv_verify_code).performClick();
        captchaShown(first);
    }

    @Test
    public void smsIsSentAfterARightCaptchaAndTheCountdownRuns() throws Exception {
        Bitmap shown = captchaShown(null);
        type(R.id.et_phone, "13900000001");
        type(R.id.et_img_code, "x");
        Button send = activity.findViewById(R.id.btn_sendsms);
        send.performClick();
        // A wrong image code must be refused, and the refusal is shown as a toast.
        TestSupport.waitFor(() -> "图形验证码不正确".equals(ShadowToast.getTextOfLatestToast()));

        // A refused code also loads a new captcha, so the test waits for a bitmap other than the
        // one it had.
        shown = captchaShown(shown);
        // The stub endpoint returns the latest captcha code, which makes this the right answer.
        type(R.id.et_img_code, stub("/stub/captcha"));
        send.performClick();
        TestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stub keeps the SMS code per phone, and it must be six characters long.
        assertEquals(6, stub("/stub/sms/13900000001").length());
        assertFalse(send.isEnabled());
        // Three seconds into the countdown the button must read 117 seconds, so the countdown
        // starts at 120.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("117秒", send.getText().toString());

        // Another 120 seconds carry past the end of the countdown: the button is enabled and
        // relabelled, and a fresh captcha must appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
        captchaShown(shown);
    }

    @Test
    public void locationFillsTheAreaAndThePickerChangesIt() throws Exception {
        // These coordinates must resolve to the area name below once the fix reaches the screen.
        locate(38.47, 106.29);
        TextView area = activity.findViewById(R.id.tv_location);
        assertEquals("宁夏回族自治区银川市兴庆区", area.getText().toString());

        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView city = picker.findViewById(R.id.id_city);
        // Index 1 on the city and district wheels picks the second entry of each, which confirm
        // writes into the area field.
        city.setCurrentItem(1);
        WheelView district = picker.findViewById(R.id.id_district);
        district.setCurrentItem(1);
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("宁夏回族自治区石嘴山市惠农区", area.getText().toString());
    }

    @Test
    public void anAreaPickedBeforeAFixStays() throws Exception {
        TextView area = activity.findViewById(R.id.tv_location);
        area.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.id_district)).setCurrentItem(1);
        picker.findViewById(R.id.tv_confirm).performClick();
        // A fix that arrives after a manual pick must not overwrite it.
        locate(38.47, 106.29);
        assertEquals("宁夏回族自治区石嘴山市惠农区", area.getText().toString());
    }

    @Test
    public void leavingBeforeAFixStopsTheLocation() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // The screen registers exactly one location listener on setup and must remove it when
        // destroyed before any fix arrives.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void registeredAccountLogsInOnTheLoginScreenAndAPhoneWithAnAccountIsRefused() throws Exception {
        String phone = LoginTestSupport.newPhone();
        captchaShown(null);
        type(R.id.et_phone, phone);
        type(R.id.et_img_code, stub("/stub/captcha"));
        activity.findViewById(R.id.btn_sendsms).performClick();
        TestSupport.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.et_code, stub("/stub/sms/" + phone));
        locate(38.47, 106.29);
        activity.findViewById(R.id.btn_register).performClick();
        // Registration is done once the activity sets RESULT_OK.
        TestSupport.waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK);

        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The regex keeps only the digits between the initial-password marker and the next comma;
        // for phone 13900000001 the expected password is substring(5), which is 000001.
        String password = dialog.getContentView().getText().toString().replaceAll(".*初始密码为:(\\d+)，.*", "$1");
        assertEquals(phone.substring(5), password);
        // The nxpolice preferences must now hold both the openid and the phone as account.
        String prefs = activity.getSharedPreferences("nxpolice", Context.MODE_PRIVATE).getAll().toString();
        assertTrue(prefs, prefs.contains("openid=zfb-openid") && prefs.contains("account=" + phone));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(activity.isFinishing());

        // an account of the login server: the initial password is its login password, and its login screen logs it in
        assertEquals("200", LoginTestSupport.passwordLogin(phone, password));
        // Clearing the app's saved login makes the mine tab offer login again.
        SharePrefManager.clearLoginInfo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Tab 2 holds the tv_login_id entry that opens the login screen.
        main.switchFragment(2);
        click(main.findViewById(R.id.tv_login_id));
        LoginActivity login = started(main, LoginActivity.class);
        LoginTestSupport.type(login, com.nx.nxapp.libLogin.R.id.login_phone_edt, phone);
        // The login screen shows its row of login-type buttons only after the phone is typed in.
        TestSupport.waitFor(() -> login.findViewById(com.nx.nxapp.libLogin.R.id.login_head_four_btn_layout).isShown());
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_type_phone_layout));
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_get_verification_code));
        TestSupport.waitFor(() -> "验证码已发送".equals(LoginTestSupport.toast()));
        LoginTestSupport.type(login, com.nx.nxapp.libLogin.R.id.login_verification_code_edt, LoginTestSupport.sms(phone));
        click(login.findViewById(com.nx.nxapp.libLogin.R.id.login_tv));
        TextView shown = main.findViewById(R.id.tv_login_id);
        TestSupport.waitFor(() -> phone.equals(shown.getText().toString()));

        // Calling setUp again builds a fresh registration screen for the last part of the test.
        setUp();
        // The phone of an account that already exists must be refused with the already-registered
        // toast.
        register(LoginTestSupport.loggedIn(false), "123456");
        TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPhoneOrSmsCodeIsRefused() throws Exception {
        // A seven-digit phone fails the format check; the eleven-digit one gets as far as the SMS
        // code check.
        register("1390000", "123456");
        TestSupport.waitFor(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        register("13900000003", "123456");
        TestSupport.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fills every field with a fixed image code of 1234, simulates a fix so the area is set, then
     * presses register.
     */
    private void register(String phone, String smsCode) {
        type(R.id.et_phone, phone);
        type(R.id.et_img_code, "1234");
        type(R.id.et_code, smsCode);
        locate(38.47, 106.29);
        activity.findViewById(R.id.btn_register).performClick();
    }

    /** Waits until the captcha view shows an image other than previous. */
    private Bitmap captchaShown(Bitmap previous) throws Exception {
        ImageView view = activity.findViewById(R.id.iv_verify_code);
        // Bitmaps are compared by identity, so a refresh counts only when the view holds a new
        // Bitmap object.
        TestSupport.waitFor(() -> view.getDrawable() != null && bitmap(view) != previous);
        return bitmap(view);
    }

    private static Bitmap bitmap(ImageView view) {
        // Assumes the drawable is a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void locate(double latitude, double longitude) {
        // The fix uses the GPS provider and the current time; simulateLocation hands it to the
        // registered listeners, and idling runs whatever they post.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in server tells a user: the latest captcha code or the SMS code of a phone. */
    private static String stub(String path) throws Exception {
        // The host comes from the nxpolice.host system property, and the response body is read
        // whole as a string.
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("nxpolice.host") + path)
                .build()).execute().body().string();
    }
}
