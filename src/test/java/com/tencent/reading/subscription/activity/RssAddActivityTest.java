package com.tencent.reading.subscription.activity;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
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

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RssAddActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final String apiHost = ApiConfig.apiHost;

    @After
    public void stopServer() throws Exception {
        ApiConfig.apiHost = apiHost;
        server.shutdown();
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
    // is titled as recommendations without its right button and asks the server for the media categories;
    // leaving it asks the caller to refresh. (The categories' own list is not asserted: after another test's
    // start in the same JVM, RssCatList parses without its cats.)
    @Test
    public void openedForRecommendationsItAsksForTheCategoriesAndTheCallerToRefreshOnLeaving() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/getMoreMediaInfo?")) {
                    return new MockResponse().setBody("{\"ret\":\"0\",\"positionCat\":\"c1\",\"cats\":["
                            + "{\"catId\":\"c1\",\"catName\":\"News\",\"channels\":[]},"
                            + "{\"catId\":\"c2\",\"catName\":\"Sports\",\"channels\":[]}]}");
                }
                // The selected category's first page: no more media.
                return new MockResponse().setBody("{\"ret\":\"0\",\"channels\":[]}");
            }
        });
        server.start();
        // The start's steps that requests need (see FavorSyncHelperTest): the app ids, the account framework, the
        // network layer.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.url("/").toString();

        RssAddActivityIntentConfig config = RssAddActivityIntentConfig.createWithStartFrom(
                RuntimeEnvironment.getApplication(), 1, "article-1", "media-1");
        RssAddActivity screen = Robolectric.buildActivity(RssAddActivity.class, config.intent).setup().get();

        TitleBar titleBar = screen.findViewById(R.id.rss_title_bar);
        assertEquals("为你推荐", titleBar.getTitleText());
        assertEquals(View.GONE, titleBar.getRightBtn().getVisibility());

        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull(sent);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/getMoreMediaInfo"));
        // The answer reaches the screen on the main thread.
        for (int i = 0, seen = -1; i < 20 && seen != server.getRequestCount(); i++) {
            seen = server.getRequestCount();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("need_refresh_list", false));
        assertTrue(screen.isFinishing());
    }
}
