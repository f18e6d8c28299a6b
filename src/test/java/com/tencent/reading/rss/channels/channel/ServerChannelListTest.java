package com.tencent.reading.rss.channels.channel;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.ApiConfig;
import com.tencent.reading.base.ReadingInitializer;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.http.NetworkInitializer;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.twatch.ITWatchService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class ServerChannelListTest {

    private ContentServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    // A first start shows the bundled channels; the channel list the content server sends (getSubChannels, from its
    // example data) then replaces them: its top list, in its order, is the home tab's selection, and the next start
    // opens on the channel the server names as default; a channel of its hot list is offered but not selected. Coming
    // after the bundled list, nothing is flagged new.
    @Test
    public void theServersChannelListReplacesTheBundledOne() throws Exception {
        server = ContentServer.start(0, new File("stubs/com/tencent/reading/devserver/example"));
        // The start steps (ApplicationProxy.onCreate) that requests need; under the test the start stops before them.
        ReadingInitializer.init();
        AppManifest.getInstance().queryService(ITWatchService.class).initOnAppCreate(RuntimeEnvironment.getApplication());
        NetworkInitializer.initNetwork();
        ApiConfig.apiHost = server.getUrl();
        ChannelsDatasManager channels = ChannelsDatasManager.getInstance();
        assertEquals(Arrays.asList("daily_timeline"), ids(channels.getSelectChannels()));

        NewsRemoteConfigHelper.getInstance().requestSubChannelList();

        for (int i = 0; i < 100 && channels.findSelectedChannel("kb_news_tech") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("daily_timeline", "kb_news_tech", "kb_news_travel"), ids(channels.getSelectChannels()));
        Channel hot = channels.findChannelById("kb_news_car");
        assertNotNull(hot);
        assertFalse(hot.isSelected());
        assertFalse(hot.isNew());
        assertEquals("daily_timeline", ChannelsUtil.getDefaultSelected("kb_news_tech"));
    }

    private static List<String> ids(List<Channel> list) {
        List<String> ids = new ArrayList<>();
        for (Channel channel : list) {
            ids.add(channel.getServerId());
        }
        return ids;
    }
}
