/*
 * Checks the services tab of MainActivity. The activity opens on the home tab, and the web view
 * loads Constant.WEB_URL. A load error shows the error text, and a click on that text hides it and
 * reloads. Returning to the home tab hides the web view.
 */
package com.dradador.nxpolice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.dradador.nxpolice.config.Constant;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.ensureServer();
    }

    @Test
    public void webTabLoadsTheServicesPageAndReloadsAfterAnError() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_home)).isChecked());

        ((RadioButton) activity.findViewById(R.id.rb_service)).performClick();
        // The web view may not exist right after the click, so waitFor runs the looper until it
        // does.
        TestSupport.waitFor(() -> activity.findViewById(R.id.webview) != null);
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(Constant.WEB_URL, TestSupport.loadedUrl(webView));
        assertTrue(webView.isShown());

        View error = activity.findViewById(R.id.tv_error);
        webView.getWebViewClient().onReceivedError(webView, -2, "net::ERR", Constant.WEB_URL);
        assertEquals(View.VISIBLE, error.getVisibility());

        // Loading about:blank first means the URL check below passes only if the click on the
        // error text reloaded WEB_URL.
        webView.loadUrl("about:blank");
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(Constant.WEB_URL, TestSupport.loadedUrl(webView));

        activity.switchFragment(0);
        TestSupport.waitFor(() -> !webView.isShown());
    }
}
