/*
 * Parses small JSON objects with ConfigHolderManager.parseAll into one ConfigValueStore, sets it
 * on a RemoteConfigV2, and reads values back through the config's getters and the section holders.
 * The cases cover a plain field and a video field, the immersive switch, and the web resource map
 * built from a script url and its md5. A last case covers a gray style whose mode is not a number.
 * That case swaps the store of the app's shared config, so it restores the saved store and clears
 * GrayStyleConfig's cache afterwards.
 */
package com.tencent.reading.config2;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.detail.DetailConfigHolder;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.grayscale.GrayStyleConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigV2Test {

    // As ApiResponseParser and the local config sources build it: every holder's parse result in
    // one store, read back section by section.
    @Test
    public void theVideoSectionOfAParsedConfigIsReadBack() throws Exception {
        RemoteConfigV2 config = new RemoteConfigV2();
        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(
                new JSONObject("{\"exposeReport\":\"1\",\"videoBitRate\":3}")));

        assertEquals("1", config.getExposeReport());
        // videoBitRate is read through VideoConfigHolder's view of the same store that answered
        // getExposeReport.
        assertEquals(3, VideoConfigHolder.getVideoConfig(config).videoBitRate);
    }

    @Test
    public void theImmersiveSwitchIsOnOnlyWhenSetTo1() throws Exception {
        RemoteConfigV2 config = new RemoteConfigV2();
        // A config with no store set yet reports the switch as off.
        assertFalse(config.getPulliveImmersiveEnabled());

        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(
                new JSONObject("{\"enableImmersiveMode\":1}")));
        assertTrue(config.getPulliveImmersiveEnabled());
    }

    // As WebViewAssetResHelper fetches the detail page's ad filter script from the url beside its md5.
    @Test
    public void theAdFilterScriptIsFetchedFromTheUrlSentBesideItsMd5() throws Exception {
        JSONObject json = new JSONObject("{\"weixinJsMd5\":\"abc\",\"weixinJsUrl\":\"http://res.example/filter.js\"}");
        RemoteConfigV2 config = new RemoteConfigV2();
        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(json));

        assertEquals("http://res.example/filter.js", config.getWebRes().get("weixinAdvertFilter.js").getUrl());
        // Parsing the same JSON with the detail holder alone gives the same url, so the entry
        // depends only on these two keys.
        assertEquals("http://res.example/filter.js",
                DetailConfigHolder.create().parseConfig(json).getWebRes().get("weixinAdvertFilter.js").getUrl());
    }

    // As GrayscaleLayer reads the switch from the app's config on every draw.
    @Test
    public void aGrayStyleWithAModeThatIsNoNumberLeavesTheScreenInColour() throws Exception {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        // The shared config's current store is kept so that the finally block can put it back for
        // later tests.
        ConfigValueStore saved = config.mConfigValueStore;
        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(new JSONObject(
                "{\"switchGrayStyleInfo\":\"x|2000-01-01 00:00:00|2100-01-01 00:00:00\"}")));
        try {
            // The mode x is not a number, so resolveGrayMode returns 0 even though the given time
            // window spans the present.
            assertEquals(0, GrayStyleConfig.resolveGrayMode(true));
        } finally {
            config.setConfigValueStore(saved);
            // Clearing the cache stops a mode resolved from the test store from lingering after
            // the real store is restored.
            GrayStyleConfig.invalidateCache();
        }
    }
}
