/*
 * Launches MainActivity under Robolectric with the test server running, switches through its three
 * tabs in turn, and prints the visible text of each, or the loaded URL where the view is a web
 * view.
 */
package com.dradador.nxpolice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): Robolectric, the host, launches MainActivity against the stand-in server at -Dnxpolice.host
 * and prints what each tab shows. Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.ensureServer();
        // visible() attaches the window, which the isShown checks in print rely on.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        String[] tabs = {"home", "services", "mine"};
        for (int i = 0; i < tabs.length; i++) {
            activity.switchFragment(i);
            // waitFor with an always-true condition idles the main looper once; the sleep gives
            // background requests time to answer, and the second idle delivers what they posted.
            TestSupport.waitFor(() -> true);
            Thread.sleep(1500);
            TestSupport.waitFor(() -> true);
            System.out.println("==== " + tabs[i] + " tab ====");
            print(activity.getWindow().getDecorView());
        }
    }

    private static void print(View view) {
        // Hidden views and their children are skipped; a web view prints its URL instead of
        // descending into its inner views.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("[web page] " + TestSupport.loadedUrl((WebView) view));
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
