/*
 * Implements IFeedsUIService by delegating to feeds helpers: channel bars are built from
 * VideoChannelBarBase, detail pages and cover images go through ChannelItemUtils, and title widths
 * come from the ChannelSizeCache singleton.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.facade.IChannelBar;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsUIService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.rss.channels.util.ChannelSizeCache;
import com.tencent.reading.videotab.VideoChannelBarBase;

import java.util.Map;

public class FeedsUIService implements IFeedsUIService {
    @Override
    public IChannelBar createChannelBar(Context context, String type) {
        // Switching on a String throws NullPointerException when type is null; only "search" and
        // "attention" produce a bar, which loads no channel list and never shows a red dot, and
        // every other type returns null.
        switch (type) {
            case "search":
            case "attention":
                return new VideoChannelBarBase(context) {
                    @Override
                    protected void loadChannelList() {
                    }

                    @Override
                    protected boolean shouldShowRedDot() {
                        return false;
                    }
                };
        }
        return null;
    }

    @Override
    public void doOpenDetailActivity(Context context, Item item, int channel, int from, String fJSON, String pageTitle, boolean isFocus, boolean isKeep, Map.Entry<String, String>... args) {
        // Forwards every argument unchanged, filling the extra fifth parameter of
        // openDetailActivity with null.
        ChannelItemUtils.openDetailActivity(context, item, channel, from, null, fJSON, pageTitle, isFocus, isKeep, args);
    }

    @Override
    public String getSingleImageUrlInItem(Item item) {
        return ChannelItemUtils.getCoverImage(item);
    }

    @Override
    public int getTitleWidthMapByTag(String kbKey, int defaultVal) {
        final Map<Integer, Integer> m = ChannelSizeCache.getInstance().getSizes(kbKey);
        // With no sizes recorded for kbKey, the cached screen width is returned instead of
        // defaultVal.
        if (m == null) {
            return ChannelSizeCache.cachedScreenWidth;
        }
        //如果为空，表示标题不占位置,否则需要占用指定的位置
        Integer ret = m.get(defaultVal);
        // defaultVal is the lookup key, not a fallback. Example: a map {1=300} gives 300 for
        // defaultVal 1 and 0 for defaultVal 2.
        return ret != null ? ret : 0;
    }
}
