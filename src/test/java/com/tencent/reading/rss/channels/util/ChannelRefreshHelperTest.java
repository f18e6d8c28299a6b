/*
 * Swaps the remote config's value store for one parsed from an inline channelRefreshConfig, asks
 * ChannelRefreshHelper for a channel's scene_all auto-refresh time, and puts the saved store back
 * in finally so later code sees the earlier config.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.RemoteConfigV2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelRefreshHelperTest {

    // As PullRefreshListView asks whether a channel list may refresh by itself in any scene: the
    // shortest of the channel's hot-start, cold-start and tab-change times decides.
    @Test
    public void theAnySceneTimeIsTheShortestOfTheHotColdAndTabChangeTimes() throws Exception {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        ConfigValueStore saved = config.mConfigValueStore;
        // The inline config gives the channel 600, 1200 and 300; the smallest, 300, is expected
        // back as the string "300".
        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(new JSONObject(
                "{\"channelRefreshConfig\":{\"news_news_top\":{\"subHotStartRefreshAutoTime\":\"600\","
                        + "\"subColdStartRefreshAutoTime\":\"1200\",\"subChannelOrTabChangeRefreshAutoTime\":\"300\"}}}")));
        try {
            // The time comes back as a string, in the form the config holds it.
            assertEquals("300", ChannelRefreshHelper.getRefreshAutoTime("news_news_top", "scene_all"));
        } finally {
            config.setConfigValueStore(saved);
        }
    }
}
