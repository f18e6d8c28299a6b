/*
 * A service contract for feed UI work: opening a detail activity, creating channel bars and web
 * view fragments, and reading an Item's single image URL and a title width.
 */
package com.tencent.reading.kkcontext.feeds.facade;

import android.content.Context;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;

import java.util.Map;

@Service
public interface IFeedsUIService {
    /**
     * The trailing Map.Entry varargs let callers pass any number of extra string pairs, including
     * none.
     */
    void doOpenDetailActivity(Context context, Item item, int startOffScreen, int listOrder, String idx, String curRssMediaId, boolean isFromCover, boolean ignoreAnimation, Map.Entry<String, String>... extras);

    IChannelBar createChannelBar(Context context, String type);

    String getSingleImageUrlInItem(Item file);

    int getTitleWidthMapByTag(String title, int newLineNumOffset);

    IWebViewFragment createWebViewFragment();
}
