/*
 * Serves the imagejobs folder, whose only article is a two-picture image article, then taps that
 * article in the home feed. It checks that the image detail opens and that its pager shows each
 * picture in turn. Each picture's colour is read through GalleryServedTest.colour, which gives 0
 * until a page shows a bitmap.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.thinker.bizmodule.image.ImageDetailActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailServedTest {

    /** A data folder whose one article is an image article (type "1") of two pictures: first.png red, second.png blue. */
    static final File IMAGES = new File("src/test/resources/imagejobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // Set once before any start, so the home feed each test loads comes from this folder.
        System.setProperty("content.server", ContentServer.start(0, IMAGES).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping the image article in the home channel opens the image detail on /detail/image: its pager shows the
    // article's first picture from the server's detail, and paging on shows the second.
    @Test
    public void anImageArticleShowsItsPicturesAndPagesThroughThem() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(screen);
        // The article is the first item, which sits just after the header views: with one header,
        // its position is 1.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), open.getComponent().getClassName());
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, open).setup().get();

        ViewPagerEx2 pager = detail.findViewById(R.id.activity_detail_images);
        // Waits for a nonzero colour before comparing, since 0 means the picture has not arrived
        // yet.
        assertTrue(ServedStart.idleUntil(() -> GalleryServedTest.colour(pager, 0) != 0));
        // Opaque red for first.png; the second page must give opaque blue.
        assertEquals(0xffc81e1e, GalleryServedTest.colour(pager, 0));
        // The second page is found by its tag 1, so its picture is waited for the same way.
        pager.setCurrentItem(1);
        assertTrue(ServedStart.idleUntil(() -> GalleryServedTest.colour(pager, 1) != 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xff1e1ec8, GalleryServedTest.colour(pager, 1));
    }
}
