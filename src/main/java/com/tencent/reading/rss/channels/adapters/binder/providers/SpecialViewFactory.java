/*
 * Builds on BaseViewFactory: type 19 yields the base class's divider, type 4 a new GifBinder, and
 * every other type returns null from createBaseView.
 */
package com.tencent.reading.rss.channels.adapters.binder.providers;

import android.content.Context;

import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.media.GifBinder;

/**
 * 为独立实现的 Item Binder 创建方案
 */
public class SpecialViewFactory extends BaseViewFactory {
    @Override
    protected ChannelItemBinder createBaseView(int viewType, Context context) {
        if (viewType == 4) {
            return new GifBinder(context);
        }
        return null;
    }
}
