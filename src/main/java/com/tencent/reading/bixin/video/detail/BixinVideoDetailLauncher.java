/*
 * Builds intents that open BixinVideoDetailActivity, writing the item, scheme source, channel and
 * play-local flag under the extra keys that parseIntentExtras reads. Each factory method also sets
 * the shared VideoPlaylist position, and createForQueue replaces the whole playlist with the
 * single item. These side effects happen when the launcher is built, not when the activity starts.
 * No compilation extras are written, so the activity sees isCompilation as false for these
 * intents.
 */
package com.tencent.reading.bixin.video.detail;

import android.content.Context;
import android.os.Bundle;

import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.common.intent.IntentConfig;
import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;

public class BixinVideoDetailLauncher extends IntentConfig {
    public BixinVideoDetailLauncher(Context context) {
        super(context, BixinVideoDetailActivity.class);
    }


    private static BixinVideoDetailLauncher newLauncher(Context context) {
        return new BixinVideoDetailLauncher(context);
    }

    /**
     * Same as createForItem, with the play-local flag set to true.
     */
    public static BixinVideoDetailLauncher createWithPlaybackIndex(Context context,
                                                                   Item item,
                                                                   int index,
                                                                   String channel,
                                                                   String schemeFrom){
        return createForItem(context,item,index,channel,schemeFrom,true);
    }

    public static BixinVideoDetailLauncher createForItem(Context context, Item item,int index,
                                                         String channel, String schemeFrom,
                                                         boolean onlyPlayFirst){
        BixinVideoDetailLauncher launcher = newLauncher(context);
        // Only the position changes here. The list already held in VideoPlaylist is kept, so index
        // has to point into it.
        VideoPlaylist.getInstance().position = index;
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail",item);
        bundle.putString("scheme_from",schemeFrom);
        bundle.putString("com.tencent_news_detail_chlid", channel);
        bundle.putBoolean("only_play_local_data",onlyPlayFirst);
        launcher.intent.putExtras(bundle);
        return launcher;
    }

    /**
     * Starts a fresh one-item playlist at position 0, whatever the list held before.
     */
    public static BixinVideoDetailLauncher createForQueue(Context context, Item item, String channel, String schemeFrom,boolean onlyPlayFirst){
        BixinVideoDetailLauncher launcher = newLauncher(context);
        ArrayList<Item> items = new ArrayList<>();
        items.add(item);
        VideoPlaylist.getInstance().setItems(items);
        VideoPlaylist.getInstance().position = 0;
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail",item);
        bundle.putString("scheme_from",schemeFrom);
        bundle.putString("com.tencent_news_detail_chlid", channel);
        bundle.putBoolean("only_play_local_data",onlyPlayFirst);
        launcher.intent.putExtras(bundle);
        return launcher;
    }
}
