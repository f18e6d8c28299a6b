package com.tencent.reading.rss.channels.channel;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.twatch.ITWatchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServerChannelListTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    // A first start shows the bundled channels; the channel list the server sends with the remote config
    // (getSubChannels) then replaces them: its top list, in its order, is the home tab's selection, and the next start
    // opens on the channel the server names as default; a channel of its hot list is offered but not selected. Coming
    // after the bundled list, nothing is flagged new.
    @Test
    public void theServersChannelListReplacesTheBundledOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"ret\":0,\"version\":\"5\",\"defaultSelected\":\"kb_news_tech\",\"topChlList\":["
                + "{\"chlid\":\"daily_timeline\",\"chlname\":\"推荐\",\"interfaceType\":\"timeline\",\"isDefault\":true},"
                + "{\"chlid\":\"kb_news_tech\",\"chlname\":\"科技\"}],"
                + "\"hotChlList\":[{\"chlid\":\"kb_news_car\",\"chlname\":\"汽车\"}]}"));
        server.start();
        // The start steps (ApplicationProxy.onCreate) that requests need; under the test the start stops before them.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.url("/").toString();
        ChannelsDatasManager channels = ChannelsDatasManager.getInstance();
        assertEquals(Arrays.asList("daily_timeline"), ids(channels.getSelectChannels()));

        NewsRemoteConfigHelper.getInstance().requestSubChannelList();

        RecordedRequest sent = server.takeRequest(20, TimeUnit.SECONDS);
        assertNotNull(sent);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/getSubChannels"));
        for (int i = 0; i < 100 && channels.findSelectedChannel("kb_news_tech") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("daily_timeline", "kb_news_tech"), ids(channels.getSelectChannels()));
        Channel hot = channels.findChannelById("kb_news_car");
        assertNotNull(hot);
        assertFalse(hot.isSelected());
        assertFalse(hot.isNew());
        assertEquals("kb_news_tech", ChannelsUtil.getDefaultSelected("daily_timeline"));
    }

    private static List<String> ids(List<Channel> list) {
        List<String> ids = new ArrayList<>();
        for (Channel channel : list) {
            ids.add(channel.getServerId());
        }
        return ids;
    }
}
