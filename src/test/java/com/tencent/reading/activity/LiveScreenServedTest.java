/*
 * Checks that the app's live route, given an ended live item, starts the live detail screen. It
 * then checks that the screen stays open through Robolectric setup and shows the "直播已结束" cover. A
 * content server with VideoTabServedTest.VIDEOS is started once per class and published through
 * "content.server". The instrumented-package setting lets the player's library loading pass during
 * setup.
 */
package com.tencent.reading.activity;

import android.content.Intent;

import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.live.NewLiveVideoDetailActivity;
import com.tencent.reading.live.model.LiveVideoInfo;
import com.tencent.reading.model.pojo.Item;
import com.tencent.thinker.bizservice.router.Router;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class LiveScreenServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The app's live route opens the live page for a live item; the page builds its player and panel and, as this
    // live has ended, its cover says so.
    @Test
    public void theLiveRouteOpensTheLivePage() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        Item live = new Item();
        live.setId("L0001");
        live.setTitle("Harbour lights live");
        live.setArticletype("110");
        LiveVideoInfo info = new LiveVideoInfo();
        // The test gives the item a LiveVideoInfo with status 3, the state under which it expects
        // the ended cover.
        info.setLive_status(3);
        live.setLive_info(info);

        // The item travels as a parcelable under "com.tencent.reading.detail", with the channel id
        // under its own key; open() only records the start.
        Router.route(splash, "/detail/video/live").withParcelable("com.tencent.reading.detail", live)
                .withString("com.tencent_news_detail_chlid", "kb_video_news").open();
        // The intent is read straight after open() without idling, so the route must start the
        // page in the same call.
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertEquals(NewLiveVideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        NewLiveVideoDetailActivity page = Robolectric.buildActivity(NewLiveVideoDetailActivity.class, opened).setup().get();

        // A page that rejected its item or failed to build its player would already be finishing
        // here.
        assertFalse(page.isFinishing());
        // Checked without idling: the ended text must be present as soon as setup returns.
        assertTrue(ServedStart.texts(page.getWindow().getDecorView()).contains("直播已结束"));
    }
}
