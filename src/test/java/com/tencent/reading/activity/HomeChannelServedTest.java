package com.tencent.reading.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeChannelServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A start pointed at the content server: the home tab's channel bar holds the server's channels (not the hot ones,
    // which are only offered), and its first
    // channel, the timeline, lists the first page of the data folder's articles, each row drawn with its source.
    @Test
    public void theHomeTabsFirstChannelShowsTheDataFoldersItems() throws Exception {
        final View screen = ServedStart.start().get().getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() >= 5));

        List<String> channelNames = new ArrayList<>();
        for (Object channel : ServedStart.example("channels.json")) {
            if (!((JSONObject) channel).getBooleanValue("hot")) {
                channelNames.add(((JSONObject) channel).getString("chlname"));
            }
        }
        assertTrue(ServedStart.texts(screen).containsAll(channelNames));
        assertEquals(ServedStart.exampleTitles(0, 5), ServedStart.titles(ServedStart.feed(screen)));
        List<String> rows = ServedStart.texts(ServedStart.feed(screen));
        assertTrue(rows.toString(), rows.contains(ServedStart.example("articles.json").getJSONObject(0).getString("source")));
    }
}
