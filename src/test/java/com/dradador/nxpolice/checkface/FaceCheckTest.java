/*
 * Drives the face check under Robolectric, moving the main looper forward by hand.
 * CheckFaceActivity starts ScanActivity when no guid extra is given, and otherwise the SDK's
 * BASFaceActivity. Each test pops the started intent from the shadow and answers it through
 * receiveResult, so the activities are linked only by these hand-fed results. Uploads go to the
 * port of Constant.HOST, where TestSupport keeps the test server running; one test swaps that
 * server for a 502 gateway and restores it afterwards. Other tests run AliveActivity,
 * RoundMaskView and DetectUtil on their own.
 */
package com.dradador.nxpolice.checkface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.config.Constant;
import com.dradador.nxpolice.ui.ScanActivity;
import com.dradador.nxpolice.ui.WebActivity;
import com.dradador.nxpolice.ui.sxzx.WebFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.icbc.bas.face.R;
import com.icbc.bas.face.acitivity.BASFaceActivity;
import com.icbc.bas.face.base.Result;
import com.icbc.bas.face.defines.LiveCheckError;
import com.icbc.bas.face.view.RoundMaskView;
import com.libface.bh.library.FaceInfo;
import com.pridelia.ui.AliveActivity;
import com.pridelia.utils.DetectUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The face check as a user runs it: CheckFaceActivity, the SDK's BASFaceActivity behind the engine's licence check,
 * the upload to the stand-in server, scanning with ScanActivity, pridelia's AliveActivity and DetectUtil, and the
 * SDK's round mask. The motions behind the licence check start from the engine's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceCheckTest {
    private Application app;

    @Before
    public void setUp() {
        // Each test starts with the test server running and the camera and vibrate permissions
        // granted, so checkSelfPermission reports them as held.
        TestSupport.ensureServer();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        // the SDK's sounds are short silent files
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    private CheckFaceActivity startCheck(String guid) {
        Intent intent = new Intent(app, CheckFaceActivity.class);
        if (guid != null) {
            intent.putExtra("guid", guid);
        }
        // setup() runs create, start and resume, so whatever the activity starts at launch is
        // already recorded on its shadow; a null guid leaves the extra out.
        return Robolectric.buildActivity(CheckFaceActivity.class, intent).setup().get();
    }

    @Test
    public void checkWithGuidEndsInTheLicenceRefusalWithItsMessage() {
        CheckFaceActivity check = startCheck("G-100");
        // Pops the first activity the check started for a result; with a guid, this is the face
        // SDK rather than the scanner.
        ShadowActivity.IntentForResult live = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(BASFaceActivity.class.getName(), live.intent.getComponent().getClassName());
        // blink and open mouth, two motions
        assertArrayEquals(new double[]{1, 1, 0, 0}, live.intent.getDoubleArrayExtra("motionWeight"), 0);
        assertEquals(2, live.intent.getIntExtra("motionCount", 0));

        // The SDK activity built from the same intent fails its licence check during setup and
        // finishes at once, leaving an error result.
        BASFaceActivity face = Robolectric.buildActivity(BASFaceActivity.class, live.intent).setup().get();
        assertTrue(face.isFinishing());
        Intent result = shadowOf(face).getResultIntent();
        assertEquals(LiveCheckError.BAS_ERROR_NO_LICENSE, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertFalse(result.getBooleanExtra(Result.BAS_RESULT_SUCCESS, true));

        // Handing the face activity's result code and intent back under the original request lets
        // CheckFaceActivity show the licence refusal as a toast.
        shadowOf(check).receiveResult(live.intent, shadowOf(face).getResultCode(), result);
        assertEquals("采集错误信息：没有授权，请检查授权文件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void capturedImageIsCompressedUploadedAndItsPassOrFailureShown() throws Exception {
        File photo = new File(app.getCacheDir(), "align_face.jpg");
        // A real, all-black 480 by 640 JPEG, so the capture can be decoded and compressed before
        // upload.
        ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        CheckFaceActivity pass = startCheck("G-200");
        deliverCapture(pass, photo);
        // The upload runs off the main thread; waitFor keeps idling the looper until the reply
        // makes the activity finish.
        TestSupport.waitFor(pass::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pass).getResultCode());

        // a capture that is no image: it can't be compressed and the server refuses it
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // With invalid data no longer allowed, Robolectric's BitmapFactory returns null for these
        // text bytes instead of a made-up bitmap.
        File broken = new File(app.getCacheDir(), "align_broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no image".getBytes(StandardCharsets.UTF_8));
        }
        CheckFaceActivity fail = startCheck("G-201");
        deliverCapture(fail, broken);
        TestSupport.waitFor(fail::isFinishing);
        // A refused capture ends the check as cancelled, with the refusal shown as a toast.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fail).getResultCode());
        assertEquals("照片无法识别，请重新采集", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReplyThatIsNoJsonEndsTheCheckWithAnError() throws Exception {
        File photo = new File(app.getCacheDir(), "align_face.jpg");
        ImageIO.write(new BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // a gateway in front of the compare service answers with its error page
        TestSupport.stopServer();
        // The test server was stopped first, so this HttpServer can bind the loopback address on
        // the same port that Constant.HOST names.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                URI.create(Constant.HOST).getPort()), 0);
        // Every path gets a 502 with an HTML page, which cannot be parsed as JSON; the length
        // given to sendResponseHeaders matches the bytes written before close.
        gateway.createContext("/", exchange -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(502, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        gateway.start();
        try {
            CheckFaceActivity check = startCheck("G-202");
            deliverCapture(check, photo);
            TestSupport.waitFor(check::isFinishing);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());
            assertEquals("发生错误请联系管理员", ShadowToast.getTextOfLatestToast());
        } finally {
            gateway.stop(0);
            TestSupport.ensureServer();
        }
    }

    /** The SDK's answer after a capture: its success flag and the image path. */
    private static void deliverCapture(CheckFaceActivity check, File image) {
        // Takes the pending SDK start off the check and answers it as a successful capture with
        // the given image path, without running BASFaceActivity; startCheck with a guid must have
        // run just before, so this is the face SDK's intent.
        ShadowActivity.IntentForResult live = shadowOf(check).getNextStartedActivityForResult();
        Intent data = new Intent().putExtra(Result.BAS_RESULT_SUCCESS, true)
                .putExtra(Result.BAS_RESULT_IMAGE_PATH, image.getPath());
        shadowOf(check).receiveResult(live.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void scanningDecodesTheQrCodeIntoTheGuidAndStartsTheCheck() throws Exception {
        CheckFaceActivity check = startCheck(null);
        ShadowActivity.IntentForResult scanIntent = shadowOf(check).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scanIntent.intent.getComponent().getClassName());

        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent.intent).setup().get();
        String code = "{\"guid\":\"G-300\"}";
        // An all-zero NV21 frame of 320 by 240, which is 320*240*3/2 = 115200 bytes, holds no
        // code, so the scanner stays open.
        scan.onCWPreviewFrame(new byte[320 * 240 * 3 / 2], 320, 240, 320, 0, 17);
        assertFalse(scan.isFinishing());
        // The frame from qrFrame carries the JSON text; decoding it finishes the scanner with that
        // text under "result".
        scan.onCWPreviewFrame(qrFrame(code, 320, 240), 320, 240, 320, 0, 17);
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(code, result.getStringExtra("result"));

        // The check takes the guid from the scanned JSON and then starts the face SDK; peek waits
        // without removing the intent, so the get below still finds it.
        shadowOf(check).receiveResult(scanIntent.intent, Activity.RESULT_OK, result);
        TestSupport.waitFor(() -> shadowOf(check).peekNextStartedActivityForResult() != null);
        assertEquals(BASFaceActivity.class.getName(),
                shadowOf(check).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aScannedCodeWithoutAGuidIsRefused() {
        CheckFaceActivity check = startCheck(null);
        ShadowActivity.IntentForResult scanIntent = shadowOf(check).getNextStartedActivityForResult();
        // A result that is not JSON with a guid finishes the check at once; the toast is read only
        // after the looper runs its pending tasks.
        shadowOf(check).receiveResult(scanIntent.intent, Activity.RESULT_OK, new Intent().putExtra("result", "NX20230001"));
        assertTrue(check.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("无法识别的二维码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedServiceLinkOpensAsAWebPage() throws Exception {
        CheckFaceActivity check = startCheck(null);
        ShadowActivity.IntentForResult scanIntent = shadowOf(check).getNextStartedActivityForResult();
        // A link under Constant.HOST is opened in WebActivity, passed unchanged as
        // WebFragment.ARG_URL, and the check finishes.
        String link = Constant.HOST + "/wechat/item/1";
        shadowOf(check).receiveResult(scanIntent.intent, Activity.RESULT_OK, new Intent().putExtra("result", link));
        Intent web = shadowOf(check).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra(WebFragment.ARG_URL));
        assertTrue(check.isFinishing());
    }

    /** An NV21 camera frame (grey chroma) showing the QR code of text. */
    private static byte[] qrFrame(String text, int width, int height) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
        // An NV21 frame is width*height luminance bytes followed by half as many chroma bytes,
        // 115200 in all for 320 by 240; filling it with 128 leaves the chroma grey.
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Only the luminance part is written, row by row at index y*width+x: a set module
                // gives 0 (black) and an unset one gives 255 (white).
                frame[y * width + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aliveActivityStartsAndStopsAtTheLicenceCheck() {
        AliveActivity alive = Robolectric.buildActivity(AliveActivity.class, new Intent(app, AliveActivity.class))
                .setup().get();
        // AliveActivity also finishes during setup, with the no-licence code and its message in
        // the result.
        assertTrue(alive.isFinishing());
        Intent result = shadowOf(alive).getResultIntent();
        assertEquals(LiveCheckError.BAS_ERROR_NO_LICENSE, result.getIntExtra(Result.BAS_RESULT_ERROR_CODE, 0));
        assertEquals("没有授权，请检查授权文件", result.getStringExtra(Result.BAS_RESULT_ERROR_MESSAGE));
    }

    @Test
    public void alignCountdownStartsInFullAgainWhenTheScreenReturns() {
        ActivityController<AliveActivity> controller =
                Robolectric.buildActivity(AliveActivity.class, new Intent(app, AliveActivity.class)).setup();
        ProgressBar countdown = controller.get().findViewById(R.id.cloudwalk_face_step_procress);
        // the align countdown runs on past the licence refusal: 10, 9, 8, 7
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // The countdown drops one step per second, so 3.5 s of looper time takes it from 10 down
        // to 7.
        assertEquals(7, countdown.getProgress());
        // the user leaves the screen and comes back
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After the return and one idle, the countdown is back at the full 10 instead of going on
        // from 7.
        assertEquals(10, countdown.getProgress());
    }

    @Test
    public void motionTimerRunsAgainAfterTheScreenReturns() throws Exception {
        // A single motion, so the check has one motion countdown to run.
        Intent intent = new Intent(app, BASFaceActivity.class).putExtra("motionCount", 1);
        ActivityController<BASFaceActivity> controller = Robolectric.buildActivity(BASFaceActivity.class, intent).setup();
        ProgressBar countdown = controller.get().findViewById(R.id.cloudwalk_face_step_procress);
        alignAndRunTheFirstMotion(controller.get());
        // the motion countdown: 10, 9, 8
        assertEquals(8, countdown.getProgress());
        // the user leaves the screen and comes back, and the check starts again
        controller.pause().stop().restart().start().resume();
        alignAndRunTheFirstMotion(controller.get());
        // Getting 8 again after the second run shows the timer started over from 10, rather than
        // staying stopped or continuing down from 8.
        assertEquals(8, countdown.getProgress());
    }

    /** The engine's callbacks of a face in view and an aligned face, then 2 s of the first motion's countdown. */
    private static void alignAndRunTheFirstMotion(BASFaceActivity face) throws InterruptedException {
        // the activity takes a face report once a second
        Thread.sleep(1100);
        // Reports one face in view with a count of 1, then detectReady reports it aligned, which
        // starts the first motion.
        face.detectFaceInfo(new FaceInfo[]{new FaceInfo()}, 1);
        face.detectReady();
        // 2.4 s allows two one-second ticks, from 10 to 8, and stops before a third.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
    }

    @Test
    public void maskActionAnimationRunsOneFrameChainToItsEnd() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        int[] frames = {0};
        // Each postDelayed call the mask makes is counted as one frame.
        RoundMaskView mask = new RoundMaskView(host) {
            @Override
            public boolean postDelayed(Runnable action, long delayMillis) {
                frames[0]++;
                return super.postDelayed(action, delayMillis);
            }
        };
        host.setContentView(mask);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        mask.startAnim(RoundMaskView.ANIM_TYPE_NEXT_ACTION);
        // started again while its first frame is pending
        mask.startAnim(RoundMaskView.ANIM_TYPE_NEXT_ACTION);
        // 80 steps of 25 ms, 2 s in all, each advancing the looper and then drawing. After 20
        // steps, at 500 ms, the immediate first frame plus one per step gives 21; a second chain
        // from the repeated start would have roughly doubled that.
        for (int ms = 0; ms < 2000; ms += 25) {
            if (ms == 500) {
                // one frame each 25 ms, the first at once
                assertEquals(21, frames[0]);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            mask.draw(canvas);
        }
        // 40 ticks, then it ends
        assertEquals(40, frames[0]);
    }

    @Test
    public void maskHoleSitsOnTheRingAndTheTimeoutKeepsItsStyle() {
        RoundMaskView mask = new RoundMaskView(app);
        // Measured and laid out at 1080 by 1920, so the ring's centre sits at half of each, (540,
        // 960).
        mask.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        mask.layout(0, 0, 1080, 1920);
        mask.setTimeout("剩余5秒", Color.RED, 12);
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        mask.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        // the canvas is moved by the radius before the hole is drawn: its centre is the ring's (540, 960)
        ShadowCanvas.CirclePaintHistoryEvent hole = drawn.getDrawnCircle(0);
        assertEquals(540f, hole.centerX + hole.radius, 0);
        assertEquals(960f, hole.centerY + hole.radius, 0);
        // The last text drawn is the timeout, checked for its text and colour.
        ShadowCanvas.TextHistoryEvent timeout = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
        assertEquals("剩余5秒", timeout.text);
        assertEquals(Color.RED, timeout.paint.getColor());
    }

    @Test
    public void detectUtilRefusesWithoutALicence() throws Exception {
        // Creates an empty file under filesDir for each of DetectUtil's file names, so the files
        // are present but hold no licence.
        String[] files = {DetectUtil.FACE_DETECT_FILE, DetectUtil.FACE_QUALITY_FILE, DetectUtil.FACE_LIVENESS_FILE,
                DetectUtil.FACE_LICENSE_FILE};
        for (String name : files) {
            File file = new File(app.getFilesDir(), name);
            file.getParentFile().mkdirs();
            new FileOutputStream(file).close();
        }
        assertFalse(DetectUtil.initAlgorithm(app));
        assertEquals(-1, DetectUtil.initResult);
        // The detector's native handle stays 0 after the failed init.
        assertEquals(0, DetectUtil.faceDetTrack.mNativeDet);
    }
}
