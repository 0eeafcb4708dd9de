/*
 * Exercises the login library's authentication screens under Robolectric against the test server.
 * The screens are driven through their widgets and through the static entry points of
 * Authentication that a third-party host calls. A Recorder collects the callback outcome in its
 * result field as a string starting with "ok:" or "fail:<code>", which the assertions read. Each
 * test first sets the logged-in state with loggedIn, then launches a host or a screen and follows
 * the chain of started activities with started. Results returned through startActivityForResult
 * are handed over by hand with receiveResult.
 */
package com.nx.nxapp.libLogin;

import static com.dradador.nxpolice.TestSupport.waitFor;
import static com.nx.nxapp.libLogin.LoginTestSupport.ID_NUMBER;
import static com.nx.nxapp.libLogin.LoginTestSupport.NAME;
import static com.nx.nxapp.libLogin.LoginTestSupport.click;
import static com.nx.nxapp.libLogin.LoginTestSupport.launch;
import static com.nx.nxapp.libLogin.LoginTestSupport.loggedIn;
import static com.nx.nxapp.libLogin.LoginTestSupport.started;
import static com.nx.nxapp.libLogin.LoginTestSupport.toast;
import static com.nx.nxapp.libLogin.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.nxpolice.TestSupport;
import com.nx.nxapp.libLogin.authentication.AuthenticationActivity;
import com.nx.nxapp.libLogin.authentication.CertificateListActivity;
import com.nx.nxapp.libLogin.authentication.ChoseLegalActivity;
import com.nx.nxapp.libLogin.authentication.IDCardCameraActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDActivity;
import com.nx.nxapp.libLogin.authentication.VerificationIDMiddlePageActivity;
import com.nx.nxapp.libLogin.helper.Authentication;
import com.nx.nxapp.libLogin.util.AndroidDes3Util;
import com.nx.nxapp.libLogin.util.ContextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The login library's authentication jobs: personal real-name verification, legal-person authentication and choice,
 * ID-card capture, each also as the third-party calls of helper.Authentication start them.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationJobsTest {

    /**
     * An 18-character credit code. One test keeps its first 17 characters and appends 'K' to get a
     * code that the server answers with 14003.
     */
    private static final String CREDIT_CODE = "91640100MA7600001J";

    /**
     * JUnit creates a new test instance for each test method, so every test starts with a fresh
     * Recorder that is shared by the helpers below.
     */
    private final Recorder callback = new Recorder();

    @Before
    public void setUp() {
        TestSupport.ensureServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, failed or not.
        LoginTestSupport.closeScreens();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Starts personal verification through the third-party entry point, fills in the name and ID
     * number, submits, and waits until the verification screen is finishing. It returns that
     * screen so the caller can find the result page it started.
     */
    private VerificationIDActivity submitIdentity(Activity host, String idNumber) throws Exception {
        Authentication.startAuthentication(host, callback);
        VerificationIDActivity verify = started(host, VerificationIDActivity.class);
        type(verify, R.id.verify_id_name, NAME);
        type(verify, R.id.verify_id_num, idNumber);
        click(verify.findViewById(R.id.verify_id_submit));
        waitFor(() -> verify.isFinishing());
        return verify;
    }

    @Test
    public void personalRealNameVerificationForAThirdParty() throws Exception {
        loggedIn(false);
        Activity host = launch(Activity.class, null);
        // Replacing the last character with 9 gives a number that the server refuses: the callback
        // receives code 13001 and the result page shows the failure message.
        VerificationIDActivity verify = submitIdentity(host, ID_NUMBER.substring(0, 17) + "9");
        assertTrue(callback.result, callback.result.startsWith("fail:13001"));
        assertEquals("实名认证失败", text(started(verify, VerificationIDMiddlePageActivity.class), R.id.middle_page_result_msg));

        // With the real number the result page reports completion, but the callback gets its ok
        // result only after the page's left button is clicked. The JSON must then carry level L3
        // and the ID number.
        verify = submitIdentity(host, ID_NUMBER);
        VerificationIDMiddlePageActivity result = started(verify, VerificationIDMiddlePageActivity.class);
        assertEquals("您已完成L3实名认证", text(result, R.id.middle_page_result_msg));
        click(result.findViewById(R.id.middle_page_result_left_tv));
        waitFor(() -> callback.result.startsWith("ok:"));
        assertTrue(callback.result, callback.result.contains("\"personCertificationLevel\":\"L3\"")
                && callback.result.contains(ID_NUMBER));
    }

    /**
     * Starts legal-person authentication through the third-party entry point and checks that the
     * holder's name is prefilled as NAME. It fills in the company and the code, sets the
     * enterprise type by clicking the top entry of the application's latest popup window, submits,
     * and waits for the screen to finish.
     */
    private AuthenticationActivity submitLegalPerson(Activity host, String creditCode) throws Exception {
        Authentication.startLegalAuthentication(host, callback);
        AuthenticationActivity auth = started(host, AuthenticationActivity.class);
        assertEquals(NAME, text(auth, R.id.authentication_name_tv));
        type(auth, R.id.authentication_enterprise_name, "宁夏星河科技有限公司");
        type(auth, R.id.authentication_credit_code, creditCode);
        click(auth.findViewById(R.id.authentication_enterprise_type));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.authen_person_infomation_bottom_pop_top));
        assertEquals("企业法人", text(auth, R.id.authentication_enterprise_type));
        click(auth.findViewById(R.id.authentication_credit_submit_tv));
        waitFor(() -> auth.isFinishing());
        return auth;
    }

    @Test
    public void legalPersonAuthenticationThenChoosingIt() throws Exception {
        loggedIn(true);
        Activity host = launch(Activity.class, null);
        submitLegalPerson(host, CREDIT_CODE.substring(0, 17) + "K");
        assertTrue(callback.result, callback.result.startsWith("fail:14003"));
        submitLegalPerson(host, CREDIT_CODE);
        assertTrue(callback.result, callback.result.startsWith("ok:") && callback.result.contains(CREDIT_CODE)
                && callback.result.contains("宁夏星河科技有限公司"));

        // After the successful submission the chooser list must hold exactly one entry; pressing
        // confirm with nothing chosen only shows a toast.
        ChoseLegalActivity chose = launch(ChoseLegalActivity.class, null);
        RecyclerView list = chose.findViewById(R.id.chose_legal_recycle);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        click(chose.findViewById(R.id.chose_legal_right_tv));
        assertEquals("请选择企业!", toast());
        // The list is measured and laid out by hand at 1080x1920 so that getChildAt returns a real
        // row to click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(0));
        click(chose.findViewById(R.id.chose_legal_right_tv));
        waitFor(() -> chose.isFinishing());
        // The confirmed choice is cached under legal_person_msg in encoded form and must decode to
        // text containing the credit code.
        assertTrue(AndroidDes3Util.decode(ContextUtils.mCache.getAsString("legal_person_msg")).contains(CREDIT_CODE));
    }

    /** Takes one side's photo: the camera the screen asked for writes a picture to the file it was given. */
    private static void photograph(IDCardCameraActivity camera, int layoutId, String file) throws Exception {
        // The click must issue an image-capture request. The test plays the camera by writing an
        // 856x540 JPEG under the given name in AppConstants.PATH_FRONT_IMG, then delivers
        // RESULT_OK with a null data intent, so the picture reaches the screen only through that
        // file.
        click(camera.findViewById(layoutId));
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 220, 240));
        try (FileOutputStream out = new FileOutputStream(new File(AppConstants.PATH_FRONT_IMG, file))) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void idCardCaptureFillsInTheVerification() throws Exception {
        loggedIn(true);
        // Camera permission is granted before launch; pressing next before any photo is taken must
        // only show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        IDCardCameraActivity camera = launch(IDCardCameraActivity.class, new Intent());
        click(camera.findViewById(R.id.lib_authen_idcard_camera_next_tv));
        assertEquals("请上传照片", toast());

        photograph(camera, R.id.lib_authen_idcard_camera_front_layout, "front.jpg");
        photograph(camera, R.id.lib_authen_idcard_camera_back_layout, "back.jpg");
        // Both previews must show before next is pressed. The screen then finishes and opens
        // verification with the name and number filled in as NAME and ID_NUMBER.
        waitFor(() -> ((ImageView) camera.findViewById(R.id.lib_authen_idcard_camera_back_img)).getDrawable() != null
                && ((ImageView) camera.findViewById(R.id.lib_authen_idcard_camera_front_img)).getDrawable() != null);
        click(camera.findViewById(R.id.lib_authen_idcard_camera_next_tv));
        waitFor(() -> camera.isFinishing());
        VerificationIDActivity verify = started(camera, VerificationIDActivity.class);
        assertEquals(NAME, text(verify, R.id.verify_id_name));
        assertEquals(ID_NUMBER, text(verify, R.id.verify_id_num));
    }

    /** Opens the list behind a field of the verification screen and hands the entry at position back to it. */
    private static void pick(VerificationIDActivity verify, int field, int position) throws Exception {
        // The field starts its chooser for a result. The test launches CertificateListActivity
        // from that same intent, lays the list out so the row exists as a child, clicks it, and
        // passes the chooser's result code and intent back to the verification screen.
        click(verify.findViewById(field));
        ShadowActivity.IntentForResult request = shadowOf(verify).getNextStartedActivityForResult();
        CertificateListActivity chooser = launch(CertificateListActivity.class, request.intent);
        RecyclerView list = chooser.findViewById(R.id.chose_legal_recycle);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        click(list.getChildAt(position));
        shadowOf(verify).receiveResult(request.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    @Test
    public void aForeignCardIsSubmittedWithTheCountryChosenForIt() throws Exception {
        loggedIn(false);
        VerificationIDActivity verify = launch(VerificationIDActivity.class, new Intent());
        type(verify, R.id.verify_id_name, NAME);
        type(verify, R.id.verify_id_num, "E12345678");
        // With card type 4 chosen the country field stays empty and submit is not clickable; the
        // submit becomes usable only after a country is picked at position 1.
        pick(verify, R.id.verify_id_card_type, 4);
        assertEquals("普通护照", text(verify, R.id.verify_id_card_type));
        assertEquals("", text(verify, R.id.verify_id_nation_lib));
        assertFalse(verify.findViewById(R.id.verify_id_submit).isClickable());

        pick(verify, R.id.verify_id_nation_lib, 1);
        assertEquals("美国", text(verify, R.id.verify_id_nation_lib));
        click(verify.findViewById(R.id.verify_id_submit));
        waitFor(() -> verify.isFinishing());
        // The screen started after submitting must carry the chosen country's code as the
        // countryId extra.
        assertEquals("USA", shadowOf(verify).getNextStartedActivity().getStringExtra("countryId"));
    }

    @Test
    public void aThirdPartyHearsWhenTheVerifiedUserCannotBeFetched() throws Exception {
        loggedIn(false);
        Activity host = launch(Activity.class, null);
        VerificationIDMiddlePageActivity result = started(submitIdentity(host, ID_NUMBER), VerificationIDMiddlePageActivity.class);
        // The server is stopped only after the result page has been reached, so only the fetch
        // triggered by the left button fails. The callback must then receive code 9999 with the
        // network-error text, and the finally block restarts the server for later tests.
        TestSupport.stopServer();
        try {
            ContextUtils.firstSaltTime = 0;
            click(result.findViewById(R.id.middle_page_result_left_tv));
            waitFor(() -> callback.result != null);
            assertEquals("fail:9999:网络异常", callback.result);
        } finally {
            TestSupport.ensureServer();
        }
    }
}
