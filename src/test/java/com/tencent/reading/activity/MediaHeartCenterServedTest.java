package com.tencent.reading.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.mediacenter.bixin.MediaTabManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.manager.view.MyMediaPagerChannelBar;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.recommend.MediaCardRequest;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.ds.media.DeviceRssMediaRepository;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaHeartCenterServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, BixinSubServedTest.FOLLOW_JOBS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A media with fans (its card's rankCount from getSubItem) and no related media: following it from its cover shows
    // the media the server suggests (getRecomMediaByMedia) on the cover, and its fans tab lists its fans from
    // getFansTopList, the most hearts first.
    @Test
    public void aMediasFansTabListsItsFans() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        RssCatListItem media = new RssCatListItem();
        media.setChlid("5101");
        media.setChlname("Lighthouse Log");
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        Activity home = ShareServedTest.open(splash);
        assertTrue(home instanceof MediaHeartCenterActivity);
        View screen = home.getWindow().getDecorView();
        View cover = screen.findViewById(R.id.cover_view);
        View follow = cover.findViewById(R.id.focus_view);
        assertTrue(ServedStart.idleUntil(follow::isShown));
        // Following asks for the media the server suggests, then subscribes; the cover shows the suggestions held when
        // the subscription is stored. The store is held here until they have come, the order in which they were asked:
        // where the subscription's answer comes first, the cover shows none.
        Field loader = MediaHeartCenterActivity.class.getDeclaredField("mediaCardLoader");
        loader.setAccessible(true);
        Field store = RssMediaDataManager.class.getDeclaredField("rssMediaStore");
        store.setAccessible(true);
        Field lock = DeviceRssMediaRepository.class.getDeclaredField("lock");
        lock.setAccessible(true);
        synchronized (lock.get(store.get(RssMediaDataManager.getInstance()))) {
            follow.performClick();
            assertTrue(ServedStart.idleUntil(() -> ((MediaCardRequest) loader.get(home)).getCardList() != null));
        }
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(cover).contains("Quay Kitchen")
                && ServedStart.texts(cover).contains("Tide Tables")));

        // The fans tab is the last of the cover's tabs.
        List<View> tabs = MyAttentionServedTest.tabs(ChannelManageServedTest.find(cover, MyMediaPagerChannelBar.class));
        assertEquals(tabs.size() - 1, MediaTabManager.getInstance().indexOfKey("MediaCenterManager_FansList"));
        View fansTab = tabs.get(tabs.size() - 1);
        while (!fansTab.hasOnClickListeners()) {
            fansTab = (View) fansTab.getParent();
        }
        fansTab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(tabs.size() - 1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(screen);
            String texts = ServedStart.texts(screen).toString();
            return texts.contains("night_ferry") && texts.indexOf("night_ferry") < texts.indexOf("gull_watcher");
        }));
    }
}
