/*
 * Builds the launch intent for RssAddActivity, optionally carrying where it was started from and
 * an article id and media id.
 */
package com.tencent.reading.subscription.activity;

import android.content.Context;

import com.tencent.reading.common.intent.IntentConfig;

public class RssAddActivityIntentConfig extends IntentConfig {
    @interface StartFrom {
    }

    public RssAddActivityIntentConfig(Context context) {
        super(context, RssAddActivity.class);
    }

    /**
     * Stores startFrom under key_start_from, which RssAddActivity compares with 1 to switch its
     * title.
     */
    public static RssAddActivityIntentConfig createWithStartFrom(Context context, int startFrom, String articleId, String mediaId) {
        RssAddActivityIntentConfig rssAddActivityIntentConfig = new RssAddActivityIntentConfig(context);
        rssAddActivityIntentConfig.intent.putExtra("key_start_from", startFrom);
        rssAddActivityIntentConfig.intent.putExtra("arcicle_id", articleId);
        rssAddActivityIntentConfig.intent.putExtra("media_id", mediaId);
        return rssAddActivityIntentConfig;
    }
}
