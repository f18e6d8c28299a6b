/*
 * Checks how ArticleContentRenderer.parseContent treats a voice marker when the remote config
 * turns voice off. The shared RemoteConfigV2 value store is swapped for one parsed from
 * {"voiceSwitch":0}. The finally block puts the saved store back, so other tests see the old
 * config.
 */
package com.tencent.reading.module.webdetails.pagecontent;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config.holder.ConfigHolderManager;
import com.tencent.reading.config.holder.ConfigValueStore;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.model.pojo.Voice;
import com.tencent.reading.model.util.JsonParserUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ArticleContentRendererTest {

    // As the detail page renders an article's text: with the voice switch off, a voice marker
    // stays a plain comment and the text before it is shown once.
    @Test
    public void aVoiceLeftOutShowsTheTextBeforeItOnce() throws Exception {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        ConfigValueStore saved = config.mConfigValueStore;
        config.setConfigValueStore(ConfigHolderManager.getInstance().parseAll(new JSONObject("{\"voiceSwitch\":0}")));
        try {
            HashMap<String, Object> attr = new HashMap<>();
            // The marker's name is in the attribute map, so an unchanged output comes from the
            // switch and not from a missing voice.
            attr.put("VOICE_0", new Voice());
            StringBuilder html = new StringBuilder();

            new ArticleContentRenderer().parseContent(JsonParserUtils.parseFullHtmlContent(
                    "{\"detail\":{\"content\":{\"text\":\"one<!--VOICE_0-->two\"}}}", true).mDetail,
                    html, attr, new HashMap<>(), null);

            // The whole input comes back as it was: "one", then the comment kept, then "two", with
            // "one" not repeated.
            assertEquals("one<!--VOICE_0-->two", html.toString());
        } finally {
            config.setConfigValueStore(saved);
        }
    }
}
