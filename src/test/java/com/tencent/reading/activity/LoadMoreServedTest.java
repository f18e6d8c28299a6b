package com.tencent.reading.activity;

import android.view.View;

import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Scrolling the home tab's timeline to its end asks the server for the page after its last item, and the list
    // appends it: the data folder's articles, in order. The timeline asks for more only once it has read its channel's
    // cached second screen, which it does when the screen resumes with the channel's list in place; on a first start
    // the list is made after the screen resumed, so the user has left the screen and come back once.
    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        ActivityController<SplashActivity> splash = ServedStart.start();
        final View screen = splash.get().getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() == 5));
        splash.pause().resume();

        PullRefreshListView list = ServedStart.feed(screen);
        list.setSelection(list.getAdapter().getCount() - 1);
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 5));
        assertEquals(ServedStart.exampleTitles(0, 10), ServedStart.titles(ServedStart.feed(screen)));
    }
}
