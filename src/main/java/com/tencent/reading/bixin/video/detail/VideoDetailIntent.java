/*
 * Builds intents that open BixinVideoDetailActivity. Each factory puts the item, jump scheme,
 * video channel id and a local-data flag into the intent's extras. The playback position is
 * written to the shared VideoDataHolder singleton at build time, not carried in the bundle.
 * createIntent calls createIntentWithFlag with the flag set to true.
 */
package com.tencent.reading.bixin.video.detail;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.bixin.video.autoplay.VideoDataHolder;
import com.tencent.reading.common.intent.builder.IntentBuilder;
import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;

/**
 * Bixin video detail page intent
 */
public class VideoDetailIntent extends IntentBuilder {

    public VideoDetailIntent(Context context) {
        super(context, BixinVideoDetailActivity.class);
    }

    private static VideoDetailIntent newIntent(Context context) {
        return new VideoDetailIntent(context);
    }

    public static VideoDetailIntent createIntent(Context context, Item item, int position, String videoChannelId, String jumpScheme) {
        return createIntentWithFlag(context, item, position, videoChannelId, jumpScheme, true);
    }

    public static VideoDetailIntent createIntentWithFlag(Context context, Item item, int position, String videoChannelId, String jumpScheme, boolean onlyPlayLocaleData) {
        VideoDetailIntent intent = VideoDetailIntent.newIntent(context);
        // Only the position is set here, so it indexes whatever item list the holder already
        // holds, and it is not part of the intent extras.
        VideoDataHolder.getInstance().setPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("scheme_from", jumpScheme);
        bundle.putString("com.tencent_news_detail_chlid", videoChannelId);
        bundle.putBoolean("only_play_local_data", onlyPlayLocaleData);
        intent.getIntent().putExtras(bundle);
        return intent;
    }

    public static VideoDetailIntent createIntentWithList(Context context, Item item, String videoChannelId, String jumpScheme, boolean onlyPlayLocaleData) {
        VideoDetailIntent intent = VideoDetailIntent.newIntent(context);
        ArrayList<Item> list = new ArrayList<>();
        list.add(item);
        // The holder's list is replaced, so for item X its items become [X] and position 0 points
        // at X.
        VideoDataHolder.getInstance().setItems(list);
        VideoDataHolder.getInstance().setPosition(0);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("scheme_from", jumpScheme);
        bundle.putString("com.tencent_news_detail_chlid", videoChannelId);
        bundle.putBoolean("only_play_local_data", onlyPlayLocaleData);
        intent.getIntent().putExtras(bundle);
        return intent;
    }
}
