package com.tencent.reading.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.guide.dialog.welfare.view.WelfareViolaView;
import com.tencent.thinker.bizmodule.redirect.activity.RouterActivity;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WelfareViolaServedTest {

    /** A data folder whose violacfg.json names the welfare popup's page, viola/welfare.js. */
    static final File POPUP_JOBS = new File("src/test/resources/popupjobs");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, POPUP_JOBS);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The app's popup link (/action/viola_popup) asks getViolaCfg for the popup's config and opens the served popup
    // page over the screen: the welfare popup shows a Viola view given the page's bundle.
    @Test
    public void thePopupRouteOpensTheServedPopupPage() throws Exception {
        SplashActivity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));

        // The device hands the app's link to the screen that takes its scheme.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qnreading://viola?id=jikaPopup")).setClass(home, RouterActivity.class);
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        assertTrue(ServedStart.idleUntil(() -> popup(router) != null && popup(router).isShown()
                && ChannelManageServedTest.find(popup(router), ViolaCommonView.class) != null));
        ViolaCommonView page = ChannelManageServedTest.find(popup(router), ViolaCommonView.class);
        assertEquals(server.getUrl() + "viola/welfare.js", page.bundleUrl);
    }

    private static WelfareViolaView popup(RouterActivity router) {
        return ChannelManageServedTest.find(router.getWindow().getDecorView(), WelfareViolaView.class);
    }
}
