/*
 * Parses a two-channel JSON array with fastjson into Channel objects and checks that render is
 * mapped from its server string to a ChannelRenderType, with an unrecognised string giving
 * EXTERNAL, and that the fields around render still parse.
 */
package com.tencent.reading.rss.channels.channel;

import android.app.Application;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelParseTest {

    @Test
    public void renderTypeIsReadByItsServerNameAndTheFieldsAfterItStillParse() {
        // ChannelRenderType registers its deserializer when the class is first initialized.
        ChannelRenderType.format("");
        // The second object puts render first and with an unknown value, so the later serverId and
        // channelName check that the deserializer consumed that token and left the parser in
        // place.
        List<Channel> channels = JSON.parseArray("[{\"serverId\":\"kb_hot\",\"render\":\"dailyhot\",\"channelName\":\"Hot\"},"
                + "{\"render\":\"unknown\",\"serverId\":\"kb_news\",\"channelName\":\"News\"}]", Channel.class);

        assertEquals(2, channels.size());
        assertEquals(ChannelRenderType.DAILY_HOT, channels.get(0).getRender());
        assertEquals("Hot", channels.get(0).getChannelName());
        assertEquals(ChannelRenderType.EXTERNAL, channels.get(1).getRender());
        assertEquals("kb_news", channels.get(1).getServerId());
        assertEquals("News", channels.get(1).getChannelName());
    }
}
