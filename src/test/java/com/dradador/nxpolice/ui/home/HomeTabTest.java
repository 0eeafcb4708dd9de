/*
 * Drives the home tab of MainActivity under Robolectric against the test server. It checks that
 * the banner, the notices and the counters fill from the server, that the notice toggle and the
 * scan button route correctly, and that the query centre opens each icon's target. Every test
 * first makes sure the server is running, then uses startHome, which returns only after the visit
 * counter has left "0". The click helpers idle the main looper for 50 ms after each click so
 * layout and debounced handlers settle before the next assertion. Started activities are read from
 * the shadow's queue of started intents, so each read consumes the intent it checks.
 */
package com.dradador.nxpolice.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradador.nxpolice.MainActivity;
import com.dradador.nxpolice.R;
import com.dradador.nxpolice.TestSupport;
import com.dradador.nxpolice.bean.HomeNewBannerDataBean;
import com.dradador.nxpolice.bean.IconBean;
import com.dradador.nxpolice.checkface.CheckFaceActivity;
import com.dradador.nxpolice.ui.WebActivity;
import com.dradador.nxpolice.ui.sxzx.WebFragment;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void setUp() {
        TestSupport.ensureServer();
    }

    /**
     * Builds, starts and shows MainActivity, then waits until the visit counter tv_zfwl_num shows
     * something other than "0", so a call returns only after the counter has been filled.
     */
    private static MainActivity startHome() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        TestSupport.waitFor(() -> !"0".contentEquals(((TextView) activity.findViewById(R.id.tv_zfwl_num)).getText()));
        return activity;
    }

    /** Clicks the view and lets the main looper run a frame (layout, and the debounce re-enabling clicks). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Scrolls first and idles, because findViewHolderForAdapterPosition only finds a holder for a
     * row that is laid out; the click then goes to the row's ll_icon child, not to the row itself.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_icon));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the home entry asked for CxzxActivity, then builds that activity from the very
     * intent that was started, so any extras it carries reach the new screen.
     */
    private static CxzxActivity openQueryCentre(Activity home) {
        click(home.findViewById(R.id.tv_cx_fw));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CxzxActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CxzxActivity.class, intent).setup().visible().get();
    }

    @Test
    public void homeShowsBannerNoticesAndCountsFromTheServer() throws Exception {
        MainActivity activity = startHome();
        // The banner, the notice list and the second counter fill separately, so all three are
        // awaited before any of them is asserted.
        TestSupport.waitFor(() -> activity.findViewById(R.id.clo_banner_new).getVisibility() == View.VISIBLE
                && ((RecyclerView) activity.findViewById(R.id.rv_home_gg)).getAdapter().getItemCount() > 0
                && !"0".equals(text(activity, R.id.tv_zbjl_num)));
        Banner<?, ?> banner = activity.findViewById(R.id.banner_new);
        assertEquals(2, banner.getRealCount());
        assertTrue(((HomeNewBannerDataBean) banner.getAdapter().getData(1)).getImgUrl().endsWith("/apis/custom/banner/img/1"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_home_gg)).getAdapter().getItemCount());
        assertEquals("5", text(activity, R.id.tv_zbjl_num));

        // each start records one visit
        int visits = Integer.parseInt(text(activity, R.id.tv_zfwl_num));
        // startHome builds a second MainActivity, whose counter must be exactly one above the
        // first; for example, 7 read here must show as 8 on the new screen.
        assertEquals(String.valueOf(visits + 1), text(startHome(), R.id.tv_zfwl_num));
    }

    @Test
    public void noticeToggleShowsAllOrTheFirstAndANoticeOpensItsPage() throws Exception {
        MainActivity activity = startHome();
        RecyclerView notices = activity.findViewById(R.id.rv_home_gg);
        // Collapsed, the notice list holds two items; the label must be the expand text.
        TestSupport.waitFor(() -> notices.getAdapter().getItemCount() == 2);
        assertEquals("展开", text(activity, R.id.tv_gg_up_down));

        // Expanding shows three items, so position 2 exists only in this state.
        click(activity.findViewById(R.id.llo_home_gg));
        assertEquals(3, notices.getAdapter().getItemCount());
        assertEquals("收起", text(activity, R.id.tv_gg_up_down));

        // The notice must open a WebActivity whose WebFragment URL and title arguments name that
        // notice.
        clickItem(notices, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra(WebFragment.ARG_URL).endsWith("/wechat/notice/1"));
        assertEquals("通知公告", intent.getStringExtra(WebFragment.ARG_TITLE));

        // A second click collapses the list back to two items and restores the first label.
        click(activity.findViewById(R.id.llo_home_gg));
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals("展开", text(activity, R.id.tv_gg_up_down));
    }

    @Test
    public void scanButtonStartsTheFaceCheck() throws Exception {
        MainActivity activity = startHome();
        click(activity.findViewById(R.id.iv_home_scan));
        assertEquals(CheckFaceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anIconOpensItsPage() throws Exception {
        // Icon 1 must open the vehicle query page. Its intent is fed to a real WebActivity, the
        // test waits until the webview exists, and TestSupport.loadedUrl reports the URL the
        // webview was given.
        CxzxActivity centre = openQueryCentre(startHome());
        clickItem(centre.findViewById(R.id.rv_query_service), 1);
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals("机动车违法查询", intent.getStringExtra(WebFragment.ARG_TITLE));

        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> page.findViewById(R.id.webview) != null);
        assertEquals("https://zwfw.gat.nx.gov.cn/wechat/#/vehicle", TestSupport.loadedUrl(page.findViewById(R.id.webview)));
        assertEquals("机动车违法查询", text(page, R.id.tv_title));
    }

    @Test
    public void queryCentreOpensEachLinkInAWebPage() throws Exception {
        CxzxActivity centre = openQueryCentre(startHome());
        RecyclerView list = centre.findViewById(R.id.rv_query_service);
        // The query centre lists fourteen built-in icons. Each is clicked in turn and must open a
        // WebActivity whose URL matches the host pattern; the set then proves that no two icons
        // share a URL.
        assertEquals(14, list.getAdapter().getItemCount());
        Set<String> urls = new HashSet<>();
        for (int i = 0; i < 14; i++) {
            clickItem(list, i);
            Intent intent = shadowOf(centre).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getStringExtra(WebFragment.ARG_URL).matches("https?://\\w+\\.gat\\.nx\\.gov\\.cn[:/].+"));
            urls.add(intent.getStringExtra(WebFragment.ARG_URL));
        }
        assertEquals(14, urls.size());
    }

    @Test
    public void intentAndMiniProgramRoutes() throws Exception {
        CxzxActivity centre = openQueryCentre(startHome());
        RecyclerView list = centre.findViewById(R.id.rv_query_service);
        // The three added entries land after the fourteen built-ins, at positions 14, 15 and 16.
        // They exercise the routes that are not web pages: an intent: prefix naming an existing
        // activity, an intent: prefix naming a class that does not exist, and a wx: route.
        IconAdapter adapter = (IconAdapter) list.getAdapter();
        adapter.addData(new IconBean("查询中心", "", "intent:" + CxzxActivity.class.getName(), R.drawable.ic_cx_cmcx));
        adapter.addData(new IconBean("无此页面", "", "intent:com.dradador.nxpolice.NoSuchActivity", R.drawable.ic_cx_cmcx));
        adapter.addData(new IconBean("小程序", "", "wx:mini", R.drawable.ic_cx_cmcx));

        clickItem(list, 14);
        assertEquals(CxzxActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // An intent: route to a missing class must show the path-error toast and start nothing.
        clickItem(list, 15);
        assertEquals("路径异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(centre).getNextStartedActivity());
        // WeChat is not installed: the request is refused and nothing opens
        clickItem(list, 16);
        assertNull(shadowOf(centre).getNextStartedActivity());
        // The refusal shows only in the log, as a message under the tag nxpolice reporting the
        // send as false.
        assertTrue(ShadowLog.getLogsForTag("nxpolice").stream().anyMatch(log -> " 发送 false".equals(log.msg)));
    }

    @Test
    public void aServerErrorLeavesTheTabUsable() throws Exception {
        // The server is stopped before the activity is built, so every home request fails. The
        // finally block restarts it, even when an assertion fails, so later tests are unaffected.
        TestSupport.stopServer();
        try {
            // startHome is not used here because its wait needs the visit counter to leave "0".
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            TestSupport.waitFor(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, activity.findViewById(R.id.clo_banner_new).getVisibility());
            assertEquals("0", text(activity, R.id.tv_zbjl_num));

            // The notice toggle and the query-centre entry must keep working without server data.
            click(activity.findViewById(R.id.llo_home_gg));
            assertEquals("收起", text(activity, R.id.tv_gg_up_down));
            openQueryCentre(activity);
        } finally {
            TestSupport.ensureServer();
        }
    }
}
