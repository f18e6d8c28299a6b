package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        NavigationBar bar = splash.getContentManager().navigationBar;
        FragmentSwitcher pages = splash.getContentManager().contentController;
        assertEquals("kuaibao", pages.currentPageId);

        assertTrue(bar.findTabById("video").performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("video", pages.currentPageId);
        Fragment page = (Fragment) pages.getFragment("video");
        assertTrue(page.isVisible());
        assertTrue(page.getView().isShown());
        assertTrue(page.getView().getWidth() > 0 && page.getView().getHeight() > 0);
        assertFalse(((Fragment) pages.getFragment("kuaibao")).isVisible());
    }
}
