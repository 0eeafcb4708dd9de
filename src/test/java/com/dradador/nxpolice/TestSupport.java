package com.dradador.nxpolice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Shared by the tests: the stand-in server at the address of the setting, and waiting for work that ends on the
 * main looper.
 */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    /**
     * Starts the stand-in server on the port of -Dnxpolice.host unless one already answers there. Also turns
     * ButterKnife's clicks back on: its debounce re-enables them by a task on the main looper, which Robolectric
     * drops between tests, so a test ending right after a click would leave them off for the next test.
     */
    public static synchronized void ensureServer() {
        try {
            // The field is static and not public, so it is set by reflection on the class itself.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The click reset above runs before every test. The server is started at most once per
        // JVM.
        if (server != null) {
            return;
        }
        // Only the port of the setting is used. This throws if nxpolice.host is unset.
        int port = URI.create(System.getProperty("nxpolice.host")).getPort();
        try {
            server = StubServer.start(port);
        } catch (IOException alreadyRunning) {
            // a server started from the README answers on that port
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is in wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The looper idles before each check, so queued work is delivered even when the
            // condition is tested only once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            // A short real pause lets threads off the main looper post their results.
            Thread.sleep(20);
        }
    }

    /** The last URL that the system web view inside an X5 web view was asked to load. */
    public static String loadedUrl(com.tencent.smtt.sdk.WebView webView) {
        View view = webView.getView();
        return shadowOf((WebView) view).getLastLoadedUrl();
    }

    /** Stops the stand-in server that ensureServer started; the next ensureServer starts it again. */
    public static synchronized void stopServer() {
        if (server != null) {
            server.stop();
            // Cleared so the next ensureServer starts a new server.
            server = null;
        }
    }
}
