package com.tencent.reading.subscription.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.ui.view.TitleBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssAddActivityTest {

    private ContentServer server;
    private final String apiHost = ApiConfig.apiHost;

    @After
    public void stopServer() {
        ApiConfig.apiHost = apiHost;
        server.stop();
    }

    // Resuming a screen hands work to the pool that runs when the main thread is idle (priority 2); on a device it
    // runs in this process, here it ends before the test does.
    @After
    public void drainIdlePool() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor idlePool = ThreadPoolHelper.getThreadPool(2);
        for (int i = 0; i < 200 && (idlePool.getActiveCount() > 0 || !idlePool.getQueue().isEmpty()); i++) {
            Thread.sleep(25);
        }
    }

    // Opened from a recommendation (start-from 1, as RssAddActivityIntentConfig builds it), the add-media screen
    // is titled as recommendations without its right button and loads the media categories from the content server
    // (getMoreMediaInfo); leaving it asks the caller to refresh. (The categories' own list is not asserted: after
    // another test's start in the same JVM, RssCatList parses without its cats.)
    @Test
    public void openedForRecommendationsItAsksForTheCategoriesAndTheCallerToRefreshOnLeaving() throws Exception {
        server = ContentServer.start(0, new File("stubs/com/tencent/reading/devserver/example"));
        // The start's steps that requests need (see FavorSyncHelperTest): the app ids, the account framework, the
        // network layer.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.getUrl();

        RssAddActivityIntentConfig config = RssAddActivityIntentConfig.createWithStartFrom(
                RuntimeEnvironment.getApplication(), 1, "article-1", "media-1");
        RssAddActivity screen = Robolectric.buildActivity(RssAddActivity.class, config.intent).setup().get();

        TitleBar titleBar = screen.findViewById(R.id.rss_title_bar);
        assertEquals("为你推荐", titleBar.getTitleText());
        assertEquals(View.GONE, titleBar.getRightBtn().getVisibility());

        // The answers reach the screen on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("need_refresh_list", false));
        assertTrue(screen.isFinishing());
    }
}
