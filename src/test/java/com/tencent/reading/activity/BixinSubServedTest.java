package com.tencent.reading.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinSubFragment;
import com.tencent.reading.bixin.BixinTabFragment;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BixinSubServedTest {

    /**
     * A data folder whose tab list holds the heart and follow tabs, with three media (the first with fans), their
     * articles and the user's topics.
     */
    static final File FOLLOW_JOBS = new File("src/test/resources/followjobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, FOLLOW_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // With nothing followed, the heart tab's follow page (its channel bar's first channel) lists the videos the user
    // may like under its header rows: its first screen shows their cards, each with the play count that the server
    // gives, none where it gives 0. The user then follows a media from its home; the page then lists that media's
    // video, from getDiscoveryFollow, and no other media's, its rows drawn.
    @Test
    public void theHeartTabsFollowPageListsTheFollowedMediasItems() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        NavigationBar bar = splash.getContentManager().navigationBar;
        assertTrue(ServedStart.idleUntil(() -> bar.findTabById("heart") != null));

        FragmentSwitcher pages = splash.getContentManager().contentController;
        assertTrue(bar.findTabById("heart").performClick());
        shadowOf(Looper.getMainLooper()).idle();
        BixinTabFragment heart = (BixinTabFragment) pages.getFragment("heart");
        View channel = ShareServedTest.withText(heart.mTabLayout, splash.getString(R.string.n6));
        while (!channel.hasOnClickListeners()) {
            channel = (View) channel.getParent();
        }
        channel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, heart.mContentVp.getCurrentItem());
        BixinSubFragment page = (BixinSubFragment) heart.getPage(0);
        assertTrue(page.getView().isShown());
        assertTrue(ServedStart.idleUntil(() -> titles(page).equals(Arrays.asList("Painting the gallery rail", "Mussels in cider"))));
        ChannelManageServedTest.draw(splash.getWindow().getDecorView());
        List<String> shown = ServedStart.texts(page.getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Painting the gallery rail", "38", "Mussels in cider")) && !shown.contains("-1"));

        follow(splash, "5101", "Lighthouse Log");
        assertTrue(ServedStart.idleUntil(() -> titles(page).equals(Arrays.asList("Painting the gallery rail"))));
        ChannelManageServedTest.draw(splash.getWindow().getDecorView());
        assertTrue(ServedStart.texts(page.getView()).contains("Painting the gallery rail"));
    }

    /** Follows a media from its home's follow button, as FollowTabServedTest does, and closes the home. */
    static void follow(SplashActivity splash, String chlid, String name) throws Exception {
        RssCatListItem media = new RssCatListItem();
        media.setChlid(chlid);
        media.setChlname(name);
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        Activity mediaHome = ShareServedTest.open(splash);
        View focus = mediaHome.findViewById(R.id.focus_view);
        focus.performClick();
        IRssMediaDataManagerService subscriptions = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
        assertTrue(ServedStart.idleUntil(() -> subscriptions.isSubscribedRssMedia(media) && focus.isEnabled()));
        mediaHome.finish();
    }

    private static List<String> titles(BixinSubFragment page) {
        List<String> titles = new ArrayList<>();
        if (page.getPresenter() != null) {
            for (Item item : page.getPresenter().getNewsItems()) {
                titles.add(item.getTitle());
            }
        }
        return titles;
    }
}
