package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.violatab.ViolaTabFragment;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViolaTabServedTest {

    /** A data folder whose tab list (tabs.json) holds the default tabs and a Viola tab with its bundle. */
    static final File VIOLA_TAB = new File("src/test/resources/violatab");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, VIOLA_TAB);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    private static ViolaCommonView violaView(View view) {
        if (view instanceof ViolaCommonView) {
            return (ViolaCommonView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViolaCommonView found = violaView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // The server's tab list (tabs.json) names a Viola tab: once the start has fetched it, the tab is on the bar; a tap
    // shows its page, whose Viola view fetches the tab's bundle from the server and shows its loading view meanwhile.
    @Test
    public void theServedViolaTabShowsItsPageWithItsBundle() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        // The device's storage has room for the bundle (Robolectric's file systems report none).
        ShadowStatFs.registerStats(StorageUtils.getStoragePath(), 1 << 20, 1 << 19, 1 << 19);
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("viola_rank") != null));
        FragmentSwitcher pages = splash.getContentManager().contentController;

        assertTrue(bar.findTabById("viola_rank").performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("viola_rank", pages.currentPageId);
        Fragment page = (Fragment) pages.getFragment("viola_rank");
        assertTrue(page instanceof ViolaTabFragment);
        assertTrue(page.getView().isShown());
        ViolaCommonView viola = violaView(page.getView());
        assertNotNull(viola);
        String bundleUrl = server.getUrl() + "viola/rank.js";
        assertEquals(bundleUrl, viola.bundleUrl);
        File bundle = new File(UnifiedResDownloader.resolveFilePath(bundleUrl, 2));
        assertTrue(ServedStart.idleUntil(bundle::isFile));
        assertArrayEquals(Files.readAllBytes(new File(VIOLA_TAB, "viola/rank.js").toPath()), Files.readAllBytes(bundle.toPath()));
        assertEquals(View.VISIBLE, viola.findViewById(R.id.activity_common_viola_loading).getVisibility());
    }
}
