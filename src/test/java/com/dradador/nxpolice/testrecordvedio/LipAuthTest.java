/*
 * Drives the real-person authentication flow under Robolectric against the server that
 * TestSupport.ensureServer starts. setUp registers a back camera and a front camera with a
 * recording profile. openRecording goes from the start screen to ActivityRecVideo, recordWithLabel
 * waits for the label and lets the countdown pass, and resultText follows the finished recording
 * screen to the result screen. The tests call these helpers in that order and read the activity's
 * mLastNumbers, mLastFilePathName and mMediaRecorder fields directly.
 */
package com.dradador.nxpolice.testrecordvedio;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dradador.nxpolice.R;
import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.ui.grzx.SRRZStartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Real-person authentication: start screen, recording with a label from the server, recognition, result. */
@RunWith(RobolectricTestRunner.class)
public class LipAuthTest {

    @Before
    public void setUp() {
        // The server has to be up before any screen asks it for a label or a result.
        TestSupport.ensureServer();
        // the device: a back camera 0 and a front camera 1 that can record
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // Only camera 1, the front one, gets a recording profile, at QUALITY_LOW; the
        // createProfile arguments are passed to the shadow as they stand.
        ShadowCamcorderProfile.addProfile(1, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW, 2, 2, 192000, 15, 176, 144, 3, 12200, 8000, 1));
    }

    /**
     * Clicking start must launch ActivityRecVideo; the recording screen is then built from that
     * same intent, so any extras the start screen set reach it.
     */
    private static ActivityRecVideo openRecording() {
        SRRZStartActivity start = Robolectric.buildActivity(SRRZStartActivity.class).setup().get();
        start.findViewById(R.id.btnStart).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityRecVideo.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityRecVideo.class, next).setup().get();
    }

    /** Starts recording: the label comes from the server, the countdown runs, the recorder starts. */
    private static ActivityRecVideo recordWithLabel() throws Exception {
        ActivityRecVideo rec = openRecording();
        rec.findViewById(R.id.btnRec).performClick();
        // The label arrives asynchronously, so the test polls until mLastNumbers is non-empty
        // before it moves the clock.
        TestSupport.waitFor(() -> !rec.mLastNumbers.isEmpty());
        // Three seconds of main-looper time let the countdown end and the recorder start.
        ShadowLooper.idleMainLooper(3, SECONDS);
        // split("") breaks the label into single characters, so a label of 4719 must show as "4 7
        // 1 9".
        String spaced = String.join(" ", rec.mLastNumbers.split(""));
        assertEquals(spaced, ((TextView) rec.findViewById(R.id.txtShowing)).getText().toString());
        // The file name must end with an underscore, the label and .mp4, which ties the recording
        // to the label it was made for.
        assertTrue(rec.mLastFilePathName.endsWith("_" + rec.mLastNumbers + ".mp4"));
        return rec;
    }

    private static String resultText(ActivityRecVideo rec) throws Exception {
        // A one-element array lets the polling lambda keep the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(rec).getNextStartedActivity()) != null);
        // Starting the result screen must also finish the recording screen.
        assertTrue(rec.isFinishing());
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class, next[0]).setup().get();
        return ((TextView) result.findViewById(R.id.txtResult)).getText().toString();
    }

    @Test
    public void startScreenShowsTipsAndNeedsAFrontCamera() {
        SRRZStartActivity start = Robolectric.buildActivity(SRRZStartActivity.class).setup().get();
        // The tips view is found by position, as the third child of the image's parent, so
        // reordering that layout breaks this lookup.
        TextView tips = (TextView) ((ViewGroup) start.findViewById(R.id.imageView).getParent()).getChildAt(2);
        assertTrue(tips.getText().toString().contains("读出屏幕上的数字"));
        assertTrue(openRecording().findViewById(R.id.surfaceView).isShown());

        // With every camera info removed, the start button must launch nothing and show an alert.
        ShadowCamera.clearCameraInfo();
        start.findViewById(R.id.btnStart).performClick();
        assertEquals(null, shadowOf(start).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您的手机没有前置摄像头，请换台手机重试！", shadowOf((AlertDialog) dialog).getMessage().toString());
    }

    @Test
    public void submittedVideoForTheLabelPasses() throws Exception {
        ActivityRecVideo rec = recordWithLabel();
        // the shadow recorder writes no file: put the recorded video where the screen reads it
        Files.write(Paths.get(rec.mLastFilePathName), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // One second of looper time lets the screen pick up the written file and turn the record
        // button into an enabled submit button.
        ShadowLooper.idleMainLooper(1, SECONDS);
        Button btnRec = rec.findViewById(R.id.btnRec);
        assertEquals("提交", btnRec.getText().toString());
        assertTrue(btnRec.isEnabled());
        btnRec.performClick();
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("认证通过", resultText(rec));
    }

    @Test
    public void emptyVideoFailsWhenTheTimeIsUp() throws Exception {
        ActivityRecVideo rec = recordWithLabel();
        // No file is written here, so seven more seconds let the recording time run out with
        // nothing to submit.
        ShadowLooper.idleMainLooper(7, SECONDS);
        assertEquals("认证失败", resultText(rec));
    }

    @Test
    public void backDuringTheCountdownRecordsNothing() throws Exception {
        ActivityRecVideo rec = openRecording();
        rec.findViewById(R.id.btnRec).performClick();
        TestSupport.waitFor(() -> !rec.mLastNumbers.isEmpty());
        // Back is pressed after the label arrives but before the looper advances, so the countdown
        // has not ended; four seconds later the recorder must still be null.
        rec.findViewById(R.id.back_btn_container).performClick();
        assertTrue(rec.isFinishing());
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertEquals(null, rec.mMediaRecorder);
    }

    @Test
    public void noNetworkShowsTheErrorDialog() {
        ActivityRecVideo rec = openRecording();
        // A null active network makes the device look offline before the record button is pressed.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        rec.findViewById(R.id.btnRec).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.dradador.nxpolice.testrecordvedio.view.DialogError);
        assertTrue(((TextView) dialog.findViewById(R.id.txtError)).getText().toString().contains("网络连接失败"));
        // The error dialog must close the screen by itself within three seconds.
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertTrue(rec.isFinishing());
    }
}
