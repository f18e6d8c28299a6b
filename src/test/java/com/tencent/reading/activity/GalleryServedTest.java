package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.weibo.WeiboListHelper;
import com.tencent.reading.ui.view.TouchImageView;
import com.tencent.reading.ui.view.ViewPagerEx2;
import com.tencent.thinker.bizmodule.image.GalleryDetailActivity;
import com.tencent.thinker.bizservice.router.components.interceptors.ThrottleInterceptor;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryServedTest {

    /** A data folder whose one article holds two pictures: first.png is red, second.png blue. */
    static final File GALLERY = new File("src/test/resources/galleryjobs");

    @BeforeClass
    public static void pointAtServer() throws Exception {
        System.setProperty("content.server", ContentServer.start(0, GALLERY).getUrl());
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A row's picture opens the article's gallery as a picture row does (WeiboListHelper.openGallery): the gallery
    // route's screen shows the first picture from the server, and paging on shows the second.
    @Test
    public void theGalleryShowsItsFirstPictureAndPagesToTheSecond() throws Exception {
        ViewPagerEx2 pager = openGallery(true);
        assertTrue(ServedStart.idleUntil(() -> colour(pager, 0) != 0));
        assertEquals(0xffc81e1e, colour(pager, 0));
        pager.setCurrentItem(1);
        assertTrue(ServedStart.idleUntil(() -> colour(pager, 1) != 0));
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0xff1e1ec8, colour(pager, 1));
    }

    // A row that hands over no start picture opens the gallery without its opening animation, on the first picture.
    @Test
    public void aGalleryOpenedWithoutAStartPictureShowsItsFirstPicture() throws Exception {
        ViewPagerEx2 pager = openGallery(false);
        assertTrue(ServedStart.idleUntil(() -> colour(pager, 0) != 0));
        assertEquals(0xffc81e1e, colour(pager, 0));
    }

    /** Opens the first row's gallery as a picture row does, with or without its start picture, and gives its pager. */
    static ViewPagerEx2 openGallery(boolean withStartPicture) throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        Item item = ServedStart.items(ServedStart.feed(screen)).get(0);
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList(item.getThumbnails_qqnews()));
        WeiboListHelper.openGallery(home, item, 0, item.getChlid(), withStartPicture ? pictures.get(0) : "",
                new ArrayList<>(), pictures, new ArrayList<String>(), new ArrayList<String>());
        Intent open = shadowOf(home).getNextStartedActivity();
        // The router drops a second call of the same route within 200 ms; the paused clock of a second case is within it.
        ReflectionHelpers.setStaticField(ThrottleInterceptor.class, "lastUri", null);
        GalleryDetailActivity gallery = Robolectric.buildActivity(GalleryDetailActivity.class, open).setup().get();
        return gallery.findViewById(R.id.activity_detail_images);
    }

    /** The colour at the middle of the picture on the pager's page, or 0 while the page shows none. */
    static int colour(ViewPagerEx2 pager, int page) {
        View view = pager.findViewWithTag(page);
        TouchImageView picture = view == null ? null : VideoTabServedTest.find(view, TouchImageView.class);
        if (picture == null || !(picture.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
