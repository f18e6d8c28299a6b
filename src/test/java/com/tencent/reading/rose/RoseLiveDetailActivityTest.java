package com.tencent.reading.rose;

import android.content.Intent;
import android.view.View;
import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.model.pojo.rose.RoseLiveChannel;
import com.tencent.reading.rose.view.RoseNewTabH5View;
import com.tencent.reading.rose.view.RoseStatusView;
import com.tencent.reading.rose.view.RoseWebView;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoseLiveDetailActivityTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        NetStatusReceiver.networkType = 0;
    }

    // Opened for a live item as HostJumpUtil opens it, the live page's presenter asks the server for the live's
    // content: the channel, the article and the live id. (RoseLiveServedTest opens the page from the start.)
    @Test
    public void livePageRequestsItsLiveContent() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // The start steps that requests need (see FavorSyncHelperTest).
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.url("/").toString();
        // The network state the connectivity receiver keeps, as on a phone with a connection.
        assertTrue(NetStatusReceiver.refreshConnected());
        Item item = new Item();
        item.setId("rose-1");
        item.setRoseLiveID("live-9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoseLiveDetailActivity.class)
                .putExtra("com.tencent.reading.detail", (android.os.Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_hot");

        ActivityController<RoseLiveDetailActivity> controller = Robolectric.buildActivity(RoseLiveDetailActivity.class, intent);
        controller.create();

        RecordedRequest sent = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull(sent);
        String request = sent.getPath() + " " + sent.getBody().readUtf8();
        assertTrue(request, sent.getPath().startsWith("/getQQNewsRoseContent"));
        assertTrue(request, request.contains("article_id=rose-1"));
        assertTrue(request, request.contains("rose_id=live-9"));
        assertTrue(request, request.contains("chlid=kb_news_hot"));
        // The answer (an error: the page keeps its loading view, which it has none of here) comes back on the
        // network layer's thread; give it the time a local answer takes before the test ends.
        Thread.sleep(500);
    }

    // The live's H5 tab failed to load its page: the tap on the retry icon loads the tab's page again, not the error
    // page that the failed load left in the web view.
    @Test
    public void theH5TabsRetryLoadsItsPageAgain() {
        // The state the connectivity receiver keeps on a phone with a connection.
        NetStatusReceiver.networkType = 2;
        RoseLiveDetailActivity live = Robolectric.buildActivity(RoseLiveDetailActivity.class).get();
        RoseDetailData detail = new RoseDetailData();
        detail.getRoseNewTab().getListitem().url = "https://live.example/tab.html";
        RoseNewTabH5View tab = new RoseNewTabH5View(live);
        tab.init(live, null, new RoseLiveChannel(), detail, null);
        RoseWebView page = (RoseWebView) tab.getChildAt(0);
        shadowOf(page.webView).getWebViewClient().onReceivedError(page.webView, -2, "", "https://live.example/tab.html");

        page.getChildAt(page.getChildCount() - 1).performClick();
        assertEquals("https://live.example/tab.html", shadowOf(page.webView).getLastLoadedUrl());
    }

    // A live that could be ordered before it began shows its order button; once it has ended, the status shows only
    // its ended text.
    @Test
    public void anEndedLiveShowsNoOrderButton() {
        RoseStatusView status = new RoseStatusView(Robolectric.buildActivity(RoseLiveDetailActivity.class).get());
        Item item = new Item();
        item.setId("rose-1");
        status.setItem(item);
        status.setEnableOrderBtn(true);
        status.setLiveStatus("1", 0L, 0L);
        assertEquals(View.VISIBLE, status.findViewById(R.id.order_btn).getVisibility());

        status.setLiveStatus("3", 0L, 0L);
        assertEquals(View.GONE, status.findViewById(R.id.order_btn).getVisibility());
    }

    // A live page opened from another live page: the first closed, the page still shown goes on asking the server
    // for its live's news at the live's interval.
    @Test
    public void closingOneLivePageLeavesTheOtherPolling() throws Exception {
        AtomicInteger secondPolls = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                if (request.getPath().startsWith("/getQQNewsRoseContent")) {
                    return new MockResponse().setBody("{\"ret\":\"0\",\"id\":\"rose\",\"title\":\"Live\",\"zhibo_status\":\"1\","
                            + "\"update_interval\":\"1\",\"roseRole\":\"0\",\"update_info\":{\"last_room_time\":\"1\","
                            + "\"last_comment_time\":\"1\"},\"userInfo\":{\"host\":[],\"guest\":[],\"broadcast\":[]},"
                            + "\"content\":{\"live_room\":{\"top\":[],\"default\":[],\"new\":[]},\"bnext\":\"0\"}}");
                }
                if (request.getPath().startsWith("/checkRoseMsg") && (request.getPath() + body).contains("article_id=rose-2")) {
                    secondPolls.incrementAndGet();
                }
                return new MockResponse().setBody("{\"ret\":\"0\",\"update_info\":{}}");
            }
        });
        server.start();
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.url("/").toString();
        assertTrue(NetStatusReceiver.refreshConnected());
        ActivityController<RoseLiveDetailActivity> first = Robolectric.buildActivity(RoseLiveDetailActivity.class, live("rose-1")).setup();
        ActivityController<RoseLiveDetailActivity> second = Robolectric.buildActivity(RoseLiveDetailActivity.class, live("rose-2")).setup();
        assertTrue(idleUntil(() -> secondPolls.get() > 1));
        first.pause().stop().destroy();
        int before = secondPolls.get();
        assertTrue(idleUntil(() -> secondPolls.get() > before + 1));
        second.pause().stop().destroy();
    }

    // The live's news tells of newer messages while the live room's tab shows: the room asks for them; a first
    // answer that fails does not keep it from asking again at the next news.
    @Test
    public void theLiveRoomAsksAgainForNewMessagesAfterAFailedAnswer() throws Exception {
        AtomicInteger asked = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/getQQNewsRoseContent")) {
                    return new MockResponse().setBody("{\"ret\":\"0\",\"id\":\"rose\",\"title\":\"Live\",\"zhibo_status\":\"1\","
                            + "\"update_interval\":\"1\",\"roseRole\":\"0\",\"update_info\":{\"last_room_time\":\"1\","
                            + "\"last_comment_time\":\"1\"},\"userInfo\":{\"host\":[],\"guest\":[],\"broadcast\":[]},"
                            + "\"content\":{\"live_room\":{\"top\":[],\"default\":[],\"new\":[[{\"reply_id\":\"r1\","
                            + "\"nick\":\"Host\",\"pub_time\":\"1\",\"reply_content\":\"Boats out.\",\"rose_data\":"
                            + "{\"id\":\"r1\",\"type\":\"0\",\"pub_time\":\"1\"}}]]},\"bnext\":\"0\"}}");
                }
                if (request.getPath().startsWith("/checkRoseMsg")) {
                    return new MockResponse().setBody("{\"ret\":\"0\",\"update_info\":{\"last_room_time\":\"5\"}}");
                }
                if (request.getPath().startsWith("/getQQNewsRoseMsg")) {
                    asked.incrementAndGet();
                    return new MockResponse().setBody("{\"ret\":\"1\"}");
                }
                return new MockResponse().setBody("{\"ret\":\"0\"}");
            }
        });
        server.start();
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.url("/").toString();
        assertTrue(NetStatusReceiver.refreshConnected());
        ActivityController<RoseLiveDetailActivity> page = Robolectric.buildActivity(RoseLiveDetailActivity.class, live("rose-1")).setup();
        assertTrue(idleUntil(() -> asked.get() == 1));
        assertTrue(idleUntil(() -> asked.get() > 1));
        page.pause().stop().destroy();
    }

    private static Intent live(String id) {
        Item item = new Item();
        item.setId(id);
        item.setRoseLiveID(id);
        item.setCommentid("c-" + id);
        return new Intent(RuntimeEnvironment.getApplication(), RoseLiveDetailActivity.class)
                .putExtra("com.tencent.reading.detail", (android.os.Parcelable) item)
                .putExtra("com.tencent_news_detail_chlid", "kb_news_hot");
    }

    private static boolean idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
