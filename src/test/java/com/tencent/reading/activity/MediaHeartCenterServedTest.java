package com.tencent.reading.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.mediacenter.MediaHeartCenterActivity;
import com.tencent.reading.mediacenter.bixin.MediaTabManager;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.mediacenter.manager.view.MyMediaPagerChannelBar;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.recommend.MediaCardRequest;
import com.tencent.reading.rss.feedlist.mediacenter.VideoFeedAdapter;
import com.tencent.reading.subscription.data.RssMediaDataManager;
import com.tencent.reading.subscription.ds.media.DeviceRssMediaRepository;
import com.tencent.reading.ui.view.PullRefreshListView;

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

    // A media with a video (5101): its home's video tab shows its list under its blank placeholder header, added
    // once, as the list is set up, and not when the tab is left.
    @Test
    public void aMediasVideoTabListHasItsPlaceholderHeader() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        RssCatListItem media = new RssCatListItem();
        media.setChlid("5101");
        media.setChlname("Lighthouse Log");
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        View screen = ShareServedTest.open(splash).getWindow().getDecorView();
        View cover = screen.findViewById(R.id.cover_view);
        assertTrue(ServedStart.idleUntil(() -> MyAttentionServedTest.tabs(
                ChannelManageServedTest.find(cover, MyMediaPagerChannelBar.class)).size() > 1));
        View videoTab = MyAttentionServedTest.tabs(ChannelManageServedTest.find(cover, MyMediaPagerChannelBar.class))
                .get(MediaTabManager.getInstance().indexOfKey("MediaCenterManager_Video"));
        while (!videoTab.hasOnClickListeners()) {
            videoTab = (View) videoTab.getParent();
        }
        videoTab.performClick();
        assertTrue(ServedStart.idleUntil(() -> videoList(screen) != null));
        HeaderViewListAdapter list = (HeaderViewListAdapter) videoList(screen).getAdapter();
        int placeholders = 0;
        for (int i = 0; i < list.getHeadersCount(); i++) {
            placeholders += list.getView(i, null, videoList(screen)).getClass() == View.class ? 1 : 0;
        }
        assertEquals(1, placeholders);
    }

    private static PullRefreshListView videoList(View view) {
        if (view instanceof PullRefreshListView && ((ListView) view).getAdapter() instanceof HeaderViewListAdapter
                && ((HeaderViewListAdapter) ((ListView) view).getAdapter()).getWrappedAdapter() instanceof VideoFeedAdapter) {
            return (PullRefreshListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PullRefreshListView found = videoList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
