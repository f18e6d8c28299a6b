package com.tencent.reading.activity;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.subscription.tab.MySubTabFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowTabServedTest {

    /** A data folder whose tab list (tabs.json) holds the default tabs, the heart tab and the follow tab. */
    static final File FOLLOW_TAB = new File("src/test/resources/followtab");

    static ContentServer server;

    @BeforeClass
    public static void pointAtServer() throws Exception {
        server = ContentServer.start(0, FOLLOW_TAB);
        System.setProperty("content.server", server.getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The server's tab list names the follow tab: once the start has fetched it, the tab is on the bar. The user
    // follows a media from its home (its follow button); a tap on the follow tab then shows its page, whose list
    // holds that media's article.
    @Test
    public void theServedFollowTabListsTheFollowedMediasArticles() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("follow") != null));

        final RssCatListItem media = new RssCatListItem();
        media.setChlid("5101");
        media.setChlname("Lighthouse Log");
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertNotNull(started);
        Activity mediaHome = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        View focus = mediaHome.findViewById(R.id.focus_view);
        focus.performClick();
        IRssMediaDataManagerService subscriptions = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        // Once the button is back, the follow's answer is handled and its change events are out.
        assertTrue(ServedStart.idleUntil(() -> subscriptions.isSubscribedRssMedia(media) && focus.isEnabled()));
        mediaHome.finish();

        FragmentSwitcher pages = splash.getContentManager().contentController;
        assertTrue(bar.findTabById("follow").performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("follow", pages.currentPageId);
        MySubTabFragment page = (MySubTabFragment) pages.getFragment("follow");
        assertTrue(page.getView().isShown());
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(page.getView()))
                .contains("The lamp was changed on Tuesday")));
    }
}
