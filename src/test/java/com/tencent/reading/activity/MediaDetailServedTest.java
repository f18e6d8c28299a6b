/*
 * Checks that a media's home shows a related-media card from the server, and that tapping the
 * card's icon opens the media detail page listing the related media the server pages to it. The
 * media is the first entry of the example media.json, and the expected related name is the second
 * entry's chlname. The home's activity class is read from the started intent, so the test does not
 * fix which screen serves as the home. Views are found with ChannelManageServedTest.find, and
 * texts and feeds are read through ServedStart.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.mediacenter.activity.MediaDetailActivity;
import com.tencent.reading.mediacenter.manager.base.MediaCenterManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.mrcard.view.PersonMediaRecommendCardView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaDetailServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A media's home shows the server's related media on its cover; a tap on that card's icon opens the media detail
    // page, which lists the related media the server pages to it.
    @Test
    public void theRelatedMediaCardOpensTheMediaDetailPage() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        // The splash feed is waited for first, so the home opens only once the app has its first
        // answer.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(splash.getWindow().getDecorView())).isEmpty()));
        JSONObject source = ServedStart.example("media.json").getJSONObject(0);
        // The second media of media.json is the related one the detail page is expected to list.
        String other = ServedStart.example("media.json").getJSONObject(1).getString("chlname");
        RssCatListItem media = new RssCatListItem();
        media.setChlid(source.getString("chlid"));
        media.setChlname(source.getString("chlname"));
        MediaCenterManager.startMediaCenter(splash, media, "unknown");
        // Read without idling: startMediaCenter must start the home in the same call.
        Intent started = shadowOf(splash).getNextStartedActivity();
        Activity mediaHome = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        View cover = mediaHome.getWindow().getDecorView();
        // The card is built once the server's related media arrive, so the test polls until it
        // appears.
        assertTrue(ServedStart.idleUntil(() -> ChannelManageServedTest.find(cover, PersonMediaRecommendCardView.class) != null));

        // View.performClick returns true only when a click listener is set, so this also proves
        // the icon is clickable.
        assertTrue(ChannelManageServedTest.find(cover, PersonMediaRecommendCardView.class).getUnInterestView().performClick());
        Intent detail = shadowOf(mediaHome).getNextStartedActivity();
        assertEquals(MediaDetailActivity.class.getName(), detail.getComponent().getClassName());
        View screen = Robolectric.buildActivity(MediaDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        // The failure message is the screen's texts, so a failed wait shows what the page did
        // list.
        assertTrue(ServedStart.texts(screen).toString(), ServedStart.idleUntil(() -> ServedStart.texts(screen).contains(other)));
    }
}
