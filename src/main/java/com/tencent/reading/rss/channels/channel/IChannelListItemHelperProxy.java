/*
 * Declares the list-item operations for channel items: the dislike dialog, like counting and
 * reporting, and title colors. ChannelListItemHelperProxy implements it by delegating to
 * ChannelItemUtils.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.view.View;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

@Service
public interface IChannelListItemHelperProxy {
    boolean doViolaDislikeAction(final Context context,
                                 final String phase,
                                 final Item item,
                                 final int screenX,
                                 final int screenY,
                                 final int width,
                                 final int height,
                                 final int position,
                                 final boolean isFirst,
                                 View layoutMask);

    int getUpCount(Item rawItem, String tag, boolean isTest);

    /**
     * ChannelListItemHelperProxy implements this overload by calling the six-argument form with
     * vibrate true and selected false.
     */
    void reportInterest(Context context, Item item, String tag, String id);

    void reportInterest(Context context, Item item, String tag, String id, boolean vibrate, boolean selected);

    void setTitleReadedTextColor(View titleView);

    int titleTextColor();
}
