/*
 * Robolectric tests of the home screen's bottom bar against the shared content server. A tap on
 * the video tab switches the page switcher's current page from "kuaibao" to "video". A red dot
 * posted on the event bus shows on the video tab and clears on a tap. A sticky red-dot event with
 * an icon URL, posted before the start, shows the tab's icon tip after the start and again after
 * the bar is rebuilt. startHome waits until the home feed holds items, and videoDot builds the
 * red-dot map keyed by "video", then by 2.
 */
package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.reading.framework.reddot.event.RedDotInfoMap;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotBase;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.framework.reddot.model.MTT.KuaibaoRedDotResource;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.module.home.main.Navigate.Tab;
import com.tencent.thinker.framework.base.event.EventBus;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BottomTabsServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // From the home tab, a tap on the video tab shows the video tab's page in the content area, drawn, in place of the
    // home tab's page.
    @Test
    public void theVideoTabOpensOnATap() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        View screen = splash.getWindow().getDecorView();
        // Waiting for feed items means the start has reached the home page before the tap.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        NavigationBar bar = splash.getContentManager().navigationBar;
        FragmentSwitcher pages = splash.getContentManager().contentController;
        // "kuaibao" is the id of the home tab's page.
        assertEquals("kuaibao", pages.currentPageId);

        assertTrue(bar.findTabById("video").performClick());
        // The main looper is idled so that what the tap posted to the main thread, such as the
        // page switch, runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("video", pages.currentPageId);
        Fragment page = (Fragment) pages.getFragment("video");
        assertTrue(page.isVisible());
        assertTrue(page.getView().isShown());
        // A non-zero size shows that the page was laid out, not only attached.
        assertTrue(page.getView().getWidth() > 0 && page.getView().getHeight() > 0);
        assertFalse(((Fragment) pages.getFragment("kuaibao")).isVisible());
    }

    // A red dot on the video tab goes away when the video tab is tapped.
    @Test
    public void aTapClearsTheTabsRedDot() throws Exception {
        NavigationBar bar = startHome();
        // A plain post is used here, since the bar already exists after startHome and can hear it.
        // Type 1 carries no icon URL.
        EventBus.getInstance().post(new RedDotInfoMap(videoDot(1, null)));
        shadowOf(Looper.getMainLooper()).idle();
        Tab video = bar.findTabById("video");
        assertTrue(video.isRedDotVisible());

        assertTrue(video.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.isRedDotVisible());
    }

    // A red-dot icon for the video tab, fetched at the start, shows once the start is done, and
    // shows again on the tab that a rebuilt bar makes.
    @Test
    public void aTabsRedDotIconShowsAndOutlivesABarRebuild() throws Exception {
        // The event is posted sticky before the start, so the bar made during the start still
        // receives it.
        EventBus.getInstance().postSticky(new RedDotInfoMap(videoDot(3, "http://127.0.0.1/dot.png")));
        try {
            NavigationBar bar = startHome();
            // The looper's clock is moved ahead 500 ms, so work that the start posted with a delay
            // up to then also runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(View.VISIBLE, bar.findTabById("video").getRedDotIconTip().getVisibility());

            // The bar is rebuilt from the same tab items with "kuaibao" selected. findTabById then
            // returns the newly made tab, not the one checked above.
            bar.refresh(NavigateManager.getInstance().tabItems, "kuaibao");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, bar.findTabById("video").getRedDotIconTip().getVisibility());
        } finally {
            // The event bus is a single shared instance. Removing the sticky event even on failure
            // keeps it from reaching later tests' bars.
            EventBus.getInstance().removeStickyOfType(RedDotInfoMap.class);
        }
    }

    private static NavigationBar startHome() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        View screen = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        return splash.getContentManager().navigationBar;
    }

    /**
     * One dot for the "video" tab, stored under slot 2. The tests pass type 1 without an icon URL,
     * and type 3 with one.
     */
    private static Map<String, Map<Integer, KuaiBaoRedDotInfo>> videoDot(int type, String iconUrl) {
        KuaiBaoRedDotInfo dot = new KuaiBaoRedDotInfo(new KuaibaoRedDotResource("video", 2),
                new KuaiBaoRedDotBase(type, 0, null, iconUrl, null, null, null, 5));
        return Collections.singletonMap("video", Collections.singletonMap(2, dot));
    }
}
