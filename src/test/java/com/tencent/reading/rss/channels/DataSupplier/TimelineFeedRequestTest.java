package com.tencent.reading.rss.channels.DataSupplier;

import android.app.Application;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.rss.channels.ChannelSessionManager;
import com.tencent.reading.rss.channels.context.DailyTimelineContext;
import com.tencent.reading.rss.channels.controller.ControllerFactory;
import com.tencent.reading.rss.channels.util.IChannelRefreshHolder;
import com.tencent.reading.twatch.ITWatchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TimelineFeedRequestTest {

    private ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    // On a first start nothing is stored, so the home tab's channels come from the bundled list and its first channel is
    // the timeline. The start preloads that channel's supplier (MainContentManager.preloadTimelineData), and the list that
    // takes it over asks the content server for its first screen (getSubNewsInterest for daily_timeline), whose answer
    // reaches the list as a result from the net; the session id it carries (the channel and the page's first index)
    // is kept for the channel's next request.
    @Test
    public void theTimelineListAsksTheServerForItsFirstScreen() throws Exception {
        server = ContentServer.start(0, new File("stubs/com/tencent/reading/devserver/example"));
        Application app = RuntimeEnvironment.getApplication();
        // The start steps (ApplicationProxy.onCreate) that requests need; under the test the start stops before them.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(app);
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.getUrl();

        IChannelRefreshHolder.PROXY.get().setColdStartFlogForTLPreload(true);
        AppManifest.getInstance().queryService(IFeedsService.class).preloadTimeline(app);
        ChannelSupplier<ChannelListResultWrapper> supplier = ControllerFactory.createSupplier(DailyTimelineContext.createDailyTimeline(app));

        final Object[] first = new Object[1];
        final CountDownLatch received = new CountDownLatch(1);
        Disposable listening = supplier.getResultStream().subscribe(notification -> {
            if (first[0] == null) {
                first[0] = notification;
            }
            received.countDown();
        });
        try {
            assertTrue(received.await(20, TimeUnit.SECONDS));
            Notification<?> result = (Notification<?>) first[0];
            assertTrue(String.valueOf(result), result.isOnNext());
            assertEquals(ChannelListResultWrapper.DataFrom.FROM_NET, ((ChannelListResultWrapper) result.getValue()).getmFrom());
            assertEquals("daily_timeline-0", ChannelSessionManager.loadSessionId("daily_timeline"));
        } finally {
            listening.dispose();
            supplier.release();
        }
    }
}
