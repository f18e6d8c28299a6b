/*
 * Checks under Robolectric that routing a column card from the splash screen starts the column
 * detail screen, and that this screen fills its title bar and video list from a local content
 * server. A static setup starts one server per class with VideoTabServedTest.VIDEOS and hands its
 * URL to the app through the "content.server" system property, before any test starts the splash
 * screen. ServedStart.drainIdlePool runs after each test. Each check waits on
 * ServedStart.idleUntil rather than asserting at once, because the page is filled by answers that
 * arrive later.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.kdcolumn.detail.KdColumnDetailActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.KdTopicInfo;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.model.ItemConverter;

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
public class KdColumnPageServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, VideoTabServedTest.VIDEOS).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A column's card (article type 207, its topic the data folder's media 5001) opens the column's page: the title bar
    // shows the column's name, and the list shows the column's videos, both from the server's answer.
    @Test
    public void columnCardOpensTheColumnsVideoList() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        KdTopicInfo topic = new KdTopicInfo();
        topic.topicid = "5001";
        Item card = new Item();
        card.setId("k1");
        card.setArticletype("207");
        card.topic_info = topic;
        // go() only asks the splash screen to start the page, so Robolectric records the intent
        // and does not create the activity.
        Router.route(splash, ItemConverter.fromOldItem(card)).go();

        // The start may come after a few looper turns, so the test idles until an intent is
        // recorded; peek leaves it in place for getNextStartedActivity to take.
        ServedStart.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(KdColumnDetailActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not launch a started activity itself, so the page is built from the
        // recorded intent and taken through setup to a shown window.
        View page = Robolectric.buildActivity(KdColumnDetailActivity.class, started).setup().get().getWindow().getDecorView();
        TextView title = page.findViewById(R.id.kd_column_title_tv);
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(page).contains("Mending nets on the quay")));
        // Checked without waiting, once the list has shown its first video.
        assertTrue(ServedStart.texts(page).contains("The tide comes in over the causeway"));
        assertEquals("Harbour Notes", title.getText().toString());
    }
}
